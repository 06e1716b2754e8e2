package com.ralvalor.imsdk.manager.callback;

import com.ralvalor.imsdk.http.bean.MsgBean;

import java.util.List;

/**
 * Implemented by MsgManager. A null or empty message list is ignored there.
 */
public interface ResultCallback {
    /**
     * 收到拉取的消息
     */
    void ReceiveMessage(List<MsgBean> messages);

    /**
     * A pull starts: the stored group states are sent along.
     */
    void SendState();

    /**
     * A group state was answered.
     */
    void RemoveState(long flagId);
}
