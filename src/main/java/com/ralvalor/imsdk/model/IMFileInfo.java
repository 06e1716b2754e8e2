/*
 * Describes the file attached to a message, as a plain holder of getters and setters. The
 * transient part keeps the local path, one of the STATE_ values, the bytes moved so far and a link
 * back to the owning message. Gson, which JsonUtil uses, skips transient fields by default, so
 * none of these enter JSON produced that way. getPercent combines fileSize and translateSize into
 * a whole-number progress value.
 */
package com.ralvalor.imsdk.model;

/**
 * The file of a file, image, voice or video message. The fields that are not transient are what
 * the message carries to the other side; the transient ones are this device's transfer state.
 */
public class IMFileInfo {
    //文件状态: 未下载, 完成, 传输中, 暂停, 失败
    public static final int STATE_INACTIVE = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_PAUSE = 4;
    public static final int STATE_FAIL = 5;

    private String fileId;
    private String fileName;
    private long fileSize;
    private String suffix;
    private int fileType;
    //语音或视频的时长(秒)
    private int amountOfTime;
    //图片是否原图
    private boolean original;

    private transient String tag;
    /**
     * Points back to the message, which in turn holds this object in its fileInfo field. Because
     * this field is transient, Gson does not follow the cycle from the message to its file and
     * back again.
     */
    private transient IMMessage message;
    private transient String filePath;
    /**
     * Holds one of the STATE_ constants once it is set. Its default of 0 matches none of them.
     */
    private transient int fileState;
    /**
     * Counts the bytes transferred so far. getPercent divides this by fileSize.
     */
    private transient long translateSize;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getAmountOfTime() {
        return amountOfTime;
    }

    public void setAmountOfTime(int amountOfTime) {
        this.amountOfTime = amountOfTime;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    /**
     * The flag of the session the file's message belongs to.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileState() {
        return fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public long getTranslateSize() {
        return translateSize;
    }

    public void setTranslateSize(long translateSize) {
        this.translateSize = translateSize;
    }

    public int getPercent() {
        // The guard returns 0 when the size is 0 or negative, instead of dividing by zero.
        // Multiplying before dividing keeps integer division from cutting small ratios to 0: 512
        // of 2048 bytes gives 51200 / 2048 = 25, and 2047 of 2048 gives 99, because the result is
        // truncated.
        return fileSize <= 0 ? 0 : (int) (translateSize * 100 / fileSize);
    }
}
