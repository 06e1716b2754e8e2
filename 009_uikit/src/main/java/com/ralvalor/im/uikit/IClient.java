package com.ralvalor.im.uikit;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.callback.ClearSessionDataCallback;
import com.ralvalor.im.core.callback.CommonCallback;
import com.ralvalor.im.core.callback.NotificationCallback;
import com.ralvalor.im.core.callback.OnChatAt2GroupCallBack;
import com.ralvalor.im.core.callback.OnChatMeetCallBack;
import com.ralvalor.im.core.callback.OnChatSettingCallback;
import com.ralvalor.im.core.callback.OnChatUserInfoCallback;
import com.ralvalor.im.core.callback.OnShareOverCallback;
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
import com.ralvalor.im.uikit.ui.view.CustomBaseChatItem;

import java.util.List;

/**
 * 客户端初始化接口以及对外方法声明
 */
public interface IClient {
    /**
     *  im模块初始化
     * @param context 上下文
     * @param imkitParams     初始化参数
     * @param uiKitOptions  uiKit的设置
     */
     void init(Context context, @NonNull UiKitParams imkitParams, @Nullable UiKitOptions uiKitOptions);

    /**
     * 释放资源
     * @param flag 类型
     */
     void release(int flag);

    /**
     * 获取UiKitOptions 配置
     * @return UiKitOptions
     */
        UiKitOptions getOptions();
    /**
     * 发送文本通知消息
     * @param session 会话Id
     * @param sessionType 1代表人对人会话，2代表群聊
     * @param textMessageBean
     */
     void sendNotifyTextMessage(String session , int sessionType , TalkNotifyBean textMessageBean);

    /**
     * 发送分享消息
     * @param session           会话Id
     * @param shareContactVcards 分享的内容
     */
    void sendShareContact(int session, List<ShareBean> shareContactVcards);

    /**
     * 发送自定义类型的消息
     * @param session           会话Id
     * @param sessionType       会话类型
     * @param customMessageBean 消息对象
     */
     void sendCustomTextMessage(String session , int sessionType , TalkCustomBean customMessageBean);

    /**
     * 清除指定会话数据
     * @param sessionId 会话ID
     * @param sessionType 会话类型
     */
    void clearSessionData(String sessionId, int sessionType);

    /**
     * 清除指定会话数据,带有清除结果回调,可在回调中获取清除结果
     * @param sessionId 会话ID
     * @param sessionType 会话类型
     * @param callback 消息清除回调
     */
    void clearSessionData(String sessionId, int sessionType,ClearSessionDataCallback callback);

    /**
     * 清除所有会话消息
     */
    void clearAllSessionData();

    /**
     * 清除所有人员和群组相关数据
     */
    void clearAllCacheData();

    /**
     * 删除第三方消息内容
     * @param messageBean 指定的消息对象
     */
    void deleteThirdMessage(TalkMessageBean messageBean);

    /**
     * 设置会话接收模式
     * @param talkerId 前台会话Id
     * @param talkType 会话类型
     * @param noReceive true表示不接收消息
     */
     void setReceiveMode(String talkerId, int talkType, boolean noReceive);

    /**
     * 设置消息通知模式
     * @param talkerId  前台会话Id
     * @param talkType  会话类型 1为单聊 2为群聊
     * @param noDisturb true表示消息通知不提示紧密通知
     */
    void setNoDisturbMode(String talkerId, int talkType, boolean noDisturb);

    /**
     * 设置会话否为置顶
     * @param talkerId 前台会话Id
     * @param talkType 会话类型 1为单聊 2为群聊
     * @param toTop 是否需要置顶
     */
    void setSessionTop(String talkerId, int talkType, boolean toTop);


    /**
     * 获取会话的参数
     * @param sessionId 会话Id
     * @param sessionType 会话类型
     * @return SessionParam
     */
    SessionParam getSessionParam(String sessionId, int sessionType);


