package com.ralvalor.im.core.callback;

import com.ralvalor.im.core.model.message.TalkSessionBean;

/**
 * The host is told that a session was deleted.
 */
public interface SessionDeleteCallBack {
    void onSessionDelete(TalkSessionBean talkSession);
}
