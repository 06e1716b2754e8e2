package com.ralvalor.im.core.repository.interf;

import android.support.annotation.NonNull;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.lib.file.bean.FileItem;
import com.ralvalor.im.lib.file.bean.FileListType;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Repository facing the IM SDK. Setup and config calls return Observables, while session, message
 * and file calls push their result into the given Subscriber.
 */
public interface ProxyRepository {

    //------------------------------初始化and release-----------------------------------

    /**
     * 初始化SDK
     */
    Observable<Integer> initIMProxy();

    /**
     * 停止SDK服务
     */
    Observable<Integer> releaseIMProxy();

    /**
     * 配置IM模块的一些信息
     * @param configMap 配置信息的key和value
     */
    Observable<Boolean> setProxyConfig(Map<String, String> configMap);
    /**
     * 获取SDK关于配置信息
     * @param key
     */
    Observable<String> getProxyConfig(String key);

    //-------------------------------session相关---------------------------------------

    /**
     * 获取会话列表
     *
     * @param sessionId 会话ID
     * @param start    起始位置
     * @param offset   获取的个数
     */
    void getSessionListBeans(String sessionId, int start, int offset, Subscriber<List<TalkSessionBean>> subscriber);


    /**
     * 删除会话
     *
     * @param sessionId 会话ID
     */
    void deleteSession(String sessionId, Subscriber<Integer> subscriber);

    /**
     * 撤回消息
     *
     * @param sessionId
     * @param sendTime
     */
    void recallMessages(long sessionId, int sendTime, Subscriber<Integer> subscriber);

    /**
     * 创建新的session
     *
     * @param bean
     */
    void addCustomSession(TalkSessionBean bean, Subscriber<TalkSessionBean> subscriber);
    //----------------------------消息相关-------------------------------------------

    /**
     * 获取某个会话下的某些消息
     *
     * @param sessionId  会话ID
     * @param findFlag   开始查找（起始消息ID）标志
     * @param lastMsgId  起始位置(第一条消息ID)
     * @param msgCount   需要加载的个数
     */
    void getMessageList(String sessionId, int findFlag, long lastMsgId, int msgCount, Subscriber<List<TalkMessageBean>> subscriber);

    /**
     * 通过消息ID获取消息实体
     *
     * @param msgId
     */
    void getTalkMessage(long msgId, Subscriber<TalkMessageBean> subscriber);

    /**
     * 删除消息
     *
     * @param msgId
     */
    void deleteMessages(List<Long> msgId, Subscriber<Integer> subscriber);

    /**
     * 获取某个会话的未读消息数
     *
     * @param sessionId 会话ID
     */
    void getUnReadMsgCount(String sessionId, Subscriber<Integer> subscriber);

    /**
     * 清除某个会话的未读消息数
     *
     * @param sessionId 会话ID
     */
    void clearUnReadMsgCount(String sessionId, Subscriber<Integer> subscriber);


    /**
     * 清除SDK中的所有相关会话和消息
     */
    void clearAllData(Subscriber<Integer> subscriber);

    /**
     * 根据会话ID清除数据
     *
     * @param sessionId 会话ID
     */
    void clearAllSessionData(final String sessionId, Subscriber<Integer> subscriber);

    /**
     * 删除缓存中的一些数据
     */
    void clearAllCacheData(Subscriber<Integer> subscriber);

    /**
     * 获取所有会话的未读数量
     */
    void getAllUnReadMsgCount(Subscriber<Integer> subscriber);

    /**
     * 发送消息
     *
     * @param talkMessageBean
     **/
    void sendMessage(TalkMessageBean talkMessageBean, Subscriber<TalkMessageBean> subscriber);

    /**
     * 重新发送消息
     *
     * @param talkMessageBean
     **/
    void reSendMessage(TalkMessageBean talkMessageBean, Subscriber<Integer> subscriber);

    /**
     * 发送文本消息
     * @param sessionId
     * @param text
     * @param isCipherMode
     * @param isImportance
     * @param subscriber
     */
    void sendTextMessage(@NonNull String sessionId, @NonNull String text, boolean isCipherMode, boolean isImportance, Subscriber<TalkMessageBean> subscriber);

    /**
     * 发送自定义文本消息
     * @param src
     * @param dest
     * @param subscriber
     */
    void sendCustomTextMessage(String src, String dest, boolean isCipherMode, Subscriber<TalkMessageBean> subscriber);
    /**
     * 发送文件消息
     * @param targetId
     * @param isCipherMode
     * @param original
     * @param files
     * @param subscriber
     */
    void sendFileMessage(@NonNull String targetId, boolean isCipherMode, boolean original, List<FileInfo> files, Subscriber<TalkMessageBean> subscriber);

    /**
     * 下载附件
     * @param talkMessage
     */
    void downloadFile(List<FileInfo> talkMessage, Subscriber<Integer> subscriber);

    /**
     * 暂停/继续文件发送
     * @param file       需要暂停的文件实体
     * @param subscriber
     */
    void pauseFileSending( FileInfo file, Subscriber<Integer> subscriber);
    /**
     * Resumes a send that pauseFileSending stopped. The FileInfo should identify the same transfer
     * that was paused.
     */
    void resumeFileSend(FileInfo file, Subscriber<Integer> subscriber);

    /**
     * 暂停/继续文件接收
     * @param file  需要暂停的文件实体
     * @param subscriber
     */
    void pauseFileReceiving(FileInfo file, Subscriber<Integer> subscriber);
    /**
     * Resumes a receive that pauseFileReceiving stopped, taking the same FileInfo that was paused.
     */
    void resumeFileReceive(FileInfo file, Subscriber<Integer> subscriber);

    /**
     * Pages through the messages of one session that carry files. offset is where the page starts
     * and limit is how many it returns.
     */
    void getSessionFileList(@NonNull final String sessionId, int offset, int limit, final Subscriber<List<TalkMessageBean>> subscriber);

    /**
     * Result map goes from a group key to the file items in that group, for the given list type.
     */
    void queryRecentAndLocalFile(FileListType type , Subscriber<Map<String, List<FileItem>>> subscriber);

    /**
     * Sets the given status code on the message and reports an integer result to the subscriber.
     */
    void changeMessageState(TalkMessageBean bean, int statusCode, Subscriber<Integer> subscriber);

    /**
     * Saves oldFile under fileName in the directory path and emits the resulting path string.
     */
    void saveFile(File oldFile, String fileName, String path, Subscriber<String> subscriber);
}
