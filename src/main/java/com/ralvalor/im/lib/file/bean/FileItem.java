package com.ralvalor.im.lib.file.bean;

/**
 * A file on this device the user may pick; its type is Constant's ITEM_TYPE_IMAGE, VIDEO or FILE.
 */
public class FileItem {
    private String filePath;
    private String fileName;
    private long fileSize;
    private int fileType;

    /**
     * fileType is compared with Constant.ITEM_TYPE_IMAGE and ITEM_TYPE_VIDEO when sending. Any
     * other value is sent as a plain file.
     */
    public FileItem(String filePath, String fileName, long fileSize, int fileType) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }
}
