package com.ralvalor.imsdk.manager.callback;

/**
 * MsgManager passes every state on to the host, and on the first 40000 it also reports init
 * finished.
 */
public interface NetCallback {
    /**
     * 10000..10004: push connection states, 40000: the IM server answered
     */
    void NetChanged(int state);
}
