package com.ralvalor.imsdk.constant.internal;

/**
 * Request kinds of the IM server and the read-receipt service, with their paths.
 */
public class HttpApiConstant {

    /**
     * Paths have no leading slash and are joined to a base; READ and RECEIPTS use mss/, the rest
     * im/.
     */
    public enum IMRequestType {
        LOGIN("im/login"),
        PULL("im/pull"),
        NORMAL("im/send"),
        STATE("im/state"),
        RECALL("im/recall"),
        REMIND("im/remind"),
        READ("mss/read"),
        RECEIPTS("mss/receipts");

        private final String path;

        IMRequestType(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    //传输失败
    public static final int ERROR_TRANSPORT = 50101;
}
