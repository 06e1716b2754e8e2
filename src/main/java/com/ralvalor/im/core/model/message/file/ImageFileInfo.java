package com.ralvalor.im.core.model.message.file;

/**
 * A photo, sent as taken or scaled down; a forwarded one may name the files of its sizes.
 */
public class ImageFileInfo extends FileInfo {
    /**
     * Set by DataMapper from isOriginal; DataMapper does not set the hd or raw infos, so they stay
     * null there.
     */
    private boolean original;
    private FileInfo hdFileInfo;
    private FileInfo rawFileInfo;

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public FileInfo getHdFileInfo() {
        return hdFileInfo;
    }

    public void setHdFileInfo(FileInfo hdFileInfo) {
        this.hdFileInfo = hdFileInfo;
    }

    public FileInfo getRawFileInfo() {
        return rawFileInfo;
    }

    public void setRawFileInfo(FileInfo rawFileInfo) {
        this.rawFileInfo = rawFileInfo;
    }
}
