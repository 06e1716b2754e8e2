/*
 * View contract for a photo and video grid fragment driven by IPhotoAndVideoCommand: the presenter
 * supplies the recycler's adapter and grid layout manager, and switches an empty state.
 */
package com.ralvalor.im.lib.filemanage.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.im.lib.filemanage.commend.IPhotoAndVideoCommand;

public interface IPhotoAndVideoFragmentVu extends FragmentVu<IPhotoAndVideoCommand> {

    RecyclerView getRecyclerView();

    /**
     * 设置RecyclerView的Adapter
     * @param adapter 适配器
     */
    void setRecyclerViewAdapter(RecyclerView.Adapter adapter);

    void setLayoutManager(GridLayoutManager gridLayoutManager);

    void showEmpty(boolean isEmpty);
}
