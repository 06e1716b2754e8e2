/*
 * Contract for the chat UI kit's lifecycle and session controls. init runs at app start with
 * required params and optional options, and release runs on logout with an int action. In between,
 * callers can clear data at three widening scopes: one session, all sessions, or everything
 * including contacts. Each session is addressed by an id and type pair for the receive, no-disturb
 * and pin-to-top switches. Three register methods attach account, notification and unread-count
 * listeners.
 */
package com.ralvalor.im.uikit;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.callback.NotificationCallback;
import com.ralvalor.im.core.callback.UnReadMessageCallback;
import com.ralvalor.im.core.model.account.AccountAction;
import com.ralvalor.im.core.model.param.SessionParam;

public interface UiKitClient {

    /**
     * 初始化
     * 应用启动时调用
     * @param params  用户信息，DB操作依赖
     */
    void init(Context context, @NonNull UiKitParams params, @Nullable UiKitOptions options);

    /**
     * 释放资源
     * 登出时调用
     */
    void release(int action);

    /**
     * @return 获取UI的配置信息
     */
    UiKitOptions getOptions();

    /**
     * 清空某个聊天会话的对话记录、会话记录
     */
    void clearSessionData(String sessionId, int sessionType);

    /**
     * 清空所有聊天会话的对话记录、会话记录、SessionDb缓存
     * 对话会话列表变空
     * 有未读消息通知时，未读消息数置0，清空通知消息
     */
    void clearAllSessionData();

    /**
     * 清空所有
     * 对话记录、会话记录、SessionDb缓存
     * 通讯录、用户信息缓存
     */
    void clearAllCacheData();

    /**
     * 设置某个聊天会话的接受/拒绝模式
     */
    void setReceiveMode(String sessionId, int sessionType, boolean setting);

    /**
     * 设置某个聊天会话的免打扰模式
     */
    void setNoDisturbMode(String sessionId, int sessionType, boolean setting);

    /**
     * 设置某个聊天会话的置顶模式
     */
    void setSessionTop(String sessionId, int sessionType, boolean setting);

    /**
     * Takes the same id and type pair the clear and set methods use, and returns the SessionParam
     * for that session.
     */
    SessionParam getSessionParam(String sessionId, int type);

    /**
     * Pushes an account change into the kit, whereas the register methods only subscribe. The
     * AccountAction says what happened to the given account.
     */
    void notifyAccountChanged(String account, AccountAction action);

    /**
     * UI回调
     */
    void registerAccountCallback(AccountCallback callback);

    /**
     * uiKit消息通知
     */
    void registerNotificationCallback(NotificationCallback callback);

    /**
     * 未读消息计数
     */
    void registerUnReadMessageCallback(UnReadMessageCallback callback);

}
