package com.ralvalor.im.core.callback;

/**
 * The host is told whether the kit got ready.
 */
public interface OnImInitStateCallback {
    void onInitFinished();

    void onInitFailed();
}
