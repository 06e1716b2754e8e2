/*
 * Stores per-session settings under a session key: pin-to-top, do-not-disturb and receive-mode
 * flags, draft text with its time, and SessionParam records that can be loaded or deleted one key
 * at a time or all together. Each call hands its result to an RxJava Subscriber instead of
 * returning it.
 */
package com.ralvalor.im.core.repository.interf.datasource;

import com.ralvalor.im.core.model.param.SessionParam;

import java.util.List;

import rx.Subscriber;

public interface DiskDataStore {

    //设置置顶
    void setSessionTop(String key, boolean isTop, Subscriber<Boolean> subscriber);
    //设置消息免打扰
    void setSessionDisturb(String key, boolean isDisturb, Subscriber<Boolean> subscriber);
    //设置接受消息
    void setReceiveMode(String key, boolean isReceive, Subscriber<Boolean> subscriber);
    /*保存草稿信息*/
    void saveDraftContent(String key, String draftInfo, long time, Subscriber<Boolean> subscriber);
    /*加载草稿信息*/
    void getDraftContent(String key, Subscriber<String> subscriber);


    //加载session状态信息
    void loadSessionParam(String key, Subscriber<SessionParam> subscriber);
    //加载所有session状态信息
    void loadAllSessionParams(Subscriber<List<SessionParam>> subscriber);

    //删除某一session状态信息
    void deleteSessionParam(String key, Subscriber<Boolean> subscriber);
    //删除所有session状态信息
    void deleteAllSessionParams(Subscriber<Boolean> subscriber);
}
