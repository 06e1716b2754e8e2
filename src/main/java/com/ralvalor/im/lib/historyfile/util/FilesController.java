/*
 * Builds the signature the file server needs from the host's UiKitParams. It gives the file user
 * id, the current time in milliseconds, and a keyed HMAC-SHA256 of the request, or null when no
 * file user is set.
 */
package com.ralvalor.im.lib.historyfile.util;

import android.text.TextUtils;

import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.UiKitParams;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;

/**
 * Signs the file server requests with the file user and secret the host gave in UiKitParams.
 */
public class FilesController {
    private static final FilesController INSTANCE = new FilesController();

    public static FilesController getInstance() {
        return INSTANCE;
    }

    /**
     * {file user id, time (ms), HMAC-SHA256 of "type:fileId:time" in hex}; null without a file
     * user.
     */
    public String[] requestSign(UserCache userCache, String type, String fileId) throws JSONException, IOException {
        UiKitParams params = ImUiKit.getInstance().getParams();
        // A missing params object, or an empty id or secret, yields null rather than an error.
        if (params == null || TextUtils.isEmpty(params.getFastUserId()) || TextUtils.isEmpty(params.getFastUserSecret())) {
            return null;
        }
        String time = String.valueOf(System.currentTimeMillis());
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(params.getFastUserSecret().getBytes("UTF-8"), "HmacSHA256"));
            StringBuilder sign = new StringBuilder();
            // Example: type "img", fileId "42" and time "1000" sign the text "img:42:1000". Each
            // of the 32 MAC bytes becomes two lowercase hex digits, giving 64 characters.
            for (byte b : mac.doFinal((type + ":" + fileId + ":" + time).getBytes("UTF-8"))) {
                sign.append(String.format("%02x", b));
            }
            return new String[]{params.getFastUserId(), time, sign.toString()};
        } catch (GeneralSecurityException e) {
            // Crypto failures are rethrown as IOException, the same type getBytes can throw for an
            // unknown charset, so callers handle one failure type.
            throw new IOException(e);
        }
    }
}
