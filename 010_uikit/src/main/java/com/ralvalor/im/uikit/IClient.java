/*
 * Declares what the UI kit offers to a host app. It covers setup through two init overloads,
 * login, logout and release with an int code, sending notify and custom text messages, clearing
 * and flagging sessions, and registering account, notification and unread-message callbacks. Every
 * session-scoped call names its session by an id paired with an int type.
 */
package com.ralvalor.im.uikit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.callback.NotificationCallback;
import com.ralvalor.im.core.callback.UnReadMessageCallback;
import com.ralvalor.im.core.model.account.AccountAction;
import com.ralvalor.im.core.model.message.TalkCustomBean;
import com.ralvalor.im.core.model.message.TalkNotifyBean;
import com.ralvalor.im.core.model.param.SessionParam;

public interface IClient {


    /**
     * Options may be null here, which this overload's annotation allows.
     */
    void init(Context context, @Nullable UiKitOptions options);

    void login(@NonNull UiKitParams params);

    void logout(int code);

    /**
     * Combined setup and login: loginInfo must not be null, while options may be.
     */
    void init(Context context, @NonNull UiKitParams loginInfo, @Nullable UiKitOptions options);

    void release(int code);


    UiKitOptions getOptions();

    void sendNotifyTextMessage(String sessionId, int sessionType, TalkNotifyBean notify);

    void sendCustomTextMessage(String sessionId, int sessionType, TalkCustomBean custom);

    void clearSessionData(String sessionId, int sessionType);

    void clearAllSessionData();

    void clearAllCacheData();

    void setReceiveMode(String sessionId, int sessionType, boolean isReceiverMsg);

    void setNoDisturbMode(String sessionId, int sessionType, boolean isDisturbed);

    void setSessionTop(String sessionId, int sessionType, boolean isTop);

    SessionParam getSessionParam(String sessionId, int sessionType);

    void notifyAccountChanged(String account, AccountAction accountAction);

    void registerAccountCallback(AccountCallback callback);

    void registerNotificationCallback(NotificationCallback callback);

    void registerUnReadMessageCallback(UnReadMessageCallback callback);

}
