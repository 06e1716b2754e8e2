package com.ralvalor.im.core.proxy;

import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.callback.NotificationCallback;
import com.ralvalor.im.core.callback.UnReadMessageCallback;
import com.ralvalor.im.core.model.account.AccountAction;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;

import rx.Subscriber;

/*
 *@className name：IMUiKitProxy
 *@remark：整合(设置、账户)接口
 */
public interface IMUiKitProxy {

    /**
     * 注册用户信息回调
     */
    void setAccountCallback(AccountCallback callback);

    /**
     * 注册通知消息回调
     */
    void setNotificationCallback(NotificationCallback callback);

    /**
     * 注册未读消息回调
     * */
    void setUnReadMessageCallback(UnReadMessageCallback callback);

    /**
     * 获取用户信息
     */
    void getAccount(String account, Subscriber<AccountBean> subscriber);

    /**
     * 用户信息发生变更通知
     *
     * @param account： 发生变更的用户名
     */
    void notifyAccountChanged(String account, AccountAction termAction);

    /**
     * 通知栏消息
     */
    boolean notify(TalkSessionBean sessionBean, int newMsgCnt, boolean isDisturbMode);

    /**
     * 更新未读消息的个数
     * */
    void updateUnReadMessageCount(int count);
}
