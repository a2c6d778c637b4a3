/*
 * Wraps one shared Gson with default settings, through which every conversion here goes; toJson
 * and getJson are the same, as are fromJson and parseObject. The Type overload serves generic
 * types such as lists.
 */
package com.velviria.almanac.util.res;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** The app's one Gson, and JSON to and from objects through it. */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static String getJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
