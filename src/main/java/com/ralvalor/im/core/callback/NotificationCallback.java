package com.ralvalor.im.core.callback;

import com.ralvalor.im.core.model.message.NotificationBean;

/**
 *
 * description： 消息通知回调，从核心层到通知层
 */
public interface NotificationCallback {
    /**
     * 将model扔进来
     *
     * @param model :NotificationBean
     */
    void notify(NotificationBean model);

}
