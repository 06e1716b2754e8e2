/*
 * After a drag or fling comes to rest, scrolls a HorizontalPageLayoutManager list the rest of the
 * way to the nearest page edge. setUpRecycleView must come first, since updateLayoutManager reads
 * the stored view; updateLayoutManager must then run after each layout manager change, and any
 * other manager turns snapping off.
 */
package com.ralvalor.im.lib.action.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a paged RecyclerView come to rest on a whole page.
 */
public class PageScrollHelper {
    private RecyclerView recyclerView;
    private HorizontalPageLayoutManager layoutManager;

    public void setUpRecycleView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null
                        || layoutManager.getPageWidth() <= 0) {
                    return;
                }
                int width = layoutManager.getPageWidth();
                int offset = layoutManager.getOffsetX();
                // Nearest page: width 1000 and offset 1400 round to 1000, a scroll of -400, while
                // offset 1600 goes to 2000. The smooth scroll ends idle on the page edge, so the
                // next check finds nothing to do.
                int target = Math.round((float) offset / width) * width;
                if (target != offset) {
                    view.smoothScrollBy(target - offset, 0);
                }
            }
        });
    }

    /**
     * Takes the layout manager the RecyclerView has now.
     */
    public void updateLayoutManager() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        layoutManager = manager instanceof HorizontalPageLayoutManager ? (HorizontalPageLayoutManager) manager : null;
    }
}
