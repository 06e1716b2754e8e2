package com.ralvalor.im.lib.filemanage.util;

/**
 * Dates of history files.
 */
public class DateUtils {
    /** How long the file server keeps a file: 30 days. */
    private static final long KEEP_TIME = 30L * 24 * 3600 * 1000;

    /**
     * Whether the file sent at time is gone from the file server.
     */
    public static boolean isOverdue(long time) {
        // The comparison is strictly greater, so a file exactly 30 days old still counts as kept.
        return System.currentTimeMillis() - time > KEEP_TIME;
    }
}
