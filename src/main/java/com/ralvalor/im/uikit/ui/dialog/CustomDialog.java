/*
 * Collects a title, a text and two button labels through chained setters, then show builds and
 * shows an AlertDialog from them. The positive button reports true to the listener and the
 * negative one false, with the dialog passed back. Setters change only what the next show builds;
 * a dialog already shown keeps its texts.
 */
package com.ralvalor.im.uikit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

/**
 * A question with a title, a text and two answers; the listener hears which was chosen.
 */
public class CustomDialog {
    private final Context context;
    private final OnCloseListener listener;
    private String title;
    private String content;
    private String positive;
    private String negative;

    public CustomDialog(Context context, OnCloseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public CustomDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setDialogContent(String content) {
        this.content = content;
        return this;
    }

    public CustomDialog setPositiveButton(String positive) {
        this.positive = positive;
        return this;
    }

    public CustomDialog setNegativeButton(String negative) {
        this.negative = negative;
        return this;
    }

    public void show() {
        // A one-element array lets the click handlers, built before the dialog exists, reach it;
        // it is set by the time any button can be tapped.
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The listener is not checked, so the one given to the constructor must
                        // not be null.
                        listener.onClick(dialog[0], true);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onClick(dialog[0], false);
                    }
                })
                .show();
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
