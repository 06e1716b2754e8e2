/*
 * Keeps one eagerly created instance that holds every callback the host installed. Each set method
 * replaces the earlier callback, and passing null removes it. Most forwarding methods check their
 * callback first and, when it is absent, either do nothing or return a fallback: null, false, an
 * empty array, or true for isAccessToOption. getAccount also fills the shared DataCache, which
 * notifyAccountChanged and clearSessionCache empty. cancelNotification goes to NotificationUtil,
 * and notifyGroupMembsItemClick goes to the chat list through ImUiKit's component, so neither uses
 * a host callback.
 */
package com.ralvalor.im.core.proxy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvalor.im.base.di.component.RepositoryComponent;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.callback.CommonCallback;
import com.ralvalor.im.core.callback.CustomComponentCallBack;
import com.ralvalor.im.core.callback.NotificationCallback;
import com.ralvalor.im.core.callback.NotificationChannelCallback;
import com.ralvalor.im.core.callback.OnAudioRecordCallback;
import com.ralvalor.im.core.callback.OnChatAt2GroupCallBack;
import com.ralvalor.im.core.callback.OnChatMeetCallBack;
import com.ralvalor.im.core.callback.OnChatSettingCallback;
import com.ralvalor.im.core.callback.OnChatUserInfoCallback;
import com.ralvalor.im.core.callback.OnImInitStateCallback;
import com.ralvalor.im.core.callback.OnOpenChatPageCallback;
import com.ralvalor.im.core.callback.OnShareOverCallback;
import com.ralvalor.im.core.callback.OnUserCanAccessToOptionCallBack;
import com.ralvalor.im.core.callback.SessionDeleteCallBack;
import com.ralvalor.im.core.callback.ShareSelectCallback;
import com.ralvalor.im.core.callback.UnReadMessageCallback;
import com.ralvalor.im.core.callback.UpDateSessionConfigCallback;
import com.ralvalor.im.core.model.account.AccountAction;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.event.IMProxySessionEvent;
import com.ralvalor.im.core.model.message.NotificationBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.utils.DataCache;
import com.ralvalor.im.core.utils.ToolUtils;
import com.ralvalor.im.lib.action.bean.OptionBean;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.notification.NotificationUtil;

import rx.Subscriber;

/**
 * Holds the callbacks the host registered through ImUiKit and hands the kit's requests on to
 * them. Where the host registered nothing, the kit does without.
 */
public class IMUiKitProxyImpl implements IMUiKitProxy {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same set of callbacks.
     */
    private static final IMUiKitProxyImpl INSTANCE = new IMUiKitProxyImpl();

    /**
     * Each field holds at most one host callback; a later set call overwrites the earlier one
     * without notice.
     */
    private NotificationChannelCallback notificationChannelCallback;
    private AccountCallback accountCallback;
    private NotificationCallback notificationCallback;
    private UnReadMessageCallback unReadMessageCallback;
    private CommonCallback commonCallback;
    private OnChatSettingCallback openChatSettingCallback;
    private OnChatUserInfoCallback openChatUserInfoCallback;
    private OnOpenChatPageCallback onOpenChatPageCallback;
    private OnChatMeetCallBack onChatMeetCallBack;
    private ShareSelectCallback shareSelectCallback;
    private OnAudioRecordCallback onAudioRecordCallback;
    private CustomComponentCallBack customComponentCallBack;
    private OnUserCanAccessToOptionCallBack userCanAccessToOptionCallBack;
    private SessionDeleteCallBack sessionDeleteCallBack;
    private OnImInitStateCallback onImInitStateCallback;
    private OnShareOverCallback shareOverCallback;
    private OnChatAt2GroupCallBack onChatAt2GroupCallBack;
    private UpDateSessionConfigCallback upDateSessionConfigCallback;

    public static IMUiKitProxyImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private IMUiKitProxyImpl() {
    }

    @Override
    public void setNotificationChannelCallback(NotificationChannelCallback notificationChannelCallback) {
        this.notificationChannelCallback = notificationChannelCallback;
    }

    @Override
    public void setAccountCallback(AccountCallback accountCallback) {
        this.accountCallback = accountCallback;
    }

    @Override
    public void setNotificationCallback(NotificationCallback notificationCallback) {
        this.notificationCallback = notificationCallback;
    }

    @Override
    public void setUnReadMessageCallback(UnReadMessageCallback unReadMessageCallback) {
        this.unReadMessageCallback = unReadMessageCallback;
    }

    @Override
    public void setCommonCallback(CommonCallback commonCallback) {
        this.commonCallback = commonCallback;
    }

    @Override
    public void setOpenChatSettingCallback(OnChatSettingCallback openChatSettingCallback) {
        this.openChatSettingCallback = openChatSettingCallback;
    }

    @Override
    public void setOpenChatUserInfoCallback(OnChatUserInfoCallback openChatCardInfoCallback) {
        this.openChatUserInfoCallback = openChatCardInfoCallback;
    }

