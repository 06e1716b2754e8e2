/*
 * Shows a list of option titles in an AlertDialog and reports a tap with the chosen option and the
 * item position given to show. show copies the current options and keeps that copy for the click,
 * so the tapped row maps back to the option that was drawn, even if addData replaces the options
 * while the dialog is open.
 */
package com.ralvalor.im.uikit.ui.dialog;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralvalor.im.uikit.action.options.ImOption;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of options for one item. The options start as getOptions gives them, which runs once, in
 * the constructor; addData sets those shown next.
 */
public abstract class BaseListDialog {
    private final Context context;
    private List<ImOption> data;
    private onItemClickListener listener;
    private AlertDialog dialog;

    public BaseListDialog(Context context) {
        this.context = context;
        // getOptions runs during this constructor, before a subclass's own field initializers, so
        // it cannot rely on those fields.
        this.data = getOptions();
    }

    public abstract List<ImOption> getOptions();

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public void addData(List<ImOption> options) {
        // The list is kept as given and read at the next show.
        this.data = options;
    }

    /**
     * Shows the options for the item at position, which the click hands back.
     */
    public void show(final int position) {
        // Copied so a later addData cannot change which option a tap resolves to.
        final List<ImOption> shown = new ArrayList<>(data);
        List<String> titles = new ArrayList<>();
        for (ImOption option : shown) {
            titles.add(option.getTitle());
        }
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                if (listener != null) {
                    // which is the tapped row in shown; position is the item given to show. With
                    // no listener a tap does nothing and the dialog stays open.
                    listener.onItemClick(view, shown.get(which), position);
                }
            }
        });
        // Only the latest dialog is kept, so dismiss closes the one shown last.
        dialog = new AlertDialog.Builder(context).setView(list).create();
        dialog.show();
    }

    public void dismiss() {
        // Before any show there is nothing to close.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface onItemClickListener {
        void onItemClick(View view, ImOption item, int itemPosition);
    }
}
