package com.ralvalor.im.base.frame.view;

import androidx.annotation.NonNull;

import com.ralvalor.im.base.frame.BaseView;
import com.ralvalor.im.base.frame.Presenter;

/**
 * PageAdapter View
 *
 * @param <D> 数据源类型
 */
public interface PagerAdapterView<P extends Presenter, D> extends BaseView<P> {
    
    /**
     * 当View被创建时通知
     */
    void onViewCreate();

    /**
     * Lifecycle callbacks for a page, called alongside onViewCreate.
     */
    void onViewResume();

    void onViewPause();

    void onViewDestroy();
    
    /**
     * 当数据源发生改变时更新视图
     *
     * @param position 当前展示的位置在adapter内中index
     * @param dataSource 数据源类型
     */
    void onViewUpdate(int position, @NonNull D dataSource);
    
    /**
     * 绑定数据源，第一次绑定数据源的操作
     *
     * @param position 位置
     * @param dataSource 数据
     */
    void bindDataSource(int position, @NonNull D dataSource);
}
