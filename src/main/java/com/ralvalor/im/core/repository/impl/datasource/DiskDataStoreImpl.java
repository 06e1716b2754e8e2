/*
 * Stores per-session settings through MXSettingHelper and account-wide switches as ints in
 * PreferencesUtil. Methods that take a Subscriber start their work at once; those that return an
 * Observable do nothing until the caller subscribes. Writes report true when the helper call
 * returns, and an exception thrown by the helper reaches the subscriber's onError.
 */
package com.ralvalor.im.core.repository.impl.datasource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.im.common.database.helper.MXSettingHelper;
import com.ralvalor.im.common.persistent.PreferencesUtil;
import com.ralvalor.im.core.model.param.DisturbParam;
import com.ralvalor.im.core.model.param.RemindParam;
import com.ralvalor.im.core.model.param.SessionParam;
import com.ralvalor.im.core.model.param.SettingParam;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;
import com.ralvalor.im.uikit.entity.KeyValuePair;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Session settings in the settings database, global settings in the account's preferences.
 * Work runs on an IO thread; results arrive on the main thread.
 */
public class DiskDataStoreImpl implements DiskDataStore {
    //全局设置: 提醒开关, 声音, 震动; 免打扰开关与起止时间(当天的秒数)
    public static final String REMIND_OPEN = "remind_open";
    /**
     * These keys hold ints that are read back as on when not 0. They are written through
     * saveIntKeyValuePairs.
     */
    public static final String REMIND_VOICE = "remind_voice";
    public static final String REMIND_VIBRATE = "remind_vibrate";
    public static final String DISTURB_OPEN = "disturb_open";
    public static final String DISTURB_START = "disturb_start";
    public static final String DISTURB_END = "disturb_end";

    /**
     * Holds only the account-wide switches; session settings go through the static MXSettingHelper
     * instead.
     */
    private final PreferencesUtil preferencesUtil;

    @Inject
    public DiskDataStoreImpl(PreferencesUtil preferencesUtil) {
        this.preferencesUtil = preferencesUtil;
    }

    /**
     * fromCallable defers the callable until subscription and turns a thrown exception into
     * onError. As a result, a failing database or preference call never throws on the caller's
     * thread.
     */
    private static <T> Observable<T> io(Callable<T> callable) {
        return Observable.fromCallable(callable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setSessionTop(final String flag, final boolean setting, Subscriber<Boolean> subscriber) {
        io(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MXSettingHelper.setSessionTop(flag, setting);
                return true;
            }
        }).subscribe(subscriber);
    }

