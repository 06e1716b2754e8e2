/*
 * Declares what the IM UI needs from its host application, as one interface with two groups of
 * methods. The first group takes callback objects through setters: notification channel, account
 * data, unread counts, chat and settings pages, meetings, sharing, audio recording, custom
 * components, option access, session deletion, init state and session config. The second group
 * holds methods the UI calls directly. Account lookup comes in two forms: an asynchronous one that
 * delivers an AccountBean to an rx Subscriber, and a synchronous one that returns it. Several
 * direct calls sit beside a setter taking the matching callback type, such as
 * registerOnShareOverCallback with shareOverCallback, setSessionDeleteCallBack with
 * onSessionDelete, and setUserAccessToOption with isAccessToOption.
 */
package com.ralvalor.im.core.proxy;

import android.content.Context;

import androidx.annotation.NonNull;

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
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.lib.action.bean.OptionBean;

import rx.Subscriber;

/**
 * IM UI 的代理，用于向 IM UI 提供各种 Callback 的实现类
 */
public interface IMUiKitProxy {
    /** 通知渠道 实现 **/
    void setNotificationChannelCallback(NotificationChannelCallback notificationChannelCallback);
    /** 1、 用户数据 实现 **/
    void setAccountCallback(AccountCallback accountCallback);
    /** 2、 各种通知 的 实现 **/
    void setNotificationCallback(NotificationCallback notificationCallback);
    /** 3、 未读消息 实现 **/
    void setUnReadMessageCallback(UnReadMessageCallback unReadMessageCallback);
    /** 4、 通用功能 实现 **/
    void setCommonCallback(CommonCallback commonCallback);
    /** 5、 打开 会话设置 页面 实现 **/
    void setOpenChatSettingCallback(OnChatSettingCallback openChatSettingCallback);
    /** 6、 打开 用户详情 页面 实现 **/
    void setOpenChatUserInfoCallback(OnChatUserInfoCallback openChatCardInfoCallback);
    /** 7、 打开 聊天页面 实现 **/
    void setOnOpenChatPageCallback(OnOpenChatPageCallback OnOpenChatPageCallback);
    /** 8、 会议 实现 **/
    void setOnChatMeetCallBack(OnChatMeetCallBack onChatMeetCallBack);
    /** 9、 分享选择 实现 **/
    void setShareSelectCallback(ShareSelectCallback shareSelectCallback);
    /** 10、 录音回调 实现 **/
    void setOnAudioRecordCallback(OnAudioRecordCallback onAudioRecordCallback);
    /** 11、 注册 自定义 组件回调 实现  **/
    void setCustomComponentCallBack(CustomComponentCallBack customComponentCallBack);
    /** 12、 注册 组件管理权限回调 实现  **/
    void setUserAccessToOption(OnUserCanAccessToOptionCallBack callback);
    /** 13、 注册 会话删除回调 实现  **/
    void setSessionDeleteCallBack(SessionDeleteCallBack callBack);
    /** 14、 注册 IM UI 初始化是否成功的通知 实现  **/
    void setOnImInitStateCallback(OnImInitStateCallback onImInitStateCallback);
    /** 获取 账号的渠道信息 **/
    String getChannelId();
    /** 15、 注册 分享回调              **/
    void registerOnShareOverCallback(OnShareOverCallback shareOverCallback);
    /** 分享结束 回调 **/
    void shareOverCallback(Context context);
    /** 16、 音视频是否在通话 **/
    boolean audioIsWorking();

    /** 定制化的逻辑实现 **/
    /** 异步获取账号信息 **/
    void getAccount(String communityId, int type, Subscriber<AccountBean> subscriber);
    /** 同步获取账号信息 **/
    AccountBean getAccount(String id, int type);
    /** 通知账号发生了变化 **/
    void notifyAccountChanged(String id, AccountAction type);
    /** 发送会话通知 **/
    boolean notify(TalkSessionBean talkSession, int messageCount, boolean atMe);
    /** 更新未读数目 **/
    void updateUnReadMessageCount(int count);
    /** 设置打开会话设置页面 **/
    boolean openChatSettingCallback(String communityId, int type);
    /** 设置打开 用户详情页面 **/
    boolean openChatUserInfoCallback(String communityId);
    /** 是否显示群组设置 **/
    boolean isShowGroupSetting(String groupName);
    /** 开始定位 **/
    void startLocation(String communityId);
    /** 启动本地语音通话 **/
    void startCallback(String communityId);
    /** 启动视频或语音通话 **/
    void startCallback(String communityId, int type);
    /** 启动本地语音 消息 **/
    void startVoice(String communityId,int conference);
    /** 追加恢复本地会议信息 **/
    void addMeeting(String communityId, String conferenceId);
    /** 会话下 联系人 **/
    void callSessionContact(Context context, int type, String sessionId);
    /** 会话下 查找聊天 **/
    void callSessionSearch(Context context, String type, int searchType,  String groupId);
    /** 追加提醒群成员 **/
    void setAt2GroupMembersCallback(OnChatAt2GroupCallBack onChatAt2GroupCallBack);
    /** 清除会话缓存  **/
    void clearSessionCache();
    /** 跳转 提醒人回调  **/
    void go2AtGroupMembersList(String groupName, String groupId);
    /** 群成员点击回调  **/
    void notifyGroupMembsItemClick(String sessionId,String sessionName,String sessionType);
    /** 更新配置界面 **/
    void upDateConfigUi(@NonNull String communityId, @NonNull boolean enabled, @NonNull String value);
    /** 取消此会话的通知 **/
    void cancelNotification(String communityId,int messageCount);
    /** 自定义组件回调 **/
    void onCustomComponentCallBack(Context context, String title, int action, OptionBean optionBean);
    /** 自定义消息的会话提示文本 **/
    String onCustomMsgSessionShowTip(boolean atMe, String UnReadCount);
    /** 会话删除 回调 **/
    void onSessionDelete(TalkSessionBean talkSession);
    /** 会话设置 会话设置页面底部 自定义 **/
    int[] getCancelBottomMenuId(String userNumber, int userRole);
    /** 设置session 配置 **/
    void setUpDateSessionConfig(UpDateSessionConfigCallback upDateSessionConfigCallback);
    /** 是否有权限使用该组件 **/
    boolean isAccessToOption(OptionBean optionBean);
    /** IM 初始化成功 / 失败 **/
    void onInitFinished();
    /**
     * Failure counterpart of onInitFinished; the pair reports how IM initialization ended, and
     * setOnImInitStateCallback takes a listener of the matching type. The method takes no
     * arguments and returns nothing, so no error cause, code or retry decision passes through it.
     * Any detail about why initialization failed has to travel another way.
     */
    void onInitFailed();
}
