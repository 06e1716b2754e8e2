/*
 * Nests the file-transfer events in a small hierarchy. FileEvent carries the file, its id, and the
 * message and session it belongs to. ProgressEvent adds a percentage, and each send or receive
 * outcome is an empty subclass. Because all outcomes share FileEvent's fields, a handler reads the
 * same data from any of them.
 */
package com.ralvalor.im.core.model.event;

import com.ralvalor.im.core.model.message.file.FileInfo;

/**
 * Bus events about file transfers.
 */
public class IMProxyFileEvent {

    /**
     * A new event has zero ids and a null file and talk id until its setters run.
     */
    public static class FileEvent {
        private FileInfo fileInfo;
        private long fileId;
        /**
         * attachedMsgId and attachedTalkId together locate the message that holds the file.
         */
        private long attachedMsgId;
        private String attachedTalkId;

        public FileInfo getFileInfo() {
            return fileInfo;
        }

        public void setFileInfo(FileInfo fileInfo) {
            this.fileInfo = fileInfo;
        }

        public long getFileId() {
            return fileId;
        }

        public void setFileId(long fileId) {
            this.fileId = fileId;
        }

        public long getAttachedMsgId() {
            return attachedMsgId;
        }

        public void setAttachedMsgId(long attachedMsgId) {
            this.attachedMsgId = attachedMsgId;
        }

        public String getAttachedTalkId() {
            return attachedTalkId;
        }

        public void setAttachedTalkId(String attachedTalkId) {
            this.attachedTalkId = attachedTalkId;
        }
    }

    /**
     * Only the two progress-update events extend this; the finished, failed and paused events
     * carry no percent.
     */
    public static class ProgressEvent extends FileEvent {
        private int percent;

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }
    }

    public static class SendFileProgressUpdateEvent extends ProgressEvent {
    }

    public static class SendFileFinishedEvent extends FileEvent {
    }

    public static class SendFileFailedEvent extends FileEvent {
    }

    public static class ReceiveFileProgressUpdateEvent extends ProgressEvent {
    }

    public static class ReceiveFileFinishedEvent extends FileEvent {
    }

    public static class ReceiveFileFailedEvent extends FileEvent {
    }

    public static class ReceiveFilePausedEvent extends FileEvent {
    }

    /**
     * A group's history files changed.
     */
    public static class HistoryFileEvent {
    }
}
