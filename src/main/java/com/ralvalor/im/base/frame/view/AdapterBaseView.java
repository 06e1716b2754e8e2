/*
 * Adapter item view contract with hooks for when a view is first created or reused, plus binding a
 * non-null data item at a given position.
 */
package com.ralvalor.im.base.frame.view;

import androidx.annotation.NonNull;

import com.ralvalor.im.base.frame.BaseView;
import com.ralvalor.im.base.frame.Presenter;

public interface AdapterBaseView<P extends Presenter, D> extends BaseView<P> {

    void onViewCreated();

    void onViewReused();

    /**
     * 绑定数据源
     */
    void bindDataSource(int position, @NonNull D dataSource);
}
