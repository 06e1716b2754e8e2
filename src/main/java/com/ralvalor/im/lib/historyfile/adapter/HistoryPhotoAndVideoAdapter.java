/*
 * Turns a map of date categories to message lists into one flat list of grid cells. Each date gets
 * a title cell, followed by one cell per message unless that date is folded. The set of folded
 * dates outlives each rebuild, so toggle changes only that set, and the owner must call setDatas
 * again to show the change. The view type tells titles from messages, and each type gets its own
 * cell view, wired to the activity and to the tab's command.
 */
package com.ralvalor.im.lib.historyfile.adapter;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.lib.filemanage.commend.IPhotoAndVideoCommand;
import com.ralvalor.im.lib.filemanage.model.GridItemBean;
import com.ralvalor.im.lib.filemanage.model.HistoryFileCategory;
import com.ralvalor.im.lib.historyfile.vu.ViewHistoryBaseItem;
import com.ralvalor.im.lib.historyfile.vu.ViewHistoryGridImageItem;
import com.ralvalor.im.lib.historyfile.vu.ViewHistoryGridTitleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dagger.Lazy;

/**
 * The pictures and videos by date: a title cell a date, its pictures after it unless folded.
 */
public class HistoryPhotoAndVideoAdapter extends RecyclerView.Adapter<HistoryPhotoAndVideoAdapter.Holder> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;

    Lazy<ProxyRepository> proxyRepository;

    private final Activity activity;
    private final IPhotoAndVideoCommand command;
    /**
     * Rebuilt from scratch by every setDatas call; the RecyclerView's positions index straight
     * into it.
     */
    private final List<GridItemBean> items = new ArrayList<>();
    /**
     * Dates whose messages are hidden; a date not in this set is shown open.
     */
    private final Set<HistoryFileCategory> folded = new HashSet<>();

    public HistoryPhotoAndVideoAdapter(Activity activity, IPhotoAndVideoCommand command) {
        this.activity = activity;
        this.command = command;
    }

    /**
     * Shows the files; folded dates show their title alone.
     */
    public void setDatas(Map<HistoryFileCategory, List<TalkMessageBean>> datas) {
        items.clear();
        List<HistoryFileCategory> categories = new ArrayList<>(datas.keySet());
        // Categories are laid out in their natural order, whatever order the map keeps. For
        // example, with dates A and B and A folded, the list becomes title A, title B, then B's
        // messages.
        Collections.sort(categories);
        for (HistoryFileCategory category : categories) {
            boolean expand = !folded.contains(category);
            // Title cells carry whether their date is open; message cells always carry false.
            items.add(new GridItemBean(category, expand));
            if (expand) {
                for (TalkMessageBean bean : datas.get(category)) {
                    items.add(new GridItemBean(bean, false));
                }
            }
        }
        notifyDataSetChanged();
    }

    public void toggle(HistoryFileCategory category) {
        // remove returns false when the date was not folded, so this one call unfolds a folded
        // date and otherwise folds it.
        if (!folded.remove(category)) {
            folded.add(category);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A title is any cell whose value is a category; everything else is treated as a message
        // cell.
        return items.get(position).getValue() instanceof HistoryFileCategory ? TYPE_TITLE : TYPE_ITEM;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both cell kinds get the activity and the command before their view is built, and the
        // holder then wraps that built view.
        ViewHistoryBaseItem item = viewType == TYPE_TITLE ? new ViewHistoryGridTitleItem() : new ViewHistoryGridImageItem();
        item.setActivity(activity);
        item.setPresenter(command);
        item.createView(LayoutInflater.from(activity), parent);
        item.onViewCreated();
        return new Holder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Cells are reused across positions, so each bind hands over the position's current cell
        // data.
        holder.item.bindDataSource(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ViewHistoryBaseItem item;

        Holder(ViewHistoryBaseItem item) {
            super(item.getView());
            this.item = item;
        }
    }
}
