/*
 * Declares the on-device store for per-session settings (pinning to the top, do-not-disturb,
 * receive mode, drafts), whole-session parameter records and integer key/value preferences. Most
 * calls report through a passed Subscriber, while the bulk save of cloud top and no-disturb
 * settings and the preference read and write return Observables instead. Each per-session call
 * keys the session by the same flag string.
 */
package com.ralvalor.im.core.repository.interf.datasource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.im.core.model.param.SessionParam;
import com.ralvalor.im.core.model.param.SettingParam;
import com.ralvalor.im.uikit.entity.KeyValuePair;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public interface DiskDataStore {
    //修改会话置顶
    void setSessionTop(String flag, boolean setting, Subscriber<Boolean> subscriber);

    //修改免打扰
    void setSessionDisturb(String flag, boolean setting, Subscriber<Boolean> subscriber);

    //修改接收模式
    void setReceiveMode(String flag, boolean setting, Subscriber<Boolean> subscriber);

    //修改会话草稿
    void saveDraftContent(String flag, final String draft, final long timeStamp, Subscriber<Boolean> subscriber);

    //清理会话草稿
    void clearDraftContent(String flag, final long timeStamp, Subscriber<Boolean> subscriber);

    //查询会话草稿
    void getDraftContent(String flag, Subscriber<String> subscriber);

    //查询会话设置参数
    void loadSessionParam(String flag, Subscriber<SessionParam> subscriber);

    //查询所有会话设置
    void loadAllSessionParams(Subscriber<List<SessionParam>> subscriber);

    //获取云端配置进行置顶和免打扰配置
    Observable<List<SessionParam>> saveSettingTopAndNodisturb2Local(List<SessionParam> sessionParams);

    //删除会话设置
    void deleteSessionParam(String flag, Subscriber<Boolean> subscriber);

    //删除所有会话设置
    void deleteAllSessionParams(Subscriber<Boolean> subscriber);

    //修改配置
    Observable<Boolean> saveIntKeyValuePairs(@NonNull KeyValuePair<String, Integer> pair);

    //查询配置
    Observable<Boolean> queryIntegerSharePref(@Nullable String key);

    /**
     * Loads the global SettingParam without a flag, unlike loadSessionParam, which works on one
     * session.
     */
    void loadSettingParams(Subscriber<SettingParam> subscriber);


}
