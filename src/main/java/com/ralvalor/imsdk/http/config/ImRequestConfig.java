package com.ralvalor.imsdk.http.config;

import com.ralvalor.imsdk.constant.internal.HttpApiConstant.IMRequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * How one request to the IM server is sent: its type, timeout kind, header options and message id.
 */
public class ImRequestConfig {
    private IMRequestType type;
    // 0: no timeout, 1: normal message timeout, 2: recall timeout
    private int timeoutType;
    /**
     * Entries with null values stay in the map but are not sent as headers.
     */
    private Map<String, String> options = new HashMap<>();
    private String msgId;

    public ImRequestConfig(IMRequestType type) {
        this.type = type;
    }

    public IMRequestType getType() {
        return type;
    }

    public int getTimeoutType() {
        return timeoutType;
    }

    /**
     * Unset means 0; values other than 0 and 1 get HttpUtils' 10-second call timeout.
     */
    public void setTimeoutType(int timeoutType) {
        this.timeoutType = timeoutType;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    /**
     * A second value for the same key replaces the first.
     */
    public void setOptions(String key, String value) {
        options.put(key, value);
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public String toString() {
        return "ImRequestConfig{type=" + type + ", timeoutType=" + timeoutType + ", msgId='" + msgId + "'}";
    }
}
