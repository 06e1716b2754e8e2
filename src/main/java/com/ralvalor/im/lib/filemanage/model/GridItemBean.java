package com.ralvalor.im.lib.filemanage.model;

/**
 * A cell of the pictures grid: a date's title (a HistoryFileCategory, expanded or not) or a
 * picture's message.
 */
public class GridItemBean {
    private final Object value;
    /**
     * Only a title uses this. Picture cells are always built with false.
     */
    private final boolean expand;

    public GridItemBean(Object value, boolean expand) {
        this.value = value;
        this.expand = expand;
    }

    public Object getValue() {
        return value;
    }

    public boolean isExpand() {
        return expand;
    }
}
