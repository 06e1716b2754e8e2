package com.ralvalor.im.lib.file.bean;

/**
 * Which files a list shows: images, videos or other files.
 */
public enum FileListType {
    /**
     * FileListFragment picks a constant by ordinal from its tab type, so this order must match the
     * ITEM_TYPE_* values.
     */
    IMAGE, VIDEO, FILE
}
