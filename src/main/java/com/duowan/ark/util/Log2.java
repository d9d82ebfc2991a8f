/*
 * Static front for logging: every method forwards to one IKLog, a KLogMgr created when the class
 * loads, keeping the same level and overload. Each call checks logger for null first. With no
 * logger, messages are dropped silently, while isLogLevelEnabled reports true.
 */
package com.duowan.ark.util;

import android.os.Environment;

public class Log2 {

    /**
     * Assigned only here at class load; nothing in this class reassigns it, and the null checks
     * below cover it being null.
     */
    private static IKLog logger = new KLogMgr();

    static {
        Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
    }

    public static boolean isLogLevelEnabled(int level) {
        // With no logger, every level reports as enabled, so callers guarded by this still build
        // messages that the log methods then drop.
        return logger != null ? logger.isLogLevelEnabled(level) : true;
    }

    /**
     * Message-only overloads pass no context object to the logger.
     */
    public static void logError(String message) {
        if(logger != null) logger.error(message);
    }

    public static void logFatal(String message) {
        if(logger != null) logger.fatal(message);
    }

    public static void logInfo(String message) {
        if(logger != null) logger.info(message);
    }

    public static void logVerbose(String message) {
        if(logger != null) logger.verbose(message);
    }

    public static void logWarn(String message) {
        if(logger != null) logger.warn(message);
    }

    public static void logDebug(String message) {
        if(logger != null) logger.debug(message);
    }

    /**
     * Context overloads hand thiz to the logger with the message, e.g. Injector passes the
     * fragment whose field failed.
     */
    public static void logError(Object thiz, String message) {
        if(logger != null) logger.error(thiz, message);
    }

    public static void logFatal(Object thiz, String message) {
        if(logger != null) logger.fatal(thiz, message);
    }

    public static void logInfo(Object thiz, String message) {
        if(logger != null) logger.info(thiz, message);
    }

    public static void logVerbose(Object thiz, String message) {
        if(logger != null) logger.verbose(thiz, message);
    }

    public static void logWarn(Object thiz, String message) {
        if(logger != null) logger.warn(thiz, message);
    }

    public static void logDebug(Object thiz, String message) {
        if(logger != null) logger.debug(thiz, message);
    }

    /**
     * args travel on as the same varargs array, so the logger receives them unchanged in one
     * array.
     */
    public static void logError(Object thiz, String format, Object... args) {
        if(logger != null) logger.error(thiz, format, args);
    }

    public static void logFatal(Object thiz, String format, Object... args) {
        if(logger != null) logger.fatal(thiz, format, args);
    }

    public static void logInfo(Object thiz, String format, Object... args) {
        if(logger != null) logger.info(thiz, format, args);
    }

    public static void logVerbose(Object thiz, String format, Object... args) {
        if(logger != null) logger.verbose(thiz, format, args);
    }

    public static void logWarn(Object thiz, String format, Object... args) {
        if(logger != null) logger.warn(thiz, format, args);
    }

    public static void logDebug(Object thiz, String format, Object... args) {
        if(logger != null) logger.debug(thiz, format, args);
    }

    /**
     * Message-and-throwable overloads pass the context, text and throwable together in one call.
     */
    public static void logError(Object thiz, String message, Throwable t) {
        if(logger != null) logger.error(thiz, message, t);
    }

    public static void logFatal(Object thiz, String message, Throwable t) {
        if(logger != null) logger.fatal(thiz, message, t);
    }

    public static void logInfo(Object thiz, String message, Throwable t) {
        if(logger != null) logger.info(thiz, message, t);
    }

    public static void logVerbose(Object thiz, String message, Throwable t) {
        if(logger != null) logger.verbose(thiz, message, t);
    }

    public static void logWarn(Object thiz, String message, Throwable t) {
        if(logger != null) logger.warn(thiz, message, t);
    }

    public static void logDebug(Object thiz, String message, Throwable t) {
        if(logger != null) logger.debug(thiz, message, t);
    }

    /**
     * Throwable-only overloads pass no message text, only the context and the throwable.
     */
    public static void logError(Object thiz, Throwable t) {
        if(logger != null) logger.error(thiz, t);
    }

    public static void logFatal(Object thiz, Throwable t) {
        if(logger != null) logger.fatal(thiz, t);
    }

    public static void logInfo(Object thiz, Throwable t) {
        if(logger != null) logger.info(thiz, t);
    }

    public static void logVerbose(Object thiz, Throwable t) {
        if(logger != null) logger.verbose(thiz, t);
    }

    public static void logWarn(Object thiz, Throwable t) {
        if(logger != null) logger.warn(thiz, t);
    }

    public static void logDebug(Object thiz, Throwable t) {
        if(logger != null) logger.debug(thiz, t);
    }
}
