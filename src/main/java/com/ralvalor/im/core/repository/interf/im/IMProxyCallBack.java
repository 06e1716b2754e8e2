package com.ralvalor.im.core.repository.interf.im;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.model.message.file.FileInfo;

import java.util.List;

/**
 * Callbacks from the IM SDK back-end. Every method returns an int status code to the SDK.
 */
public interface IMProxyCallBack {

    /*************************************SDK 初始化CallBack函数***********************************************/

    /**
     * sdk初始化成功
     */
    int onInitFinished();

    /**
     * sdk初始化失败
     */
    int onInitFailed();

    /*************************************IM 后台 session 变化Callback函数***********************************************/

    /**
     * 创建新session
     * @param bean 新创建出来的session
     */
    int onCreateNewSession(TalkSessionBean bean);

    /**
     * 删除会话
     * @param bean 被删除的session
     */
    int onDeleteSession(TalkSessionBean bean);

    /**
     * 刷新session
     * @param bean 刷新的session
     */
    int onRefreshSession(TalkSessionBean bean);



    /*************************************IM 后台 MESSAGE 变化Callback函数***********************************************/

    /**
     * 收取一条或多条消息
     * @param sessionId 消息接收到的session ID
     * @param messages  接收到的消息链表
     */
    int onReceiveNewMessage(String sessionId, List<TalkMessageBean> messages);

    /**
     * 收取一条或多条消息
     * @param msgComeListBean 消息所属的session
     * @param messages 接收到的消息链表
     */
    int onRemainNewMessage(TalkSessionBean msgComeListBean, List<TalkMessageBean> messages);

    /**
     * 删除某条消息
     * @param sessionId 被删除的消息所属session的ID
     * @param talkMessageBean 被删除的消息
     */
    int onDeleteMessage(String sessionId, TalkMessageBean talkMessageBean);

    /**
     * 刷新某条消息
     * @param sessionId 刷新的消息所属session的ID
     * @param talkMessageBean 刷新的消息
     */
    int onRefreshMessage(String sessionId, TalkMessageBean talkMessageBean);

    /**
     * 刷新整个消息列表
     */
    int refreshMessageList();

    /********************************IM 后台 发送 MESSAGE 三个Callback函数**************************************************/

    /**
     * 文件发送过程中的进度变化
     */
    int onSendFileProgressUpdate(String sessionId, long msgSerial, FileInfo info, int percent);


    /**
     * 文件发送完成的回调
     * @param sessionId 完成发送的消息所属session的ID
     * @param serialNo  完成发送的消息的Serial Number
     * @param fileInfo  发送的文件信息
     */
    int onSendFileFinished(String sessionId, long serialNo, FileInfo fileInfo);

    /**
     * 文件发送失败的回调
     * @param sessionId 未完成发送的消息所属session的ID
     * @param serialNo  未完成发送的消息的Serial Number
     * @param fileInfo  发送的文件信息
     * @param errorCode 错误码
     */
    int onSendFileFailed(String sessionId, long serialNo, FileInfo fileInfo, int errorCode);


    /********************************IM 后台 接收 MESSAGE Callback函数**************************************************/

    /**
     * 文件接收过程中的进度变化
     * @param sessionId 接收过程中进度变化的消息所属session的ID
     * @param serialNo  接收过程中进度变化的消息的Serial Number
     * @param fileInfo  接收的文件信息
     * @param percent   接收进度
     */
    int onReceiveFileProgressUpdate(String sessionId, long serialNo, FileInfo fileInfo, int percent);

    /**
     * 接收文件完成
     * @param sessionId 完成接收文件消息所属session的ID
     * @param serialNo  完成接收文件消息的Serial Number
     * @param fileInfo  接收的文件信息
     */
    int onReceiveFileFinished(String sessionId, long serialNo, FileInfo fileInfo);

    /**
     * 接收文件失败
     * @param sessionId 未完成接收文件消息所属session的ID
     * @param serialNo  未完成接收文件消息的Serial Number
     * @param fileInfo  接收的文件信息
     * @param errorCode 错误码
     */
    int onReceiveFileFailed(String sessionId, long serialNo, FileInfo fileInfo, int errorCode);

    /**
     * 接收文件暂停
     * @param sessionId 暂停接收文件消息所属session的ID
     * @param serialNo  暂停接收文件消息的Serial Number
     * @param fileInfo  接收的文件信息
     */
    int onReceiveFilePaused(String sessionId, long serialNo, FileInfo fileInfo);



    /**
     * 消息撤回成功
     */
    int onRecallSuccess(TalkSessionBean session, TalkMessageBean message);

    /**
     * 消息撤回失败
     * @param code SDK的返回码
     */
    int onRecallFail(TalkSessionBean session, TalkMessageBean message, int code);

    /**
     * 网络状态变化
     */
    int onReceiveNetState(int state);
}
