package com.ralvalor.im.core.callback;

import android.content.Context;

/**
 * The host is told that a chat page opens.
 */
public interface OnOpenChatPageCallback {
    void onOpenChatPage(Context context, String talkerId, int talkType);
}
