package com.ralvalor.im.uikit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.callback.CommonCallback;
import com.ralvalor.im.core.callback.NotificationCallback;
import com.ralvalor.im.core.callback.OnChatSettingCallback;
import com.ralvalor.im.core.callback.UnReadMessageCallback;
import com.ralvalor.im.core.model.account.AccountAction;
import com.ralvalor.im.core.model.account.ActionDesc;
import com.ralvalor.im.core.model.account.GroupAction;
import com.ralvalor.im.core.model.message.TalkCustomBean;
import com.ralvalor.im.core.model.message.TalkNotifyBean;
import com.ralvalor.im.core.model.param.SessionParam;

public interface IClient {

    /**
     * IM组件初始化,使用sdk的默认ui
     * @param context
     * @param options
     */
    void init(Context context, @Nullable UiKitOptions options);

    /**
     * IM组件初始化,外部传入ui参数
     * @param context
     * @param uiParams
     * @param options
     */
    void init(Context context, @NonNull UiKitParams uiParams, @Nullable UiKitOptions options);

    /**
     * 释放资源
     * @param flag 退出标志
     */
    void release(int flag);

    /**
     * 获取IM安站组件配置信息
     * @return
     */
    UiKitOptions getOptions();

    /**
     * 发送系统消息
     * @param talkerId
     * @param talkType
     * @param bean
     */
    void sendNotifyTextMessage(String talkerId, int talkType, TalkNotifyBean bean);

    /**
     * 发送自定义消息
     * @param talkerId
     * @param talkType
     * @param bean
     */
    void sendCustomTextMessage(String talkerId, int talkType, TalkCustomBean bean);

    /**
     * 清空某一会话
     * @param talkerId
     * @param talkType
     */
    void clearSessionData(String talkerId, int talkType);

    /**
     * 清空所有会话
     */
    void clearAllSessionData();

    /**
     * 清空应用缓存
     */
    void clearAllCacheData();

    /**
     * 设置消息接收模式
     * @param talkerId
     * @param talkType
     * @param mode
     */
    void setReceiveMode(String talkerId, int talkType, boolean mode);

    /**
     * 设置消息免打扰
     * @param talkerId
     * @param talkType
     * @param mode
     */
    void setNoDisturbMode(String talkerId, int talkType, boolean mode);

    /**
     * 设置置顶会话
     * @param talkerId
     * @param talkType
     * @param mode true：置顶
     */
    void setSessionTop(String talkerId, int talkType, boolean mode);

    /**
     * 获取会话配置信息
     * @param talkerId
     * @param talkType
     */
    SessionParam getSessionParam(String talkerId, int talkType);

    /**
     * 通知安站组件,联系人变更
     * @param account
     * @param action
     */
    void notifyAccountChanged(String account, AccountAction action);

    /**
     * 通知安站组件,群组变更
     * @param groupId
     * @param action
     * @param actionDesc
     */
    void notifyGroupChanged(String groupId, GroupAction action, ActionDesc actionDesc);

    //设置回调接口

    /**
     * 设置联系人管理回调接口
     * @param accountCallback
     */
    void registerAccountCallback(AccountCallback accountCallback);

    /**
     * 设置消息通知回调接口
     * @param notificationCallback
     */
    void registerNotificationCallback(NotificationCallback notificationCallback);

    /**
     * 注册未读消息回调接口
     * @param unReadCallback
     */
    void registerUnReadMessageCallback(UnReadMessageCallback unReadCallback);

    /**
     * 注册打开设置信息回调接口
     * @param callback
     */
    void registerOpenChatSettingCallback(OnChatSettingCallback callback);

    /**
     * 注册公共功能回调接口
     * @param callback
     */
    void registerCommonCallback(CommonCallback callback);


}
