/*
 * Pager page view base that remembers the data item and position last bound, with lifecycle hooks
 * that do nothing by default. bindDataSource sets both fields, while onViewUpdate replaces the
 * data only when its position matches the bound one.
 */
package com.ralvalor.im.base.frame.view;

import androidx.annotation.NonNull;

import com.ralvalor.im.base.frame.Presenter;

/**
 * @param <D> 数据源类型
 */
public class PagerAdapterSuperView<P extends Presenter, D> extends SuperBaseView<P> implements PagerAdapterView<P, D> {

    protected D dataSource;

    /**
     * Starts at 0 before any bind, so updates for position 0 are accepted even if nothing was
     * bound.
     */
    protected int curPosition;

    @Override
    public void onViewCreate() {

    }

    @Override
    public void onViewResume() {

    }

    @Override
    public void onViewPause() {

    }

    @Override
    public void onViewDestroy() {

    }

    /**
     * 数据源发生改变，更新视图数据源,并且只根据position是否为当前position来进行赋值
     *
     * @param position   位置
     * @param dataSource 数据
     */
    @Override
    public void onViewUpdate(int position, @NonNull D dataSource) {
        // Updates meant for other pages are dropped: if the view was bound at 2, an update for 3
        // returns here and dataSource keeps its old value.
        if (position != curPosition) {
            return;
        }
        this.dataSource = dataSource;
    }

    @Override
    public void bindDataSource(int position, @NonNull D dataSource) {
        this.dataSource = dataSource;
        this.curPosition = position;
    }

}