    @Override
    public void setSessionDisturb(final String flag, final boolean setting, Subscriber<Boolean> subscriber) {
        io(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MXSettingHelper.setSessionDisturb(flag, setting);
                return true;
            }
        }).subscribe(subscriber);
    }

    @Override
    public void setReceiveMode(final String flag, final boolean setting, Subscriber<Boolean> subscriber) {
        io(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MXSettingHelper.setReceiveMode(flag, setting);
                return true;
            }
        }).subscribe(subscriber);
    }

    @Override
    public void saveDraftContent(final String flag, final String draft, final long timeStamp, Subscriber<Boolean> subscriber) {
        io(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MXSettingHelper.saveDraft(flag, draft, timeStamp);
                return true;
            }
        }).subscribe(subscriber);
    }

    @Override
    public void clearDraftContent(String flag, long timeStamp, Subscriber<Boolean> subscriber) {
        // Clearing a draft is a save of a null draft stamped with timeStamp, through the same
        // helper path as saveDraftContent.
        saveDraftContent(flag, null, timeStamp, subscriber);
    }

    @Override
    public void getDraftContent(final String flag, Subscriber<String> subscriber) {
        io(new Callable<String>() {
            @Override
            public String call() {
                // Relies on getSessionParam returning an entity for the flag. A null one would
                // throw here, and the subscriber would get onError instead of a null draft.
                return MXSettingHelper.getSessionParam(flag).getDraftContent();
            }
        }).subscribe(subscriber);
    }

    @Override
    public void loadSessionParam(final String flag, Subscriber<SessionParam> subscriber) {
        io(new Callable<SessionParam>() {
            @Override
            public SessionParam call() {
                return MXSettingHelper.getSessionParam(flag);
            }
        }).subscribe(subscriber);
    }

    @Override
    public void loadAllSessionParams(Subscriber<List<SessionParam>> subscriber) {
        io(new Callable<List<SessionParam>>() {
            @Override
            public List<SessionParam> call() {
                return MXSettingHelper.getAllSessionParams();
            }
        }).subscribe(subscriber);
    }

    /**
     * Takes the cloud's top and do-not-disturb settings over into the local ones.
     */
    @Override
    public Observable<List<SessionParam>> saveSettingTopAndNodisturb2Local(final List<SessionParam> sessionParams) {
        // Nothing is written until the returned observable is subscribed. Each param's top and
        // do-not-disturb flags then overwrite the local ones in list order, and the same list
        // instance is emitted back. An empty list writes nothing; a failure midway leaves the
        // earlier params already written.
        return io(new Callable<List<SessionParam>>() {
            @Override
            public List<SessionParam> call() {
                for (SessionParam param : sessionParams) {
                    MXSettingHelper.setSessionTop(param.getSessionFlag(), param.isTop());
                    MXSettingHelper.setSessionDisturb(param.getSessionFlag(), param.isNoDisturb());
                }
                return sessionParams;
            }
        });
    }

    @Override
    public void deleteSessionParam(final String flag, Subscriber<Boolean> subscriber) {
        io(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MXSettingHelper.deleteSessionParam(flag);
                return true;
            }
        }).subscribe(subscriber);
    }

    @Override
    public void deleteAllSessionParams(Subscriber<Boolean> subscriber) {
        io(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Removes every session's settings but does not touch the PreferencesUtil
                // switches.
                MXSettingHelper.deleteAllSessionParams();
                return true;
            }
        }).subscribe(subscriber);
    }

    @Override
    public Observable<Boolean> saveIntKeyValuePairs(@NonNull final KeyValuePair<String, Integer> pair) {
        return io(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getValue() is unboxed into putInt, so a pair with a null value throws and the
                // observable ends in onError.
                preferencesUtil.putInt(pair.getKey(), pair.getValue());
                return true;
            }
        });
    }

    /**
     * Whether the setting is on (not 0).
     */
    @Override
    public Observable<Boolean> queryIntegerSharePref(@Nullable final String key) {
        return io(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A missing key reads as 0 and so counts as off. Any other stored int, such as 2
                // or -1, counts as on.
                return preferencesUtil.getInt(key, 0) != 0;
            }
        });
    }

    /**
     * Reminders are on, with sound and vibration, and do-not-disturb hours off, until set
     * otherwise.
     */
    @Override
    public void loadSettingParams(Subscriber<SettingParam> subscriber) {
        io(new Callable<SettingParam>() {
            @Override
            public SettingParam call() {
                // Example: with only REMIND_VOICE saved, as 0, the result is reminders on, sound
                // off and vibration on.
                RemindParam remind = new RemindParam(preferencesUtil.getInt(REMIND_OPEN, 1) != 0,
                        preferencesUtil.getInt(REMIND_VOICE, 1) != 0, preferencesUtil.getInt(REMIND_VIBRATE, 1) != 0);
                // Start and end are passed on exactly as stored, with no check that start comes
                // before end. Both read 0 when never set.
                DisturbParam disturb = new DisturbParam(preferencesUtil.getInt(DISTURB_OPEN, 0) != 0,
                        preferencesUtil.getInt(DISTURB_START, 0), preferencesUtil.getInt(DISTURB_END, 0));
                return new SettingParam(remind, disturb);
            }
        }).subscribe(subscriber);
    }
}
