package com.ralvalor.im.uikit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in a named preferences file, e.g. "at": which sessions reminded the user (@).
 */
public class AtPreferencesUtils {
    private final SharedPreferences preferences;

    private AtPreferencesUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static AtPreferencesUtils getWrapper(Context context, String name) {
        // Each name is a separate file; MODE_PRIVATE keeps it to this app.
        return new AtPreferencesUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void setPreferenceBooleanValue(String key, boolean value) {
        // apply writes to disk in the background; a read right after already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
