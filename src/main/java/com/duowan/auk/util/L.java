package com.duowan.auk.util;

import com.dallevex.mtp.api.MTPApi;

/**
 * The auk libraries' log, written through MTPApi.LOGGER; the tag is a string or the object that
 * logs.
 */
public final class L {

    private L() {
    }

    private static Object tag(Object tag) {
        return tag instanceof String ? tag : tag == null ? "L" : tag.getClass().getSimpleName();
    }

    public static void debug(Object tag, String format, Object... args) {
        MTPApi.LOGGER.debug(tag(tag), format, args);
    }

    public static void info(Object tag, String format, Object... args) {
        MTPApi.LOGGER.info(tag(tag), format, args);
    }

    public static void error(Object tag, String format, Object... args) {
        MTPApi.LOGGER.error(tag(tag), format, args);
    }

    public static void error(Object tag, Throwable t) {
        MTPApi.LOGGER.error(tag(tag), t);
    }
}
