/*
 * Holds one row's view, which bindData fills each time the adapter binds the row.
 */
package com.ralvalor.im.uikit.newui.base;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.ralvalor.im.base.frame.Presenter;

/**
 * The view of one item of a RecyclerViewBaseAdapter.
 */
public abstract class RecyclerViewHolder<D, P extends Presenter> extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * This is called on every bind, including for reused holders, so it must set every view.
     */
    public abstract void bindData(int position, D data, P presenter);
}
