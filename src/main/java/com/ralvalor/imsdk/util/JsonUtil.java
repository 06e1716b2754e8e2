/*
 * Wraps the shared Gson from JsonUtils. toJson passes exceptions through to the caller. mapGson
 * logs any parse exception and returns null, so every caller of mapGson must handle a null result.
 */
package com.ralvalor.imsdk.util;

import com.ralvalor.imsdk.logger.Logger;

public class JsonUtil {

    public static String toJson(Object object) {
        return JsonUtils.getGson().toJson(object);
    }

    /**
     * Returns null when the text is not a T.
     */
    public static <T> T mapGson(String json, Class<T> clazz) {
        try {
            return JsonUtils.getGson().fromJson(json, clazz);
        } catch (Exception e) {
            Logger.getLogger().e("ImSdk parse error: " + e);
            return null;
        }
    }
}
