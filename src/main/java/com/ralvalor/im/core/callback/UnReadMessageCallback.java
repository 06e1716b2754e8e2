package com.ralvalor.im.core.callback;

/**
 * The host learns how many messages are unread.
 */
public interface UnReadMessageCallback {
    void onUnReadMessageCount(int count);
}
