package com.ralvalor.im.core.model.message.file;

/**
 * A video: how long it plays and the size of the file as recorded.
 */
public class VideoFileInfo extends FileInfo {
    private int amountOfTime;
    /**
     * DataMapper sets this from the same getFileSize as fileSize; voice messages use this class
     * too.
     */
    private long rawFileSize;

    public int getAmountOfTime() {
        return amountOfTime;
    }

    public void setAmountOfTime(int amountOfTime) {
        this.amountOfTime = amountOfTime;
    }

    public long getRawFileSize() {
        return rawFileSize;
    }

    public void setRawFileSize(long rawFileSize) {
        this.rawFileSize = rawFileSize;
    }
}
