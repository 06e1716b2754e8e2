/*
 * View contract for adapter items, with hooks for creation and reuse plus binding of one
 * position's data of type D.
 */
package com.ralvalor.im.lib.filemanage.view;

import androidx.annotation.NonNull;

import com.ralvalor.im.lib.filemanage.commend.Command;
import com.ralvalor.im.lib.filemanage.commend.Vu;

public interface AdapterVu<P extends Command, D> extends Vu<P> {
    /**
     *  页面创建
     */
    void onViewCreated();

    void onViewReused();

    /**
     * 设置Adapter数据
     * @param position 下标
     * @param dataSource 数据
     */
    void bindDataSource(int position, @NonNull D dataSource);
}
