/*
 * Defines the contract the UI kit offers its host app: setup through init, with required
 * UiKitParams and optional UiKitOptions, and teardown through release. Between those two calls,
 * the interface sends or clears messages, changes per-session settings and takes in callbacks
 * supplied by the host. Most session-scoped methods name a conversation by a sessionId string
 * together with an int sessionType, so one id paired with another type names a different session.
 * The interface holds no state; how registered callbacks are stored or replaced is up to the
 * implementing class.
 */
package com.ralvalor.im.uikit;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.im.base.frame.view.AdapterBaseView;
import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.callback.ClearSessionDataCallback;
import com.ralvalor.im.core.callback.CommonCallback;
import com.ralvalor.im.core.callback.CustomComponentCallBack;
import com.ralvalor.im.core.callback.NotificationCallback;
import com.ralvalor.im.core.callback.OnChatAt2GroupCallBack;
import com.ralvalor.im.core.callback.OnChatMeetCallBack;
import com.ralvalor.im.core.callback.OnChatSettingCallback;
import com.ralvalor.im.core.callback.OnChatUserInfoCallback;
import com.ralvalor.im.core.callback.OnEncryptListener;
import com.ralvalor.im.core.callback.OnShareOverCallback;
import com.ralvalor.im.core.callback.SessionDeleteCallBack;
import com.ralvalor.im.core.callback.ShareSelectCallback;
import com.ralvalor.im.core.callback.UnReadMessageCallback;
import com.ralvalor.im.core.model.account.AccountAction;
import com.ralvalor.im.core.model.account.ActionDesc;
import com.ralvalor.im.core.model.account.GroupAction;
import com.ralvalor.im.core.model.message.MeetInfo;
import com.ralvalor.im.core.model.message.TalkCustomBean;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkNotifyBean;
import com.ralvalor.im.core.model.param.SessionParam;
import com.ralvalor.im.lib.share.model.ShareBean;
import com.ralvalor.im.uikit.ui.presenter.ChatListAdapterPresenter;

import java.util.List;

public interface IClient {

    /**
     * 初始化
     *
     * @param context  上下文
     * @param params   参数
     * @param options  可选参数
     */
    void init(Context context, @NonNull UiKitParams params, @Nullable UiKitOptions options);

    /**
     * 释放资源
     * @param releaseLevel 级别
     */
    void release(int releaseLevel);

    /**
     * 获得可选参数
     *
     * @return 可选参数
     */
    UiKitOptions getOptions();


    /**
     * 发送提示文本
     *
     * @param sessionId   会话id
     * @param sessionType 会话类型
     * @param msg         消息
     */
    void sendNotifyTextMessage(String sessionId, int sessionType, TalkNotifyBean msg);

    /**
     * Unlike the other send methods, this one takes no sessionId, only a session type and a list
     * of ShareBean entries, so the call itself names no target session.
     */
    void sendShareContact(int sessionType, List<ShareBean> accountBeans);

    void sendCustomTextMessage(String sessionId, int sessionType, TalkCustomBean talkCustomBean);

    void sendCustomMessage(String sessionId, int sessionType, String customFile);

    void clearSessionData(String sessionId, int sessionType);

    /**
     * Overload of clearSessionData that adds a ClearSessionDataCallback; the two-argument form
     * gives the caller no completion hook.
     */
    void clearSessionData(String sessionId, int sessionType, ClearSessionDataCallback callback);

    void clearAllSessionData();

    void clearAllCacheData();

    void deleteThirdMessage(TalkMessageBean thirdMessage);

    /**
     * This setter and the two after it each change one boolean flag for the session keyed by
     * sessionId plus sessionType, so changing several flags takes several calls.
     */
    void setReceiveMode(String sessionId, int sessionType, boolean isNotification);

    void setNoDisturbMode(String sessionId, int sessionType, boolean isNotDisturb);

    void setSessionTop(String sessionId, int sessionType, boolean isTop);

    /**
     * Read side keyed by the same sessionId and sessionType pair that the setters use.
     */
    SessionParam getSessionParam(String sessionId, int sessionType);

    void notifyAccountChanged(String sessionId, AccountAction action);

    /**
     * Group changes carry an ActionDesc alongside the GroupAction, whereas account changes pass
     * only the AccountAction with the id.
     */
    void notifyGroupChanged(String groupId, GroupAction action, ActionDesc msg);

    void registerAccountCallback(AccountCallback callback);

    /**
     * viewType is the int key for a custom chat list row, and the view holder class must extend
     * AdapterBaseView typed with ChatListAdapterPresenter and TalkMessageBean.
     */
    void registerAndAddCustomChatListItem(int viewType, Class<? extends AdapterBaseView<ChatListAdapterPresenter, TalkMessageBean>> viewHolderClz);

    void registerNotificationCallback(NotificationCallback callback);

    void registerUnReadMessageCallback(UnReadMessageCallback callback);

    void registerCustomComponentCallBack(CustomComponentCallBack callBack);

    void registerOpenChatSettingCallback(OnChatSettingCallback callback);

    void registerOpenChatUserInfoCallback(OnChatUserInfoCallback callback);

    void registerCommonCallback(CommonCallback callback);

    void registerAddChtMeeting(OnChatMeetCallBack callBack);

    void registerShareSelectCallback(ShareSelectCallback callBack);

    void registerOnShareOverCallback(OnShareOverCallback callBack);

    void openHistoryChatFile(Activity activity, String groupName, int size, boolean isSdCard);

    void registerEncryptListener(OnEncryptListener listener);

    void notifyMeet(MeetInfo meetInfo );

    /**
     * Takes no argument, unlike the other register methods, which each receive a callback or
     * listener object.
     */
    void registerInitUnReadMsgCallBack();

    void registerAtOpenGroupCallBack(OnChatAt2GroupCallBack callBack);

    void registerSessionDeleteCallBack(SessionDeleteCallBack callBack);

    /**
     * Receives plain session id, account id and account name strings rather than a callback
     * object, despite the register prefix.
     */
    void registerAtMembsItemClickCallBack(String sessionId,String accountId,String accountName);
    /**
     * 会话转发第三方内容
     */
    void forwardThirdContent(Activity activity, String data);
}
