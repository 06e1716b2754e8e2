package com.ralvalor.im.lib.action.listener;

/**
 * What the chat's input bar tells its screen.
 */
public interface IChatActionCallback {
    void onInputAreaTouchCallBack();

    void onInputCheckChanged(boolean isEdt);

    void onShanCheckChanged();

    void onMoreCheckChanged();

    void onSendTextCallBack();

    /**
     * The time is in whole seconds here, while AudioRecorderButton reports a float.
     */
    void onRecorderFinish(int seconds, String filePath);
}
