/*
 * Thread-safe key-value store of the host's settings, with typed getters that parse numbers and
 * add trailing slashes to URLs. setConfig merges, so keys missing from a later call keep their
 * earlier values. The server time difference is not stored here but read from MsgManagerHelper.
 */
package com.ralvalor.imsdk.manager;

import com.ralvalor.imsdk.manager.msg.MsgManagerHelper;
import com.ralvalor.imsdk.util.ToolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's settings: what the host sets through ImClient.setConfig, plus the stored time
 * difference to the server.
 */
public class ImSdkConfigManager {
    public static final String ACCOUNT = "account";
    public static final String CARD_ID = "cardId";
    public static final String TICKET = "ticket";
    public static final String IM_URL = "imUrl";
    public static final String MSS_URL = "mssUrl";
    public static final String FILE_URL = "fileUrl";
    public static final String SYNC = "sync";
    public static final String ROAM = "roam";
    //回执服务的keystore(raw资源id)与密码
    public static final String KEY_STORE = "keyStore";
    public static final String CERT = "cert";

    private static final ImSdkConfigManager INSTANCE = new ImSdkConfigManager();

    private final Map<String, String> config = new HashMap<>();

    public static ImSdkConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfig(Map<String, String> values) {
        config.putAll(values);
    }

    public synchronized String getConfig(String key) {
        return config.get(key);
    }

    public long getSync() {
        return ToolUtils.getLong(getConfig(SYNC));
    }

    public long getRoam() {
        return ToolUtils.getLong(getConfig(ROAM));
    }

    public long getDiff() {
        return MsgManagerHelper.getTime();
    }

    /**
     * The keystore is a raw resource id, so the stored text is parsed as a long and cast to int.
     */
    public int getKeyStore() {
        return (int) ToolUtils.getLong(getConfig(KEY_STORE));
    }

    public String getCert() {
        return getConfig(CERT);
    }

    /**
     * The server's time now, as far as the stored difference tells.
     */
    public long getCurrentMillis() {
        // Adds the stored difference to local time; e.g. local 1000 ms and a difference of 250
        // give 1250.
        return System.currentTimeMillis() + getDiff();
    }

    public String getImUrl() {
        return withSlash(getConfig(IM_URL));
    }

    public String getMssUrl() {
        return withSlash(getConfig(MSS_URL));
    }

    public String getFileUrl() {
        return withSlash(getConfig(FILE_URL));
    }

    private static String withSlash(String url) {
        // Appends a slash only when one is missing, so the base and a path join cleanly: abc
        // becomes abc/, abc/ stays as it is, and null stays null.
        return url == null || url.endsWith("/") ? url : url + "/";
    }
}
