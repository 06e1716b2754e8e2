/*
 * State of one file transfer, shared between the thread that starts or pauses it and the
 * HttpManager pool thread that runs it.
 */
package com.ralvalor.imsdk.http.file;

/**
 * One file transfer: which message it is for, the file on the server and on this device, and how
 * far it got.
 */
public class FileEntry {
    private final long msgId;
    private final String path;
    private String fileId;
    private long size;
    /**
     * Volatile because the transfer thread writes progress while other threads read it.
     */
    private volatile long transferred;
    /**
     * Set by pause from any thread; the running transfer checks it between chunks and then stops
     * with onPaused.
     */
    private volatile boolean paused;

    public FileEntry(long msgId, String fileId, String path, long size, long transferred) {
        this.msgId = msgId;
        this.fileId = fileId;
        this.path = path;
        this.size = size;
        this.transferred = transferred;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getPath() {
        return path;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTransferred() {
        return transferred;
    }

    public void setTransferred(long transferred) {
        this.transferred = transferred;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }
}
