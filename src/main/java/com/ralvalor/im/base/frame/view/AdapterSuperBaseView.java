package com.ralvalor.im.base.frame.view;

import androidx.annotation.NonNull;

import com.ralvalor.im.base.frame.Presenter;

/**
 * A list row made by its adapter, which is its presenter; bindDataSource hands it its item.
 *
 * @param <D> 数据源类型
 */
public class AdapterSuperBaseView<P extends Presenter, D> extends SuperBaseView<P> implements AdapterBaseView<P, D> {

    protected D dataSource;

    protected int curPosition;

    /**
     * Empty hooks for subclasses.
     */
    @Override
    public void onViewCreated() {
    }

    @Override
    public void onViewReused() {
    }

    /**
     * Rows are reused, so each bind overwrites the item and the position. curPosition can go stale
     * if the list shifts without a rebind.
     */
    @Override
    public void bindDataSource(int position, @NonNull D dataSource) {
        this.dataSource = dataSource;
        this.curPosition = position;
    }
}
