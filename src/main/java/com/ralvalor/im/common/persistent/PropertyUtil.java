/*
 * Loads im_uikit_config.properties once at construction. Each lookup first asks the host's
 * UiKitOptions, read from ImUiKit on every call, and falls back to the file only when that gives
 * null. getInt and getAll build on that lookup, so host overrides apply to them too.
 */
package com.ralvalor.im.common.persistent;

import android.content.Context;

import com.ralvalor.im.base.di.scope.Scoped;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.UiKitOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.inject.Inject;

/**
 * The app's settings: res/raw/im_uikit_config.properties, each of which the host may set
 * otherwise through UiKitOptions.
 */
public class PropertyUtil {
    private final Properties properties = new Properties();

    @Inject
    public PropertyUtil(@Scoped("application") Context context) {
        InputStream in = context.getResources().openRawResource(R.raw.im_uikit_config);
        // A read failure becomes an IllegalStateException, so construction fails instead of
        // yielding empty settings.
        try {
            properties.load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("im_uikit_config can't be read", e);
        }
    }

    public String getProperty(String key) {
        UiKitOptions options = ImUiKit.getInstance().getOptions();
        String value = options == null ? null : options.getProperty(key);
        return value != null ? value : properties.getProperty(key);
    }

    /**
     * A missing key gives 0, and spaces are trimmed, so " 30 " gives 30; non-numeric text throws
     * NumberFormatException.
     */
    public int getInt(String key) {
        String value = getProperty(key);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    /**
     * Only keys present in the file appear, though their values may come from the host's
     * overrides.
     */
    public Map<String, String> getAll() {
        Map<String, String> all = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            all.put(key, getProperty(key));
        }
        return all;
    }
}
