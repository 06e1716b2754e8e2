/*
 * Singleton entry point the host app uses for the kit. init builds the Dagger RepositoryComponent,
 * stores the logging-in account in its cache, and starts notifications, push and the IM proxy.
 * release stops them and drops the component. Methods that go through the component (sending,
 * deleting, notifyMeet, the unread count) therefore need init to have run and no release since.
 * Most other calls are passed on to the IMModuleProxyImpl or IMUiKitProxyImpl singletons, where
 * registered host callbacks are kept. The logging helper supplies fire-and-forget subscribers for
 * repository calls.
 */
package com.ralvalor.im.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.im.base.di.component.DaggerApplicationComponent;
import com.ralvalor.im.base.di.component.DaggerRepositoryComponent;
import com.ralvalor.im.base.di.component.RepositoryComponent;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.base.frame.view.AdapterBaseView;
import com.ralvalor.im.common.cache.entity.UserEntity;
import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.callback.ClearSessionDataCallback;
import com.ralvalor.im.core.callback.CommonCallback;
import com.ralvalor.im.core.callback.CustomComponentCallBack;
import com.ralvalor.im.core.callback.NotificationCallback;
import com.ralvalor.im.core.callback.NotificationChannelCallback;
import com.ralvalor.im.core.callback.OnAudioRecordCallback;
import com.ralvalor.im.core.callback.OnChatAt2GroupCallBack;
import com.ralvalor.im.core.callback.OnChatMeetCallBack;
import com.ralvalor.im.core.callback.OnChatSettingCallback;
import com.ralvalor.im.core.callback.OnChatUserInfoCallback;
import com.ralvalor.im.core.callback.OnEncryptListener;
import com.ralvalor.im.core.callback.OnImInitStateCallback;
import com.ralvalor.im.core.callback.OnOpenChatPageCallback;
import com.ralvalor.im.core.callback.OnShareOverCallback;
import com.ralvalor.im.core.callback.OnUserCanAccessToOptionCallBack;
import com.ralvalor.im.core.callback.SessionDeleteCallBack;
import com.ralvalor.im.core.callback.ShareSelectCallback;
import com.ralvalor.im.core.callback.UnReadMessageCallback;
import com.ralvalor.im.core.callback.UpDateSessionConfigCallback;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.account.AccountAction;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.account.ActionDesc;
import com.ralvalor.im.core.model.account.GroupAction;
import com.ralvalor.im.core.model.event.IMProxyMessageEvent;
import com.ralvalor.im.core.model.message.MeetInfo;
import com.ralvalor.im.core.model.message.TalkCustomBean;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkNotifyBean;
import com.ralvalor.im.core.model.param.SessionParam;
import com.ralvalor.im.core.proxy.IMModuleProxyImpl;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.core.push.PushControllerImp;
import com.ralvalor.im.core.utils.ToolUtils;
import com.ralvalor.im.lib.share.model.ShareBean;
import com.ralvalor.im.uikit.notification.NotificationUtil;
import com.ralvalor.im.uikit.notification.NotifyUtils;
import com.ralvalor.im.uikit.ui.presenter.ChatListAdapterPresenter;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * The kit's start: the host calls init with the account that logs in, registers its callbacks,
 * and the kit runs the IM service (KitService) until release.
 */
public class ImUiKit implements IClient, UiKitClient {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final ImUiKit INSTANCE = new ImUiKit();

    private Context context;
    private UiKitParams params;
    private UiKitOptions options;
    private RepositoryComponent component;
    private boolean sessionListFragmentBind;
    private OnEncryptListener encryptListener;
    /**
     * The view class registered for each message type. Registering the same type twice keeps only
     * the later class.
     */
    private final Map<Integer, Class<? extends AdapterBaseView<ChatListAdapterPresenter, TalkMessageBean>>>
            customChatListItems = new HashMap<>();

    public static ImUiKit getInstance() {
        return INSTANCE;
    }

    private ImUiKit() {
    }

