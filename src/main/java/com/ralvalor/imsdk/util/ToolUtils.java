package com.ralvalor.imsdk.util;

import android.text.TextUtils;

public class ToolUtils {
    //常驻会话(消息助手)的账号与类型
    public static final String RESIDENT_ACCOUNT = "20002";
    public static final int RESIDENT_TYPE = 201;

    /**
     * A session is named by its partner and its type, e.g. "alice_1".
     */
    public static String getSessionTag(String talkerId, int talkType) {
        // A null talkerId gives "null_1" for type 1.
        return talkerId + "_" + talkType;
    }

    public static String getResidentTag() {
        // This gives "20002_201".
        return getSessionTag(RESIDENT_ACCOUNT, RESIDENT_TYPE);
    }

    public static long getLong(Long value) {
        // A null value maps to 0.
        return value == null ? 0 : value;
    }

    public static long getLong(String value) {
        try {
            // Null, non-numeric or out-of-range text all give 0, the same as "0".
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Server time less local time. 0 stands for "not known yet", so an exact match counts as 1 ms.
     */
    public static long getTimeDistance(long serverTime) {
        // For example, a server 1500 ms ahead gives 1500 and one 200 ms behind gives -200.
        long distance = serverTime - System.currentTimeMillis();
        return distance == 0 ? 1 : distance;
    }

    public static boolean equals(String a, String b) {
        // Two nulls count as equal.
        return TextUtils.equals(a, b);
    }

    /**
     * The text after the last split, e.g. "jpg" for ("a/b.jpg", ".").
     */
    public static String getLastString(String path, String split) {
        if (path == null) {
            return "";
        }
        // With no split found, lastIndexOf gives -1, so the whole text comes back, e.g. "readme".
        // A split at the end gives "".
        return path.substring(path.lastIndexOf(split) + 1);
    }
}
