package com.ralvalor.imsdk.callback;

import com.ralvalor.imsdk.model.IMMessage;
import com.ralvalor.imsdk.model.IMSession;
import com.ralvalor.imsdk.security.SignResult;

import java.util.List;

/**
 * What the SDK asks of and tells its host, apart from sessions, messages, files and security.
 */
public interface CallbackFunction {
    /**
     * 新消息到达
     */
    int NewIMMessageCome(IMSession session, List<IMMessage> messages);

    /**
     * SDK状态变化, 50010: 初始化完成
     */
    int ImSdkStateChange(int code, String msg);

    /**
     * 网络状态变化
     */
    int ImSdkNetworkChange(int netState);

    /**
     * Called with a version string; what the returned int means is left to the implementation.
     */
    int CheckVersion(String version);

    /**
     * 撤回消息的提示文字
     */
    String GetNoticeByAccount(String account, String groupId);

    /**
     * 发送消息的扩展类型
     */
    int GetSendExt();

    /**
     * Reports whether the cache can be used, together with its size.
     */
    void CacheSize(boolean canUse, long size);

    /**
     * 打印SDK日志, level为android.util.Log的级别
     */
    void ImSdkLog(int level, String tag, String msg, Throwable e);

    String getTicket();

    /**
     * 文件服务器签名
     */
    SignResult requestSign(String type, String fileId);
}
