/*
 * Sends the logged-in account's session settings and push registration to the settings API and
 * reads them back. Each write builds a body around the account from UserCache and calls a
 * UserSettingApi made fresh from ApiFactoryMe. It runs on an IO thread and reports to the caller's
 * subscriber on the main thread. The reads return the API's observable with the same threading,
 * and nothing is requested until the caller subscribes.
 */
package com.ralvalor.im.core.repository.impl.datasource;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvalor.im.base.di.scope.Scoped;
import com.ralvalor.im.common.cache.interf.ConfigCache;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.common.network.ApiFactoryMe;
import com.ralvalor.im.common.network.api.UserSettingApi;
import com.ralvalor.im.common.network.body.ReportBody;
import com.ralvalor.im.common.network.body.SettingBody;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;
import com.ralvalor.im.uikit.entity.NoDisturbConfig;
import com.ralvalor.im.uikit.entity.SettingTopConfig;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The account's settings on the settings server; answers arrive on the main thread.
 */
public class CloudDataStoreImpl implements CloudDataStore {
    private final Context context;
    private final ApiFactoryMe apiFactory;
    private final UserCache userCache;
    private final ConfigCache configCache;

    @Inject
    public CloudDataStoreImpl(@Scoped("application") Context context, ApiFactoryMe apiFactory, UserCache userCache,
                              ConfigCache configCache) {
        this.context = context;
        this.apiFactory = apiFactory;
        this.userCache = userCache;
        this.configCache = configCache;
    }

    private UserSettingApi api() {
        return apiFactory.create(UserSettingApi.class);
    }

    /**
     * Reads UserCache on every call, so the body always carries the current account. It needs a
     * logged-in user, since a null entity from get() would throw here.
     */
    private String account() {
        return userCache.get().getAccount();
    }

    private static <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Any answer from the server becomes true and its content is discarded. A failed request still
     * reaches the subscriber through onError, because map passes errors through unchanged.
     */
    private static void done(Observable<Object> call, Subscriber<Boolean> subscriber) {
        onMain(call.map(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object answer) {
                return true;
            }
        })).subscribe(subscriber);
    }

    @Override
    public void reportPushClientId(String packageName, Subscriber<Boolean> subscriber) {
        // The body carries the account, the push client id from UserCache and the host package
        // name.
        done(api().loginReport(new ReportBody(account(), userCache.get().getClientId(), packageName)), subscriber);
    }

    @Override
    public void setCloudSessionTop(String flag, Subscriber<Boolean> subscriber) {
        // Top settings send only the account and the flag, with a null end time and 0 for the last
        // field.
        done(api().setTop(new SettingBody(account(), flag, null, 0)), subscriber);
    }

    @Override
    public void deleteSettingTopAtCloud(String flag, Subscriber<Boolean> subscriber) {
        done(api().deleteTop(new SettingBody(account(), flag, null, 0)), subscriber);
    }

    @Override
    public Observable<List<SettingTopConfig>> getSettingTopSettingsAtCloud(@NonNull String userId) {
        return onMain(api().getTops(userId));
    }

    @Override
    public void saveNoDisturb2Cloud(String flag, String endTime, int excepate, Subscriber<Boolean> subscriber) {
        // Do-not-disturb bodies also carry the end time and the int as given, with no check on
        // either.
        done(api().saveNoDisturb(new SettingBody(account(), flag, endTime, excepate)), subscriber);
    }

    @Override
    public void deleteNoDisturbAtCloud(String flag, String endTime, int excepate, Subscriber<Boolean> subscriber) {
        done(api().deleteNoDisturb(new SettingBody(account(), flag, endTime, excepate)), subscriber);
    }

    @Override
    public Observable<List<NoDisturbConfig>> getNoDisturbSettingsAtCloud(@NonNull String userId) {
        return onMain(api().getNoDisturbs(userId));
    }
}
