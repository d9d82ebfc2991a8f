/*
 * Converts objects to and from JSON through one shared Gson instance, which Gson allows to be used
 * from many threads.
 */
package com.dallevex.berry.login.webview.jssdk.jssdk.extra;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