    /**
     * 通知通讯录数据变化信息
     * @param accountId    通讯录id
     * @param accountAction 通讯录变化信息 {@link AccountAction}
     */
    void notifyAccountChanged(String accountId, AccountAction accountAction);

    /**
     * 通知群组数据变化信息
     * @param groupId      群id
     * @param groupAction 群组变化信息  {@link GroupAction}
     */
    void notifyGroupChanged(String groupId, GroupAction groupAction, ActionDesc description);


    /**
     * 注册 {@link AccountCallback} 可根据返回值判断人员或者组是否需要更新
     * @param callback 回调函数 {@link AccountCallback}
     */
    void registerAccountCallback(AccountCallback callback);

    /**
     * 注册通知发送模板接口
     * @param callback 回调接口 {@link NotificationCallback}
     */
    void registerNotificationCallback(NotificationCallback callback);

    /**
     * 注册未读消息设置接口，需要在通讯录初始化前注册，如果需要调用 {@link #registerInitUnReadMsgCallBack}
     * 方法规定时间异步后调用，从而实现延时加载数据，提高性能
     * @param callback 回调接口 {@link UnReadMessageCallback}
     */
    void registerUnReadMessageCallback(UnReadMessageCallback callback);

    /**
     * 注册聊天界面设置接口
     * @param callback 回调接口 {@link OnChatSettingCallback}
     */
    void registerOpenChatSettingCallback(OnChatSettingCallback callback);

    /**
     * 注册聊天用户信息接口
     * @param callback 回调接口 {@link OnChatUserInfoCallback}
     */
    void registerOpenChatUserInfoCallback(OnChatUserInfoCallback callback);

    /**
     * 注册公共回调,{@link CommonCallback#isEnableCheckMultiClientLogin} 方法决定是否需要
     * 检测多端登陆
     * @param callback 回调函数
     */
    void registerCommonCallback(CommonCallback callback);


    /**
     * 注册一个聊天加会议接口
     * @param callBack 回调接口 {@link OnChatMeetCallBack}
     */
    void registerAddChtMeeting(OnChatMeetCallBack callBack);

    /**
     * 注册一个分享选择界面需要自定义的View的接口（目前包括 ：单选多选（右侧的圆形）和功能键(发送按哪)）
     * @param callBack 回调接口 {@link ShareSelectCallback}
     */
    void registerShareSelectCallback(ShareSelectCallback callBack);

    /**
     * 注册分享完成续要处理的事件
     * @param callback 回调接口 {@link OnShareOverCallback}
     */
    void registerOnShareOverCallback(OnShareOverCallback callback);

    /**
     * 查看历史对话中的文件信息
     * @param activity    当前的界面
     * @param talkerId     会话Id
     * @param talkType     会话类型
     * @param isConfidence 是否是插入密文文件
     */
    void openHistoryChatFile(Activity activity, String talkerId, int talkType, boolean isConfidence);

    /**
     * 通知会议状态
     * @param meetInfo 会议信息
     */
    void notifyMeet(MeetInfo meetInfo);

    /**
     * 注册 UI 层获取未读消息服务的回调
     */
    void registerInitUnReadMsgCallBack();

    /**
     * 注册一个聊天@人员需要跳转消息列表的接口
     * @param callBack 回调接口 {@link OnChatAt2GroupCallBack}
     */
    void registerAtOpenGroupCallBack(OnChatAt2GroupCallBack callBack);

    /**
     * 注册一个@列表item点击接口
     * @param talkerId 组id
     * @param itemId   成员id
     */
    void registerAtMembsItemClickCallBack(String talkerId, String itemId,String atName);

    /**
     * 转发第三方内容
     * @param activity    当前的界面
     * @param initPairKey 初始化配对ID
     */
    void forwardThirdContent(Activity activity, String initPairKey);

    /**
     * 注册一个自定义聊天item的类型
     * @param type 此类型必须大于200 以免与框架定义的类型重复
     * @param itemClass 自定义的聊天的item
     */
    void registerAndAddCustomChatListItem( int type, Class<? extends CustomBaseChatItem> itemClass);
}
