package com.ralvalor.im.uikit;

import java.util.HashMap;
import java.util.Map;

/**
 * What the host may set beside the params: its own values for the kit's settings
 * (res/raw/im_uikit_config.properties, e.g. "im_url") and the notification channel.
 */
public class UiKitOptions {
    private final Map<String, String> properties = new HashMap<>();
    private String channelId;
    private String channelName;

    /**
     * A later call with the same key replaces the earlier value. getProperty returns null for a
     * key that was never set.
     */
    public UiKitOptions setProperty(String key, String value) {
        properties.put(key, value);
        return this;
    }

    public String getProperty(String key) {
        return properties.get(key);
    }

    public String getChannelId() {
        return channelId;
    }

    public UiKitOptions setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getChannelName() {
        return channelName;
    }

    public UiKitOptions setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }
}
