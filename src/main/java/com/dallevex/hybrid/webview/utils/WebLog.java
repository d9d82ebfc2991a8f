/*
 * Sends the web SDK's log lines to the handler given to setLogger, or to android.util.Log while it
 * is null; only that fallback formats the message, with String.format.
 */
package com.dallevex.hybrid.webview.utils;

import android.util.Log;

import java.util.Locale;

/**
 * Logging of the web SDK. Goes to the handler that a config sets, else to android.util.Log.
 */
public final class WebLog {

    private static volatile ILogHandler sLogger;

    private WebLog() {
    }

    public static void setLogger(ILogHandler logger) {
        sLogger = logger;
    }

    public static void debug(String tag, String message, Object... args) {
        // Read once so a concurrent setLogger(null) cannot slip in between the null check and the
        // call.
        ILogHandler logger = sLogger;
        if (logger != null) {
            logger.debug(tag, message, args);
        } else {
            Log.d(tag, format(message, args));
        }
    }

    public static void info(String tag, String message, Object... args) {
        ILogHandler logger = sLogger;
        if (logger != null) {
            logger.info(tag, message, args);
        } else {
            Log.i(tag, format(message, args));
        }
    }

    public static void error(String tag, String message, Object... args) {
        ILogHandler logger = sLogger;
        if (logger != null) {
            logger.error(tag, message, args);
        } else {
            Log.e(tag, format(message, args));
        }
    }

    public static void error(String tag, Throwable throwable) {
        // The trace goes in as the argument of "%s" so percent signs inside it are never read as
        // format specifiers.
        error(tag, "%s", Log.getStackTraceString(throwable));
    }

    private static String format(String message, Object... args) {
        // With no args the message is logged as is, so "50%" stays intact; a null message prints
        // "null".
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            // Locale.US keeps digits ASCII on any device; a pattern that fails against the args
            // logs the raw message.
            return String.format(Locale.US, message, args);
        } catch (Exception e) {
            return message;
        }
    }

    public interface ILogHandler {

        void print(int level, String tag, String message, Object... args);

        void debug(String tag, String message, Object... args);

        void info(String tag, String message, Object... args);

        void error(String tag, String message, Object... args);
    }
}