    /**
     * The context comes first: several classes read it while they are built.
     */
    @Override
    public void init(Context context, @NonNull UiKitParams params, @Nullable UiKitOptions options) {
        // The application context is stored rather than the caller's, so an Activity passed in is
        // not kept for the life of the process.
        this.context = context.getApplicationContext();
        this.params = params;
        this.options = options;
        // Each init builds a new component, replacing any from an earlier init together with the
        // repositories it provided.
        component = DaggerRepositoryComponent.builder()
                .applicationComponent(DaggerApplicationComponent.create())
                .build();
        AccountBean account = params.getAccountBean();
        // The account cache gets the login account's id, card id and ticket plus the client id.
        // params.getAccountBean() must not be null.
        component.accountCache().put(new UserEntity(account.getAccount(), account.getCardId(), account.getTicket(),
                params.getClientId()));
        NotificationUtil.getInstance().setLoginAccount(account.getAccount());
        NotifyUtils.watchActivities(context);
        PushControllerImp.getInstance().startPush(params.getClientId());
        // The IM proxy is started last, after the account cache, notifications and push are set
        // up.
        IMModuleProxyImpl.getInstance().initIMProxy();
    }

    /**
     * Stops the IM service and the push channel; the level is not told apart. Until the next init
     * there is no component, so what the push channel still brings is dropped.
     */
    @Override
    public void release(int releaseLevel) {
        // After release the component is null, so component-based calls such as
        // sendNotifyTextMessage fail until init runs again.
        IMModuleProxyImpl.getInstance().releaseProxy();
        PushControllerImp.getInstance().releasePush();
        NotificationUtil.getInstance().clearPNNotification();
        component = null;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Null before init and after release.
     */
    public RepositoryComponent getComponent() {
        return component;
    }

    public UiKitParams getParams() {
        return params;
    }

    @Override
    public UiKitOptions getOptions() {
        return options;
    }

    public String getChannelId() {
        // Non-empty options take priority. With no options, or an empty channel id, the id comes
        // from the host proxy. For example, options with channel id "" fall through to
        // IMUiKitProxyImpl.
        if (options != null && !TextUtils.isEmpty(options.getChannelId())) {
            return options.getChannelId();
        }
        return IMUiKitProxyImpl.getInstance().getChannelId();
    }

    public String getChannelName() {
        // Unlike getChannelId, there is no fallback here: null options give a null name.
        return options == null ? null : options.getChannelName();
    }

    /**
     * While the session list shows, it counts the unread messages itself.
     */
    public boolean isSessionListFragmentBind() {
        return sessionListFragmentBind;
    }

    public void setSessionListFragmentBind(boolean bind) {
        sessionListFragmentBind = bind;
    }

    public OnEncryptListener getEncryptListener() {
        return encryptListener;
    }

    /**
     * The chat rows the host added, by the message type they show.
     */
    public Map<Integer, Class<? extends AdapterBaseView<ChatListAdapterPresenter, TalkMessageBean>>> getCustomChatListItems() {
        return customChatListItems;
    }

    /**
     * Subscriber for calls whose result only needs logging. Errors are logged with the action name
     * and the exception message, results with their toString, and completion is ignored.
     */
    public static <T> Subscriber<T> logging(final String action) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: " + action + " failed. " + e.getMessage());
            }

