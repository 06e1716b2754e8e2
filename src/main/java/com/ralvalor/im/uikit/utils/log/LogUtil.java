/*
 * Thin wrappers over android.util.Log at each level; the one-argument forms use the kit's default
 * tag, and every call passes its message through String.valueOf.
 */
package com.ralvalor.im.uikit.utils.log;

import android.util.Log;

/**
 * The kit's log, under the tag "ImUiKit" unless one is given.
 */
public class LogUtil {
    private static final String TAG = "ImUiKit";

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into "null", since android.util.Log refuses a null
        // message.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
