/*
 * A RecyclerView layout manager that lays out every item at once in a fixed grid cell, with each
 * page's cells splitting the visible width evenly, and scrolls by shifting all children sideways.
 * onLayoutChildren sets totalWidth and clamps the shared offsetX, scrollHorizontallyBy moves
 * offsetX within the same range, and PageScrollHelper reads both through getPageWidth and
 * getOffsetX to snap.
 */
package com.ralvalor.im.lib.action.recycler;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out in pages of rows x columns, left to right then top to bottom, the pages side by
 * side; it scrolls horizontally.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows;
    private final int columns;
    /**
     * Pixels scrolled from the first page's left edge, kept between 0 and totalWidth less one
     * page.
     */
    private int offsetX;
    private int totalWidth;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int getOffsetX() {
        return offsetX;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int pageSize = rows * columns;
        int cellWidth = getPageWidth() / columns;
        int cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        // Whole pages, rounded up: 10 items at 2 rows by 4 columns give (10 + 7) / 8 = 2 pages.
        // With no items totalWidth is 0, and the clamp below sets offsetX to 0.
        totalWidth = (getItemCount() + pageSize - 1) / pageSize * getPageWidth();
        offsetX = Math.max(0, Math.min(offsetX, totalWidth - getPageWidth()));
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            child.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
            int index = i % pageSize;
            // Item 9 on 8-cell pages of 4 columns is on page 1, cell 1, so its left edge is
            // padding plus one page width plus one cell width, less offsetX.
            int left = getPaddingLeft() + i / pageSize * getPageWidth() + index % columns * cellWidth - offsetX;
            int top = getPaddingTop() + index / columns * cellHeight;
            layoutDecorated(child, left, top, left + cellWidth, top + cellHeight);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returns the distance actually moved: with offsetX 900, page 1000, total 2000 and dx 200
        // it moves only 100, and RecyclerView takes the shortfall as reaching the edge.
        int target = Math.max(0, Math.min(offsetX + dx, totalWidth - getPageWidth()));
        int moved = target - offsetX;
        offsetX = target;
        offsetChildrenHorizontal(-moved);
        return moved;
    }
}