            @Override
            public void onNext(T result) {
                LogUtil.d(action + ": " + result);
            }
        };
    }

    @Override
    public void sendNotifyTextMessage(String sessionId, int sessionType, TalkNotifyBean msg) {
        // The session id and type are combined into the repository's session tag, and the result
        // is only logged.
        component.proxyRepository().sendNotifyTextMessage(msg.getContent(), ToolUtils.getSessionTag(sessionId, sessionType),
                false, ImUiKit.<TalkMessageBean>logging("Send notify message"));
    }

    /**
     * The accounts the host picked for a share go to the share screen.
     */
    @Override
    public void sendShareContact(int sessionType, List<ShareBean> accountBeans) {
        // Nothing is sent from here. The picked targets go out on the event bus as a
        // ShareContactRefreshEvent together with the session type.
        BusProvider.getInstance().post(new IMProxyMessageEvent.ShareContactRefreshEvent(sessionType, accountBeans));
    }

    /**
     * The bean goes as JSON, with the fields of the host's own subclass.
     */
    @Override
    public void sendCustomTextMessage(String sessionId, int sessionType, TalkCustomBean talkCustomBean) {
        // The JSON string is sent through sendCustomMessage as the message content.
        sendCustomMessage(sessionId, sessionType, component.gson().toJson(talkCustomBean));
    }

    @Override
    public void sendCustomMessage(String sessionId, int sessionType, String customFile) {
        // A custom message carries the session tag, the MSG_TYPE_CUSTOM type and the caller's
        // string unchanged as content.
        TalkMessageBean msg = new TalkMessageBean();
        msg.setTalkFlag(ToolUtils.getSessionTag(sessionId, sessionType));
        msg.setMessageType(ConstDef.MSG_TYPE_CUSTOM);
        msg.setContent(customFile);
        component.proxyRepository().sendCustomMessage(msg, ImUiKit.<TalkMessageBean>logging("Send custom message"));
    }

    @Override
    public void clearSessionData(String sessionId, int sessionType) {
        // Same as the three-argument form with no callback.
        clearSessionData(sessionId, sessionType, null);
    }

    @Override
    public void clearSessionData(String sessionId, int sessionType, ClearSessionDataCallback callback) {
        IMModuleProxyImpl.getInstance().clearSessionData(sessionId, sessionType, callback);
    }

    @Override
    public void clearAllSessionData() {
        IMModuleProxyImpl.getInstance().clearAllSessionData();
    }

    @Override
    public void clearAllCacheData() {
        IMModuleProxyImpl.getInstance().clearCacheData();
    }

    @Override
    public void deleteThirdMessage(TalkMessageBean thirdMessage) {
        // Deletes exactly one message by its id; the repository result is only logged.
        component.proxyRepository().deleteMessages(Collections.singletonList(thirdMessage.getId()),
                ImUiKit.<Integer>logging("Delete message"));
    }

    /**
     * isNotification true: the session's messages notify.
     */
    @Override
    public void setReceiveMode(String sessionId, int sessionType, boolean isNotification) {
        IMModuleProxyImpl.getInstance().setReceiveMode(sessionId, sessionType, isNotification);
    }

    @Override
    public void setNoDisturbMode(String sessionId, int sessionType, boolean isNotDisturb) {
        IMModuleProxyImpl.getInstance().setNoDisturbMode(sessionId, sessionType, isNotDisturb);
    }

    @Override
    public void setSessionTop(String sessionId, int sessionType, boolean isTop) {
        IMModuleProxyImpl.getInstance().setSessionTop(sessionId, sessionType, isTop);
    }

    @Override
    public SessionParam getSessionParam(String sessionId, int sessionType) {
        return IMModuleProxyImpl.getInstance().getSessionParam(sessionId, sessionType);
    }

    @Override
    public void notifyAccountChanged(String sessionId, AccountAction action) {
        IMUiKitProxyImpl.getInstance().notifyAccountChanged(sessionId, action);
    }

    @Override
    public void notifyGroupChanged(String groupId, GroupAction action, ActionDesc msg) {
        // GroupAction.DELETE becomes a group dissolution, and every other action becomes a group
        // refresh, both reported through the account-change path.
        IMUiKitProxyImpl.getInstance().notifyAccountChanged(groupId, action == GroupAction.DELETE
                ? AccountAction.ACTION_GROUP_DISSOLUTION : AccountAction.ACTION_GROUP_REFRESH);
    }

    @Override
    public void registerAccountCallback(AccountCallback callback) {
        IMUiKitProxyImpl.getInstance().setAccountCallback(callback);
    }

    @Override
    public void registerAndAddCustomChatListItem(int viewType,
                                                 Class<? extends AdapterBaseView<ChatListAdapterPresenter, TalkMessageBean>> viewHolderClz) {
        // Stored in this instance's map rather than in the proxy; getCustomChatListItems reads it
        // back.
        customChatListItems.put(viewType, viewHolderClz);
    }

    @Override
    public void registerNotificationCallback(NotificationCallback callback) {
        IMUiKitProxyImpl.getInstance().setNotificationCallback(callback);
    }

    @Override
    public void registerUnReadMessageCallback(UnReadMessageCallback callback) {
        IMUiKitProxyImpl.getInstance().setUnReadMessageCallback(callback);
    }

    @Override
    public void registerCustomComponentCallBack(CustomComponentCallBack callBack) {
        IMUiKitProxyImpl.getInstance().setCustomComponentCallBack(callBack);
    }

    @Override
    public void registerOpenChatSettingCallback(OnChatSettingCallback callback) {
        IMUiKitProxyImpl.getInstance().setOpenChatSettingCallback(callback);
    }

    @Override
    public void registerOpenChatUserInfoCallback(OnChatUserInfoCallback callback) {
        IMUiKitProxyImpl.getInstance().setOpenChatUserInfoCallback(callback);
    }

    @Override
    public void registerCommonCallback(CommonCallback callback) {
        IMUiKitProxyImpl.getInstance().setCommonCallback(callback);
    }

    @Override
    public void registerAddChtMeeting(OnChatMeetCallBack callBack) {
        IMUiKitProxyImpl.getInstance().setOnChatMeetCallBack(callBack);
    }

    @Override
    public void registerShareSelectCallback(ShareSelectCallback callBack) {
        IMUiKitProxyImpl.getInstance().setShareSelectCallback(callBack);
    }

    @Override
    public void registerOnShareOverCallback(OnShareOverCallback callBack) {
        IMUiKitProxyImpl.getInstance().registerOnShareOverCallback(callBack);
    }

    /**
     * Opens the history files of the session talkerId (of talkType).
     */
    @Override
    public void openHistoryChatFile(Activity activity, String talkerId, int talkType, boolean isSdCard) {
        Intent intent = new Intent();
        // The activity is named by a string, so renaming or removing that class fails only at
        // runtime, when startActivity cannot resolve it.
        intent.setClassName(activity, "com.ralvalor.im.lib.historyfile.ui.HistoryFileActivityPresenter");
        intent.putExtra("talkerId", talkerId);
        intent.putExtra("chatType", talkType);
        // The history screen receives both the raw talker id and type and the combined session
        // tag.
        intent.putExtra("talkId", ToolUtils.getSessionTag(talkerId, talkType));
        activity.startActivity(intent);
    }

    @Override
    public void registerEncryptListener(OnEncryptListener listener) {
        // Kept here rather than in the proxy and read through getEncryptListener. Passing null
        // clears it.
        encryptListener = listener;
    }

    @Override
    public void notifyMeet(MeetInfo meetInfo) {
        // Uses the component, so it needs the same init-to-release window as the send methods.
        component.chatListCallBack().showMeet(meetInfo);
    }

    /**
     * The host's unread callback learns the count at once.
     */
    @Override
    public void registerInitUnReadMsgCallBack() {
        // The count arrives asynchronously through the subscriber, not as a return value. A
        // failure is only logged and no count is pushed.
        component.proxyRepository().getAllUnReadMsgCount(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: Get unread message count failed. " + e.getMessage());
            }

            @Override
            public void onNext(Integer count) {
                IMUiKitProxyImpl.getInstance().updateUnReadMessageCount(count);
            }
        });
    }

    @Override
    public void registerAtOpenGroupCallBack(OnChatAt2GroupCallBack callBack) {
        IMUiKitProxyImpl.getInstance().setAt2GroupMembersCallback(callBack);
    }

    @Override
    public void registerSessionDeleteCallBack(SessionDeleteCallBack callBack) {
        IMUiKitProxyImpl.getInstance().setSessionDeleteCallBack(callBack);
    }

    @Override
    public void registerAtMembsItemClickCallBack(String sessionId, String accountId, String accountName) {
        // The proxy takes the name before the id, so the argument order here is the reverse of
        // this method's parameters.
        IMUiKitProxyImpl.getInstance().notifyGroupMembsItemClick(sessionId, accountName, accountId);
    }

    /**
     * Shares the text with sessions the user picks.
     */
    @Override
    public void forwardThirdContent(Activity activity, String data) {
        // The FORWARD action makes ShareViewSessionList treat this as a forward. The text in
        // EXTRA_TEXT becomes the confirm dialog's preview.
        Intent intent = new Intent("android.intent.action.FORWARD");
        intent.setClassName(activity, "com.ralvalor.im.lib.share.ShareSessionListActivity");
        intent.putExtra("FORWARD_MSG_TYPE", 0);
        intent.putExtra(Intent.EXTRA_TEXT, data);
        activity.startActivity(intent);
    }

    public void registerOnImInitStateCallback(OnImInitStateCallback callback) {
        IMUiKitProxyImpl.getInstance().setOnImInitStateCallback(callback);
    }

    public void registerNotificationChannelCallback(NotificationChannelCallback callback) {
        IMUiKitProxyImpl.getInstance().setNotificationChannelCallback(callback);
    }

    public void registerOnOpenChatPageCallback(OnOpenChatPageCallback callback) {
        IMUiKitProxyImpl.getInstance().setOnOpenChatPageCallback(callback);
    }

    public void registerOnAudioRecordCallback(OnAudioRecordCallback callback) {
        IMUiKitProxyImpl.getInstance().setOnAudioRecordCallback(callback);
    }

    public void registerUserAccessToOption(OnUserCanAccessToOptionCallBack callback) {
        IMUiKitProxyImpl.getInstance().setUserAccessToOption(callback);
    }

    public void registerUpDateSessionConfig(UpDateSessionConfigCallback callback) {
        IMUiKitProxyImpl.getInstance().setUpDateSessionConfig(callback);
    }
}
