package com.ralvalor.im.core.utils;

/**
 * Names sessions the way the SDK does.
 */
public class ToolUtils {

    /**
     * A session's flag: its talker and type, e.g. "alice_1".
     */
    public static String getSessionTag(String sessionId, int sessionType) {
        return com.ralvalor.imsdk.util.ToolUtils.getSessionTag(sessionId, sessionType);
    }
}