    @Override
    public void setOnOpenChatPageCallback(OnOpenChatPageCallback onOpenChatPageCallback) {
        this.onOpenChatPageCallback = onOpenChatPageCallback;
    }

    @Override
    public void setOnChatMeetCallBack(OnChatMeetCallBack onChatMeetCallBack) {
        this.onChatMeetCallBack = onChatMeetCallBack;
    }

    @Override
    public void setShareSelectCallback(ShareSelectCallback shareSelectCallback) {
        this.shareSelectCallback = shareSelectCallback;
    }

    @Override
    public void setOnAudioRecordCallback(OnAudioRecordCallback onAudioRecordCallback) {
        this.onAudioRecordCallback = onAudioRecordCallback;
    }

    @Override
    public void setCustomComponentCallBack(CustomComponentCallBack customComponentCallBack) {
        this.customComponentCallBack = customComponentCallBack;
    }

    @Override
    public void setUserAccessToOption(OnUserCanAccessToOptionCallBack callback) {
        this.userCanAccessToOptionCallBack = callback;
    }

    @Override
    public void setSessionDeleteCallBack(SessionDeleteCallBack callBack) {
        this.sessionDeleteCallBack = callBack;
    }

    @Override
    public void setOnImInitStateCallback(OnImInitStateCallback onImInitStateCallback) {
        this.onImInitStateCallback = onImInitStateCallback;
    }

    @Override
    public String getChannelId() {
        // Returns null when no channel callback is installed.
        return notificationChannelCallback == null ? null : notificationChannelCallback.getChannelId();
    }

    @Override
    public void registerOnShareOverCallback(OnShareOverCallback shareOverCallback) {
        this.shareOverCallback = shareOverCallback;
    }

    @Override
    public void shareOverCallback(Context context) {
        // With no registered listener, the share-over notice is dropped.
        if (shareOverCallback != null) {
            shareOverCallback.onShareOver(context);
        }
    }

    @Override
    public boolean audioIsWorking() {
        // False when no recorder callback is installed, so the kit then treats audio as idle.
        return onAudioRecordCallback != null && onAudioRecordCallback.isAudioWorking();
    }

    @Override
    public void getAccount(String communityId, int type, Subscriber<AccountBean> subscriber) {
        // Runs synchronously on the caller's thread. The subscriber receives exactly one account
        // and then completion; onError is never called here, so an exception from the host reaches
        // the caller directly.
        subscriber.onNext(getAccount(communityId, type));
        subscriber.onCompleted();
    }

    /**
     * The host's account, cached under the session flag; without a host callback, the account
     * shows as itself.
     */
    @Override
    public AccountBean getAccount(String id, int type) {
        // With no host callback, or a host that returns null, this falls back to an AccountBean
        // built from the id alone.
        AccountBean bean = accountCallback == null ? null : accountCallback.getAccount(id);
        if (bean == null) {
            bean = new AccountBean(id, id, null);
        }
        // The cache entry is written on every call, including the fallback, under the tag that
        // ToolUtils.getSessionTag builds from id and type.
        DataCache.getInstance().put(ToolUtils.getSessionTag(id, type), bean);
        return bean;
    }

    @Override
    public void notifyAccountChanged(String id, AccountAction type) {
        // Any account change drops every cached entry, not just the one for id, and then posts a
        // bus event asking the session list to refresh.
        DataCache.getInstance().clearAll();
        BusProvider.getInstance().post(new IMProxySessionEvent.RefreshSessionListEvent());
    }

    /**
     * True when the host shows the notification itself.
     */
    @Override
    public boolean notify(TalkSessionBean talkSession, int messageCount, boolean atMe) {
        // Returns false when no host callback is set, leaving the notification to the caller.
        if (notificationCallback == null) {
            return false;
        }
        // Bundles the session, count and at-me flag into one NotificationBean for the host.
        notificationCallback.notify(new NotificationBean(talkSession, messageCount, atMe));
        return true;
    }

    @Override
    public void updateUnReadMessageCount(int count) {
        // The count is dropped when no listener is set.
        if (unReadMessageCallback != null) {
            unReadMessageCallback.onUnReadMessageCount(count);
        }
    }

    @Override
    public boolean openChatSettingCallback(String communityId, int type) {
        // The host is asked only when a callback exists. False means either no callback or a host
        // that returned false.
        return openChatSettingCallback != null && openChatSettingCallback.openChatSetting(communityId, type);
    }

    @Override
    public boolean openChatUserInfoCallback(String communityId) {
        return openChatUserInfoCallback != null && openChatUserInfoCallback.openChatUserInfo(communityId);
    }

    @Override
    public boolean isShowGroupSetting(String groupName) {
        // The same settings callback decides whether group settings are shown; without it the
        // answer is false.
        return openChatSettingCallback != null && openChatSettingCallback.isShowGroupSetting(groupName);
    }

    /**
     * Location, contact and search requests all go to the single common callback and are dropped
     * without it.
     */
    @Override
    public void startLocation(String communityId) {
        if (commonCallback != null) {
            commonCallback.startLocation(communityId);
        }
    }

