/*
 * Single holder of the host's callbacks, set together by setCallbacks, which replaces all five at
 * once. The wrapper methods below the getters check for a missing callback first, then skip the
 * call, return null or fall back to a default, so their callers need no null checks.
 */
package com.ralvalor.imsdk.manager;

import android.util.Log;

import com.ralvalor.imsdk.callback.CallbackFunction;
import com.ralvalor.imsdk.callback.IMFileInfoCallback;
import com.ralvalor.imsdk.callback.IMMessageCallback;
import com.ralvalor.imsdk.callback.IMSecurityCallback;
import com.ralvalor.imsdk.callback.IMSessionCallback;

import java.util.List;
import java.util.Map;

/**
 * Holds the five callbacks the host registered at init; every call back to the host goes through
 * here.
 */
public class ImSdkCallbackManager {
    private static final ImSdkCallbackManager INSTANCE = new ImSdkCallbackManager();

    private CallbackFunction function;
    private IMSessionCallback sessionCallback;
    private IMMessageCallback messageCallback;
    private IMFileInfoCallback fileInfoCallback;
    private IMSecurityCallback securityCallback;

    public static ImSdkCallbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * An argument passed as null clears that callback, and the wrappers then treat it as absent.
     */
    public void setCallbacks(CallbackFunction function, IMSessionCallback sessionCallback,
                             IMMessageCallback messageCallback, IMFileInfoCallback fileInfoCallback,
                             IMSecurityCallback securityCallback) {
        this.function = function;
        this.sessionCallback = sessionCallback;
        this.messageCallback = messageCallback;
        this.fileInfoCallback = fileInfoCallback;
        this.securityCallback = securityCallback;
    }

    public CallbackFunction getFunction() {
        return function;
    }

    public IMSessionCallback getSessionCallback() {
        return sessionCallback;
    }

    public IMMessageCallback getMessageCallback() {
        return messageCallback;
    }

    public IMFileInfoCallback getFileInfoCallback() {
        return fileInfoCallback;
    }

    public IMSecurityCallback getSecurityCallback() {
        return securityCallback;
    }

    /**
     * Without a host log function, the line goes to Android's log with the same level and tag.
     */
    public void log(int level, String tag, String msg) {
        if (function != null) {
            function.ImSdkLog(level, tag, msg, null);
        } else {
            Log.println(level, tag, msg);
        }
    }

    /**
     * Null when no host function is registered.
     */
    public String getNoticeByAccount(String account, String groupId) {
        return function == null ? null : function.GetNoticeByAccount(account, groupId);
    }

    public void callState(int code) {
        if (function != null) {
            // State changes go to the host with an empty message text.
            function.ImSdkStateChange(code, "");
        }
    }

    public void callReceipts(long msgDbId, Map<String, List<String>> readUsers) {
        if (messageCallback != null) {
            messageCallback.IMMessageReceipts(msgDbId, readUsers);
        }
    }

    /**
     * The extension every message and state carries, e.g. {"checkFri":0}.
     */
    public String getSendMessageParamExt() {
        // With no function the value is 0. Otherwise GetSendExt's result is placed as it is after
        // the colon, so its text must be a valid JSON value.
        return "{\"checkFri\":" + (function == null ? 0 : function.GetSendExt()) + "}";
    }
}
