package com.ralvalor.im.core.proxy;

import com.ralvalor.im.core.model.message.TalkSessionBean;

/**
 * <p>IM模块接口代理<p>
 */
public interface ModuleProxy {

    /**
     * 初始化IM模块代理
     */
    void initIMProxy();

    /**
     * 释放代理
     */
    void releaseProxy();


    /**
     * 清除会话消息
     *
     * @param sessionId   会话ID
     * @param sessionType 会话类型
     */
    void clearSessionData(String sessionId, int sessionType);

    /**
     * 清除所有的会话
     */
    void clearAllSessionData();


    /**
     * 清除缓存数据
     */
    void clearCacheData();


    /**
     * 是否打扰模式
     *
     * @param sessionId   会话ID
     * @param sessionType 会话类型
     * @param isDisturb   打扰标识
     */
    void setNoDisturbMode(String sessionId, int sessionType, boolean isDisturb);

    /**
     * 是否会话置顶
     *
     * @param sessionId   会话ID
     * @param sessionType 会话类型
     * @param isOnTop     是否置顶
     */
    void setSessionTop(String sessionId, int sessionType, boolean isOnTop);

    /**
     * 接收模式
     *
     * @param isRecieve 接收模式标识
     */
    void setReceiveMode(boolean isRecieve);

    /**
     * 通知接口
     *
     * @param sessionBean 通知消息内容
     * @param newMsgCnt   通知未读数
     * @param isDisturb   是否免打扰
     */
    void notify(TalkSessionBean sessionBean, int newMsgCnt, boolean isDisturb);
}
