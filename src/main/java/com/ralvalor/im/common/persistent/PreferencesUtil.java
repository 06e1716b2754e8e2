/*
 * Reads and writes int settings in a SharedPreferences file picked for each logged-in account. The
 * file is looked up again on every call, so values follow whichever account UserCache holds at
 * that moment.
 */
package com.ralvalor.im.common.persistent;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvalor.im.base.di.scope.Scoped;
import com.ralvalor.im.common.cache.interf.UserCache;

import javax.inject.Inject;

/**
 * Key/value settings of the account that is logged in.
 */
public class PreferencesUtil {
    private final Context context;
    private final UserCache userCache;

    @Inject
    public PreferencesUtil(@Scoped("application") Context context, UserCache userCache) {
        this.context = context;
        this.userCache = userCache;
    }

    /**
     * Calls userCache.get() twice; with no user it falls back to the file im_uikit_ with an empty
     * suffix, while account "u1" uses im_uikit_u1.
     */
    private SharedPreferences preferences() {
        String account = userCache.get() == null ? "" : userCache.get().getAccount();
        return context.getSharedPreferences("im_uikit_" + account, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public boolean contains(String key) {
        return preferences().contains(key);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
