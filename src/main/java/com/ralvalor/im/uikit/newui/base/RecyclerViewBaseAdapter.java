/*
 * Base adapter over a list of items. Each item's view type comes from getViewType and the holder
 * for that type from getViewHolder. Each bind hands the holder its position, its item and the
 * adapter's presenter. The list is held as given, so changes to it show only after a notify call.
 */
package com.ralvalor.im.uikit.newui.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralvalor.im.base.frame.Presenter;

import java.util.List;

/**
 * A list of items, each shown by the holder of its view type, with the adapter's presenter.
 */
public abstract class RecyclerViewBaseAdapter<D, P extends Presenter> extends RecyclerView.Adapter<RecyclerViewHolder<D, P>> {
    protected final List<D> listDatas;

    public RecyclerViewBaseAdapter(List<D> listDatas) {
        this.listDatas = listDatas;
    }

    protected abstract int getViewType(D data);

    protected abstract RecyclerViewHolder<D, P> getViewHolder(ViewGroup parent, int viewType);

    protected abstract P getPresenter();

    @Override
    public int getItemViewType(int position) {
        // The type is chosen per item, so subclasses may mix layouts in one list.
        return getViewType(listDatas.get(position));
    }

    @NonNull
    @Override
    public RecyclerViewHolder<D, P> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder<D, P> holder, int position) {
        holder.bindData(position, listDatas.get(position), getPresenter());
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }
}
