package com.ralvalor.im.core.callback;

/**
 * The notification channel the host wants the kit to use.
 */
public interface NotificationChannelCallback {
    /**
     * On Android 8 and up, a notification needs a channel registered under this id.
     */
    String getChannelId();
}
