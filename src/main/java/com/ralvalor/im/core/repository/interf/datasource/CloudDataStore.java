package com.ralvalor.im.core.repository.interf.datasource;

import androidx.annotation.NonNull;

import com.ralvalor.im.uikit.entity.NoDisturbConfig;
import com.ralvalor.im.uikit.entity.SettingTopConfig;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 云端数据的处理交互
 */
public interface CloudDataStore {
    //用于异常clientId上报后台
    void reportPushClientId(final String packageName, Subscriber<Boolean> subscriber);

    //修改云端会话置顶
    void setCloudSessionTop(String flag, Subscriber<Boolean> subscriber);

    //取消云端会话置顶
    void deleteSettingTopAtCloud(String flag, Subscriber<Boolean> subscriber);

    //获取云端会话置顶列表
    Observable<List<SettingTopConfig>> getSettingTopSettingsAtCloud(@NonNull String userId);

    //修改云端会话免打扰
    void saveNoDisturb2Cloud(String flag, String endTime, int excepate, Subscriber<Boolean> subscriber);

    //取消云端会话免打扰
    void deleteNoDisturbAtCloud(String flag, String endTime, int excepate, Subscriber<Boolean> subscriber);

    //获取云端会话免打扰列表
    Observable<List<NoDisturbConfig>> getNoDisturbSettingsAtCloud(@NonNull String userId);
}
