/*
 * Gathers the calls a service makes into the IM proxy layer behind one interface: proxy lifecycle
 * and configuration, session and message queries, sending, recall and deletion, file transfer
 * control, and local and history file lookup. Results come back in two RxJava 1 styles: some
 * methods return an Observable the caller subscribes to, while most take a Subscriber that is
 * handed the result. Sessions are addressed by a talkFlag string and messages by long ids, and
 * TalkMessageBean is the message type passed in and out of most calls.
 */
package com.ralvalor.im.core.repository.interf;

import androidx.annotation.NonNull;

import com.ralvalor.im.core.model.custom.CustomMsgInfo;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.model.message.file.ImageFileInfo;
import com.ralvalor.im.lib.file.bean.FileItem;
import com.ralvalor.im.lib.file.bean.FileListType;
import com.ralvalor.im.lib.filemanage.model.HistoryFileCategory;
import com.ralvalor.im.lib.share.model.WebPageInfo;
import com.ralvalor.imsdk.model.IMMessage;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 对Proxy层的封装调用 抽象出一个接口方便在service中调用
 */
public interface ProxyRepository {

    /**
     * initIMProxy pairs with releaseIMProxy below, and both report their outcome as an Integer
     * through the returned Observable.
     */
    Observable<Integer> initIMProxy();

    Observable<Integer> releaseIMProxy();

    /**
     * Configuration is written as a whole map of string keys and values, but getProxyConfig reads
     * it back one key at a time.
     */
    Observable<Boolean> setProxyConfig(Map<String, String> configMap);

    Observable<String> getProxyConfig(String configKey);

    /**
     * Sessions for the given user are paged by a start position and a count, unlike
     * getMessageList, which pages from a message id.
     */
    void getSessionListBeans(String userId, int start, int count, Subscriber<List<TalkSessionBean>> subscriber);

    //删除会话 包括会话所有消息
    void deleteSession(String talkFlag, Subscriber<Integer> subscriber);

    /**
     * 分批获取消息列表
     */
    void getMessageList(String sendId, int talkType, long msgId, int size, Subscriber<List<TalkMessageBean>> subscriber);

    void getTalkMessage(long msgId, Subscriber<TalkMessageBean> subscriber);

    void deleteMessages(List<Long> idList, Subscriber<Integer> subscriber);

    void getUnReadMsgCount(String talkFlag, Subscriber<Integer> subscriber);

    //获取会话未读消息的第一条消息
    Observable<TalkMessageBean> getNoReadFirstNewMessage(String talkFlag);

    void clearUnReadMsgCount(String talkFlag, Subscriber<Integer> subscriber);

    //清理全部数据，包括会话以及消息 此处的清理是从列表和看不见的地方清理掉 实际的数据库还是还在 只是看不喽
    void clearAllData(Subscriber<Integer> subscriber);

    //清理指定会话的全部消息 此处的清理是从列表和看不见的地方清理掉 实际的数据库还是还在 只是看不喽
    void clearAllSessionData(String talkFlag, Subscriber<Integer> subscriber);

    //清理全部缓存数据 此处会直接清理数据库的实际存的数据 如果有转发的消息会被清理
    void clearAllCacheData(Subscriber<Integer> subscriber);

    //获取所有未读消息条数
    void getAllUnReadMsgCount(Subscriber<Integer> subscriber);

    /**
     * sendMessage hands back the sent bean, while reSendMessage for an existing bean reports only
     * an Integer result.
     */
    void sendMessage(TalkMessageBean bean, Subscriber<TalkMessageBean> subscriber);

    void reSendMessage(TalkMessageBean bean, Subscriber<Integer> subscriber);

    void sendTextMessage(@NonNull String talkFlag, @NonNull String msgText, int talkType, boolean secret, boolean msgBurn, Subscriber<TalkMessageBean> subscriber);

    /**
     * Unlike sendTextMessage, the @-mention variant takes no talkType and adds the list of user
     * ids to mention.
     */
    void sendAtTextMessage(@NonNull String talkFlag, @NonNull String msgText, boolean secret, boolean msgBurn,
                           List<String> atUserIds, Subscriber<TalkMessageBean> subscriber);


    void recallMessages(long visualMsgId, int visualType, Subscriber<Integer> subscriber);

    void sendNotifyTextMessage(String talkFlag, String msgText, boolean secret, Subscriber<TalkMessageBean> subscriber);

    void sendCustomMessage(TalkMessageBean bean, Subscriber<TalkMessageBean> subscriber);

    void sendFileMessage(@NonNull String talkFlag, int talkType, boolean secret, boolean msgBurn, List<FileInfo> fileList, Subscriber<TalkMessageBean> subscriber);

    /**
     * Turns local image entries into FileInfo items, the element type sendFileMessage takes as its
     * file list.
     */
    Observable<List<FileInfo>> getImageFileList(List<ImageFileInfo> localImageInfoList, int originType);

    /*
     * 下载文件
     */
    void downloadFile(List<FileInfo> fileList, Subscriber<Integer> subscriber);

    /**
     * Sending and receiving each have their own pause and resume call, and all four are keyed by
     * the FileInfo of the transfer.
     */
    void pauseFileSending(FileInfo msg, Subscriber<Integer> subscriber);

    void resumeFileSend(FileInfo msg, Subscriber<Integer> subscriber);

    void pauseFileReceiving(FileInfo msg, Subscriber<Integer> subscriber);

    void resumeFileReceive(FileInfo msg, Subscriber<Integer> subscriber);

    void getSessionFileList(@NonNull String talkFlag, int msgType, int size, int offset, Subscriber<List<TalkMessageBean>> subscriber);

    void queryRecentAndLocalFile(FileListType fileListType, Subscriber<Map<String, List<FileItem>>> subscriber);

    void queryLocalFile(int pageType, Subscriber<Map<String, List<FileItem>>> subscriber);

    Observable<Map<HistoryFileCategory, List<TalkMessageBean>>> getAllHistoryFileInfoWithTalkId(String talkFlag, int size);

    void changeMessageState(TalkMessageBean bean, int visualMsgState, Subscriber<Integer> subscriber);

    void saveFile(File file, String talkFlag, String msgId, Subscriber<String> subscriber);

    void saveCustomIMMessage(CustomMsgInfo bean, Subscriber<IMMessage> subscriber);

    void sendWebMessage(@NonNull String talkFlag, boolean secret, boolean msgBurn, WebPageInfo webPageInfo, Subscriber<TalkMessageBean> subscriber);
}
