/*
 * Declares the data access the IM screens build on: proxy setup, sessions, messages, unread
 * counts, message sending, file transfer, file queries and file saving. Methods come in two forms.
 * Those returning an rx Observable hand the caller a stream to subscribe to, while the void ones
 * take an rx Subscriber and report through its onNext, onError and onCompleted. The share screen
 * in this document uses only getSessionListBeans, sendTextMessage, sendFileMessage and
 * sendWebMessage, all in the Subscriber form.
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
 * The share screen holds an injected instance behind a dagger Lazy and null-checks it before each
 * call. It calls getSessionListBeans with an empty searchText and flag 0. The three send methods
 * get the session id as talkId, false in the first boolean slot, and true in the second only for a
 * type-2 target. Results arrive on the given Subscriber, which there prints errors.
 */
public interface ProxyRepository {

    /*
     * 初始化IM代理
     */
    Observable<Integer> initIMProxy();

    /**
     * 释放代理实例
     */
    Observable<Integer> releaseIMProxy();

    /**
     * 设置IMProxy的数据映射类
     */
    Observable<Boolean> setProxyConfig(Map<String, String> proxyConfig);

    /**
     * 获取IMProxy数据映射类
     */
    Observable<String> getProxyConfig(String proxyName);

    /*
     * 加载消息列表
     */
    void getSessionListBeans(String searchText, int flag, int toTopOffset, Subscriber<List<TalkSessionBean>> subscriber);

    /*
     * 删除会话
     */
    void deleteSession(String sessionId, Subscriber<Integer> subscriber);

    /**
     * 获取消息列表
     */
    void getMessageList(String talkId, int bLoad, long msgId, int pageSize, Subscriber<List<TalkMessageBean>> subscriber);

    /**
     * 获取单条消息
     */
    void getTalkMessage(long msgId, Subscriber<TalkMessageBean> subscriber);

    /**
     * 删除通话消息
     */
    void deleteMessages(List<Long> msgIds, Subscriber<Integer> subscriber);

    /*
     * 获取通话消息未读数量
     */
    void getUnReadMsgCount(String talkId, Subscriber<Integer> subscriber);

    /*
     * 清除通话消息未读数量
     */
    void clearUnReadMsgCount(String talkId, Subscriber<Integer> subscriber);

    /*
     * 清除消息历史
     */
    void clearAllData(Subscriber<Integer> subscriber);

    /*
     * 清除会话数据
     */
    void clearAllSessionData(String talkId, Subscriber<Integer> subscriber);

    /**
     * 清除组织和个人的缓存
     */
    void clearAllCacheData(Subscriber<Integer> subscriber);

    /**
     *获取所有消息未读数量
     */
    void getAllUnReadMsgCount(Subscriber<Integer> subscriber);

    /**
     * 发送消息
     */
    void sendMessage(TalkMessageBean msg, Subscriber<TalkMessageBean> subscriber);

    /**
     * 重发消息
     */
    void reSendMessage(TalkMessageBean msgId, Subscriber<Integer> subscriber);

    /**
     * 发送文本消息
     */
    void sendTextMessage(@NonNull String content,@NonNull String talkId, boolean isEncrypted, boolean isBurn,
                         Subscriber<TalkMessageBean> subscriber);

    /**
     * 发送@文本消息
     */
    void sendAtTextMessage(@NonNull String content,@NonNull String talkId, boolean isEncrypted, boolean isBurn,List<String>
                         atAccounts, Subscriber<TalkMessageBean> subscriber);

    /**
     * 消息撤回
     */
    void recallMessages(long msgId, int retryTime, Subscriber<Integer> subscriber);

    /**
     * send notify text Message
     */
    void sendNotifyTextMessage(String content,String talkId, boolean isEncrypted,
                               Subscriber<TalkMessageBean> subscriber);

    /**
     * send custom message
     */
    void sendCustomMessage(TalkMessageBean msg, Subscriber<TalkMessageBean> subscriber);

    /**
     * 发送文件消息
     */
    void sendFileMessage(@NonNull String talkId, boolean bLocation, boolean bEncrypt, List<FileInfo> file,
                         Subscriber<TalkMessageBean> subscriber);
    /**
     * get file list
     *
     * @param list  图片列表
     * @param count 界面展示的图片数量
     */
    Observable<List<FileInfo>> getImageFileList(List<ImageFileInfo> list, int count);

    /**
     * 下载附件
     */
    void downloadFile(List<FileInfo> file, Subscriber<Integer> subscriber);

    /**
     * 暂停上传
     */
    void pauseFileSending(FileInfo file, Subscriber<Integer> subscriber);

    /**
     * 重新上传
     */
    void resumeFileSend(FileInfo file, Subscriber<Integer> subscriber);

    /**
     * 暂停下载
     */
    void pauseFileReceiving(FileInfo file, Subscriber<Integer> subscriber);
    /**
     * 重新下载
     */
    void resumeFileReceive(FileInfo file, Subscriber<Integer> subscriber);

    /**
     * 获取会话文件列表
     */
    void getSessionFileList(@NonNull String sessionId, int bLoadBefore, int fileType, Subscriber<List<TalkMessageBean>> subscriber);

    /*
     * 查询通话消息里的文件列表与本地文件列表
     */
    void queryRecentAndLocalFile(FileListType fileListType, Subscriber<Map<String, List<FileItem>>> subscriber);

    /*
     * 根据文件类型查询本地文件列表
     */
    void queryLocalFile(int fileType, Subscriber<Map<String, List<FileItem>>> subscriber);

    /*
     * 根据通话id 和文件类型, 获取该通话内的所有对应文件类型的文件列表
     */
    Observable<Map<HistoryFileCategory, List<TalkMessageBean>>> getAllHistoryFileInfoWithTalkId(String sessionId, int fileType);

    /*
     * 改变消息的状态
     */
    void changeMessageState(TalkMessageBean msg, int state, Subscriber<Integer> subscriber);

    /*
    * 保存文件
    */
    void saveFile(File srcFile, String destPath, String saveName, Subscriber<String> subscriber);


    /**
     *发起通话时，保存自定消息
     */
    void saveCustomIMMessage(CustomMsgInfo customMsgInfo, Subscriber<IMMessage> subscriber);

    /**
     * 发送网页消息
     */
    void sendWebMessage(@NonNull String talkId, boolean bLocation, boolean bEncrypt, WebPageInfo webInfo,
                        Subscriber<TalkMessageBean> subscriber);

}
