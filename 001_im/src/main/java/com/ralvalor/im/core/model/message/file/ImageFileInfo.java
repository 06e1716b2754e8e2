package com.ralvalor.im.core.model.message.file;

/**
 * A photo, sent as taken or scaled down.
 */
public class ImageFileInfo extends FileInfo {
    private boolean original;

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }
}
