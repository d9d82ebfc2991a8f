/*
 * Static facade over the xlog Log class, with overloads per level taking a module tag and either a
 * plain message, a format string with arguments, or a message with a throwable. Only
 * UnsatisfiedLinkError is caught; any other error or exception thrown by Log still reaches the
 * caller.
 */
package app.log;

import com.tencent.mars.xlog.Log;

/**
 * Wrapper around xlog; most calls ignore UnsatisfiedLinkError when the native library is not loaded.
 */
public final class Logger2 {
    public static void debug(String module, String msg) {
        try {
            Log.d(module, msg);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    /**
     * The one method without a catch, so an UnsatisfiedLinkError from xlog propagates here.
     */
    public static void warn(String module, String format, Object... args) {
        Log.w(module, format, args);
    }

    /**
     * Logs at info level without a module, passing an empty tag.
     */
    public static void i(String msg) {
        try {
            Log.i("", msg);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    public static void info(String module, String msg) {
        try {
            Log.i(module, msg);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    /**
     * Format and arguments are forwarded to xlog, which does the formatting.
     */
    public static void debug(String module, String format, Object... args) {
        try {
            Log.d(module, format, args);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    /**
     * Logs at error level without a module, passing an empty tag.
     */
    public static void error(String msg) {
        try {
            Log.e("", msg);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    public static void error(String module, String msg) {
        try {
            Log.e(module, msg);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    public static void info(String module, String format, Object... args) {
        try {
            Log.i(module, format, args);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    public static void error(String module, String format, Object... args) {
        try {
            Log.e(module, format, args);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    /**
     * The throwable is passed to xlog along with the message.
     */
    public static void error(String module, String msg, Throwable throwable) {
        try {
            Log.e(module, msg, throwable);
        } catch (UnsatisfiedLinkError e) {
        }
    }
}