    @Override
    public void startCallback(String communityId) {
        // The one-argument form always passes type 1.
        startCallback(communityId, 1);
    }

    @Override
    public void startCallback(String communityId, int type) {
        if (onChatMeetCallBack != null) {
            onChatMeetCallBack.startCallback(communityId, type);
        }
    }

    /**
     * Meeting requests (voice, callback, join) are dropped when no meet callback is installed.
     */
    @Override
    public void startVoice(String communityId, int conference) {
        if (onChatMeetCallBack != null) {
            onChatMeetCallBack.startVoice(communityId, conference);
        }
    }

    @Override
    public void addMeeting(String communityId, String conferenceId) {
        if (onChatMeetCallBack != null) {
            onChatMeetCallBack.addMeeting(communityId, conferenceId);
        }
    }

    @Override
    public void callSessionContact(Context context, int type, String sessionId) {
        if (commonCallback != null) {
            commonCallback.callSessionContact(context, type, sessionId);
        }
    }

    @Override
    public void callSessionSearch(Context context, String type, int searchType, String groupId) {
        if (commonCallback != null) {
            commonCallback.callSessionSearch(context, type, searchType, groupId);
        }
    }

    /**
     * Installs the callback that go2AtGroupMembersList uses.
     */
    @Override
    public void setAt2GroupMembersCallback(OnChatAt2GroupCallBack onChatAt2GroupCallBack) {
        this.onChatAt2GroupCallBack = onChatAt2GroupCallBack;
    }

    @Override
    public void clearSessionCache() {
        // Empties the same DataCache that getAccount fills, but unlike notifyAccountChanged it
        // posts no refresh event.
        DataCache.getInstance().clearAll();
    }

    @Override
    public void go2AtGroupMembersList(String groupName, String groupId) {
        if (onChatAt2GroupCallBack != null) {
            onChatAt2GroupCallBack.go2AtGroupMembersList(groupName, groupId);
        }
    }

    @Override
    public void notifyGroupMembsItemClick(String sessionId, String sessionName, String sessionType) {
        // ImUiKit.registerAtMembsItemClickCallBack hands the member's name and account on here.
        RepositoryComponent component = ImUiKit.getInstance().getComponent();
        // Nothing happens before ImUiKit has built its component. addAtMember receives sessionType
        // as its account argument and sessionName as its name argument.
        if (component != null) {
            component.chatListCallBack().addAtMember(sessionId, sessionType, sessionName);
        }
    }

    @Override
    public void upDateConfigUi(@NonNull String communityId, @NonNull boolean enabled, @NonNull String value) {
        // Nothing happens until setUpDateSessionConfig installs a callback.
        if (upDateSessionConfigCallback != null) {
            upDateSessionConfigCallback.upDate(communityId, enabled, value);
        }
    }

    @Override
    public void cancelNotification(String communityId, int messageCount) {
        // Cancels through NotificationUtil by community id, whether or not the host installed any
        // callback.
        NotificationUtil.getInstance().cancelNotification(communityId);
    }

    @Override
    public void onCustomComponentCallBack(Context context, String title, int action, OptionBean optionBean) {
        if (customComponentCallBack != null) {
            customComponentCallBack.onCustomComponent(context, title, action, optionBean);
        }
    }

    @Override
    public String onCustomMsgSessionShowTip(boolean atMe, String UnReadCount) {
        // Returns null without a custom component callback; the unread count arrives as a string.
        return customComponentCallBack == null ? null : customComponentCallBack.getSessionShowTip(atMe, UnReadCount);
    }

    @Override
    public void onSessionDelete(TalkSessionBean talkSession) {
        if (sessionDeleteCallBack != null) {
            sessionDeleteCallBack.onSessionDelete(talkSession);
        }
    }

    @Override
    public int[] getCancelBottomMenuId(String userNumber, int userRole) {
        // Returns an empty array rather than null when no callback is set, so callers can iterate
        // over the result directly.
        return commonCallback == null ? new int[0] : commonCallback.getCancelBottomMenuId(userNumber, userRole);
    }

    @Override
    public void setUpDateSessionConfig(UpDateSessionConfigCallback upDateSessionConfigCallback) {
        this.upDateSessionConfigCallback = upDateSessionConfigCallback;
    }

    @Override
    public boolean isAccessToOption(OptionBean optionBean) {
        // The default is inverted here: with no callback every option is allowed, whereas the
        // other boolean queries default to false.
        return userCanAccessToOptionCallBack == null || userCanAccessToOptionCallBack.isAccessToOption(optionBean);
    }

    @Override
    public void onInitFinished() {
        // Both init results are dropped when no state callback is registered.
        if (onImInitStateCallback != null) {
            onImInitStateCallback.onInitFinished();
        }
    }

    @Override
    public void onInitFailed() {
        if (onImInitStateCallback != null) {
            onImInitStateCallback.onInitFailed();
        }
    }
}
