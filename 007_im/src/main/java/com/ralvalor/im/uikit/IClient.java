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
import com.ralvalor.im.core.callback.OnCustomItemViewCallback;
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

import java.util.List;

/**
 * describe 用户提供的操作类
 */

public interface IClient {

    /**
     * 初始化方法
     */

    void init(Context context, @NonNull UiKitParams uiParam, @Nullable UiKitOptions options);

    /**
     * Overload without UiKitParams; the UI parameters must then come from elsewhere, since only
     * options may be passed and options may be null.
     */
    void init(Context context, @Nullable UiKitOptions options);


    /**
     * @param type 账户登出类型
     *             退出登出时调用此接口进行数据清理
     */
    void release(int type);


    // ==================================  配置相关 ==================================



    /**
     * 获取接口相关配置
     */
    UiKitOptions getOptions();


    // ==================================  消息发送相关接口 ==================================

    /**
     * 发送带有特定类型的通知消息
     * @param talkerId 目标ID
     * @param talkType 目标类型
     * @param notifyBean 消息内容体
     */
    void sendNotifyTextMessage(String talkerId, int talkType, TalkNotifyBean notifyBean);


    /**
     * 群名片发送
     * @param talkType 目标类型
     * @param contactInfo 群名片信息Bean
     */
    void sendShareContact(int talkType, List<ShareBean> contactInfo);


    /**
     * 自定义的富文本 - 发送出去的消息
     * @param talkerId 目标ID
     * @param talkType 目标类型
     * @param customBean 消息内容体
     */
    void sendCustomTextMessage(String talkerId, int talkType, TalkCustomBean customBean);


    // ==================================  消息清理相关接口 ==================================

    /**
     * 清除指定会话的聊天记录
     * @param talkerId 目标ID
     * @param talkType 目标类型
     */
    void clearSessionData(String talkerId, int talkType);

    /**
     * 清除指定会话的聊天记录
     * @param talkerId 目标ID
     * @param talkType 目标类型
     * @param callback 清理结果回调
     */
    void clearSessionData(String talkerId, int talkType, ClearSessionDataCallback callback);

    /**
     * 清除所有聊天记录
     */
    void clearAllSessionData();

    /**
     * 清除缓存数据
     */
    void clearAllCacheData();

    /**
     * 删除第三方发送的消息
     * @param bean 被删除的消息
     */
    void deleteThirdMessage(TalkMessageBean bean);

    // ==================================  聊天设置相关接口 ==================================

    /**
     * 设置接收模式
     * @param talkerId 目标ID
     * @param talkType 目标类型
     * @param receiveMode 接收模式
     */
    void setReceiveMode(String talkerId, int talkType, boolean receiveMode);


    /**
     * 设置免打扰
     * @param talkerId 目标ID
     * @param talkType 目标类型
     * @param noDisturbMode 免打扰模式
     */
    void setNoDisturbMode(String talkerId, int talkType, boolean noDisturbMode);


    /**
     * 设置会话置顶
     * @param talkerId 目标ID
     * @param talkType 目标类型
     * @param top 是否置顶
     */
    void setSessionTop(String talkerId, int talkType, boolean top);

    /***
     * 获取会话信息
     * @param talkerId 目标ID
     * @param talkType 目标类型
     */
    SessionParam getSessionParam(String talkerId, int talkType);


    /**
     * 群同步后的修改通知
     * @param talkerId 目标ID
     * @param action 修改对象名
     * @param groupAction 修改类型
     */
    void notifyGroupChanged(String talkerId, GroupAction groupAction, ActionDesc action);

    /**
     * 账号同步后的修改通知
     * @param talkerId 目标ID
     * @param action 修改类型
     */
    void notifyAccountChanged(String talkerId, AccountAction action);


    // ==================================  页面跳转相关 ==================================

    /**
     * 打开聊天文件页面
     * @param activity 当前页面对象
     * @param userId 当前页面Id
     * @param talkType 当前页面类型
     */
    void openHistoryChatFile(Activity activity, String userId, int talkType,boolean addGroupManange);


    /**
     * 开启会议的回调
     * @param meetInfo 会议信息
     */
    void notifyMeet(MeetInfo meetInfo);


    // ==================================  Callback接口回调 ==================================


    /**
     * 打开聊天@界面的回调 开启@界面
     */
    void registerAtOpenGroupCallBack(OnChatAt2GroupCallBack callBack);

    /**
     * @ 面板的点击回调 并且插入
     */
    void registerAtMembsItemClickCallBack(String memberId,String memberType,String memberName);

    /**
     * 打开聊天相关配置的回调
     */
    void registerOpenChatSettingCallback(OnChatSettingCallback callback);

    /**
     * 设置功能框的回调
     */
    void registerOpenChatUserInfoCallback(OnChatUserInfoCallback callback);

    /**
     * 注册通知消息
     */
    void registerNotificationCallback(NotificationCallback callback);

    /**
     * 注册初始未读消息
     */
    void registerInitUnReadMsgCallBack();

    /**
     * Unlike registerInitUnReadMsgCallBack, this takes the callback that receives unread message
     * changes.
     */
    void registerUnReadMessageCallback(UnReadMessageCallback callback);

    /**
     * 开启会议的设置回调
     */
    void registerAddChtMeeting(OnChatMeetCallBack callback);

    /**
     * 注册帐号修改通知事件
     */
    void registerAccountCallback(AccountCallback callback);


    /**
     * 注册群组名片的选项卡回调
     */
    void registerShareSelectCallback(ShareSelectCallback callback);

    /**
     * 注册通用回调
     */
    void registerCommonCallback(CommonCallback callback);


    /**
     * 第三方文件选择的回调
     */
    void registerOnShareOverCallback(OnShareOverCallback callback);

    /**
     * 注册第三方自定义item 创建的接口
     */
    void registerOnCustomItemViewCallback(OnCustomItemViewCallback callback);


    /**
     * 第三方content 回调
     */
    void forwardThirdContent(Activity activity,String content);
}
