/*
 * Builds one Gson instance when the class loads and shares it with every caller. Gson instances
 * are thread-safe.
 */
package com.ralvalor.imsdk.util;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
