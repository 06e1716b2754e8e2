package com.ralvalor.im.core.proxy;

import com.ralvalor.im.core.callback.ClearSessionDataCallback;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.model.param.SessionParam;

/*
 *@className name：ModuleProxy
 *@remark：整合(设置、账户)接口
 */
public interface ModuleProxy {
    /**
     * 初始化、释放资源
     * */
    void initIMProxy();
    /**
     * Stops the service started by initIMProxy; call it after initIMProxy.
     */
    void releaseProxy();

    /**
     * 删除会话本地数据 包括聊天记录和设置
     * @param sessionId
     * @param talkType
     * @param callback told when done, may be null
     */
    void clearSessionData(String sessionId, int talkType, ClearSessionDataCallback callback);
    /**
     * Removes every session's chat records and then all session settings.
     */
    void clearAllSessionData();

    /**
     * 清除图片、文件缓存
     */
    void clearCacheData();

    /**
     * 设置NoDisturb模式
     * */
    void setNoDisturbMode(String sessionId, int talkType, boolean isDisturb);

    /**
     * 设置会话置顶
     * */
    void setSessionTop(String sessionId, int talkType, boolean isTop);

    /**
     * 设置接收消息模式
     * */
    void setReceiveMode(String sessionId, int talkType, boolean isOpen);

    /**
     * 获取会话信息
     * */
    SessionParam getSessionParam(String sessionId, int talkType);

    /**
     * 发送通知
     * */
    void notify(TalkSessionBean sessionBean, int newMsgCnt, boolean isDisturb);
}
