/*
 * Turns JSON text into objects, and objects into JSON text, through one shared Gson instance. Each
 * parse lets Gson build the object for a class or a generic Type. It then runs that result through
 * Reflect.of(...).process().get() and returns what that yields. The lenient variants log any
 * exception through MTPApi.LOGGER and return null. parseOrThrow lets the exception propagate, and
 * the fromJson methods only forward to the lenient parse.
 */
package com.dallevex.mtp.utils.json;

import com.google.gson.Gson;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.Reflect;

import java.lang.reflect.Type;

public class JsonUtils {

    private static Gson gson = new Gson();

    public static <T> T parse(String content, Class<T> clazz) {
        try {
            return Reflect.of(clazz, gson.fromJson(content, clazz)).process().get();
        } catch (Exception e) {
            MTPApi.LOGGER.error(JsonUtils.class, "parse json fail: %s %s", clazz.getName(), e);
            return null;
        }
    }

    public static <T> T parseOrThrow(String content, Class<? extends T> clazz) {
        return Reflect.of(clazz, gson.fromJson(content, clazz)).process().get();
    }

    /**
     * The Type form is for generic targets such as a List of some class, which a Class object
     * cannot describe to Gson.
     */
    public static <T> T parse(String content, Type type) {
        try {
            return Reflect.of(type, gson.fromJson(content, type)).process().get();
        } catch (Exception e) {
            MTPApi.LOGGER.error(JsonUtils.class, "parse json fail: type %s", e);
            return null;
        }
    }

    public static <T> T fromJson(String content, Class<T> clazz) {
        return parse(content, clazz);
    }

    public static <T> T fromJson(String content, Type type) {
        return parse(content, type);
    }

    public static String toJson(Object args) {
        return gson.toJson(args);
    }
}
