/*
 * Singleton front for SDK logging. Each level method tags the text with ImSdk and passes it to
 * ImSdkCallbackManager.log, which sends it to the host's log function when one is set and to
 * Android's log otherwise.
 */
package com.ralvalor.imsdk.logger;

import android.util.Log;

import com.ralvalor.imsdk.manager.ImSdkCallbackManager;

/**
 * The SDK's log, handed on to the host through CallbackFunction.ImSdkLog.
 */
public class Logger {
    private static final String TAG = "ImSdk";
    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    public void d(String msg) {
        ImSdkCallbackManager.getInstance().log(Log.DEBUG, TAG, msg);
    }

    public void i(String msg) {
        ImSdkCallbackManager.getInstance().log(Log.INFO, TAG, msg);
    }

    public void e(String msg) {
        ImSdkCallbackManager.getInstance().log(Log.ERROR, TAG, msg);
    }
}
