/*
 * Pictures-and-videos tab view. It looks up its RecyclerView on each call and takes the grid
 * layout and adapter the fragment builds. It swaps the grid for the empty word when there is
 * nothing to show.
 */
package com.ralvalor.im.lib.historyfile.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.ralvalor.im.base.frame.view.FragmentSuperBaseView;
import com.ralvalor.im.lib.filemanage.commend.IPhotoAndVideoCommand;
import com.ralvalor.im.lib.filemanage.view.IPhotoAndVideoFragmentVu;
import com.ralvalor.im.uikit.R;

/**
 * The pictures-and-videos tab's view: the grid by date, or the word that there are none.
 */
public class ViewHistoryPhotoAndVideoFragment extends FragmentSuperBaseView<IPhotoAndVideoCommand>
        implements IPhotoAndVideoFragmentVu {

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_fragment_history_photo;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) findViewById(R.id.recycler_history);
    }

    @Override
    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(GridLayoutManager gridLayoutManager) {
        // Set by the fragment with a span lookup that makes title cells fill a whole row.
        getRecyclerView().setLayoutManager(gridLayoutManager);
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        findViewById(R.id.tv_history_empty).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // Exactly one of the grid and the empty word is visible at a time.
        getRecyclerView().setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
