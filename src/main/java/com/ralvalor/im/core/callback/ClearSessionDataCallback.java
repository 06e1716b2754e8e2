package com.ralvalor.im.core.callback;

/**
 * A session's data was cleared.
 */
public interface ClearSessionDataCallback {
    /**
     * Called once the data of the session with this id and type is gone.
     */
    void onClearFinished(String sessionId, int sessionType);
}
