/*
 * Mutable, serializable bean that ShareUtils.getShareWebInfo fills in. It holds the page's
 * description, address and title, the share's action and MIME type, and, when the share's stream
 * resolves to a local file, that file's path, name, size and suffix.
 */
package com.ralvalor.im.lib.share.model;

import java.io.Serializable;

/**
 * A web page shared as a card: title, description, address and its picture.
 */
public class WebPageInfo implements Serializable {
    private String title;
    private String description;
    private String webUri;
    private String action;
    private String type;
    private String filePath;
    private String fileName;
    /**
     * Stays 0 when no local file was resolved for the share.
     */
    private long fileSize;
    /**
     * Stays null unless getShareWebInfo gets a non-empty suffix from the file name.
     */
    private String suffix;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebUri() {
        return webUri;
    }

    public void setWebUri(String webUri) {
        this.webUri = webUri;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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
}
