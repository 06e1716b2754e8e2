/*
 * Holds one attached file's data: the owning message id, name, local path, suffix, size, state and
 * type codes, and transfer progress as a percent and a transferred size. Every field is a plain
 * value with a getter and a setter. It is Serializable so that a TalkMessageBean holding it can be
 * serialized.
 */
package com.ralvalor.im.core.model.message.file;

import java.io.Serializable;

/**
 * The file of a message: where it is on this device, how big, and how far its transfer got.
 * States are ConstDef's FileState (1 inactive .. 5 failed).
 */
public class FileInfo implements Serializable {
    private long talkMessageId;
    private String fileName;
    private String filePath;
    private String suffix;
    private long fileSize;
    /**
     * fileState holds one of the codes named in the class comment; any int is accepted.
     */
    private int fileState;
    private int fileType;
    /**
     * translatePercent and translateSize are separate values, and setting one does not update the
     * other. For a file of size 200 with translateSize set to 50, translatePercent stays unchanged
     * until the caller sets it to 25.
     */
    private int translatePercent;
    private long translateSize;

    public long getTalkMessageId() {
        return talkMessageId;
    }

    public void setTalkMessageId(long talkMessageId) {
        this.talkMessageId = talkMessageId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileState() {
        return fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getTranslatePercent() {
        return translatePercent;
    }

    public void setTranslatePercent(int translatePercent) {
        this.translatePercent = translatePercent;
    }

    public long getTranslateSize() {
        return translateSize;
    }

    public void setTranslateSize(long translateSize) {
        this.translateSize = translateSize;
    }
}
