/*
 * Static helpers around the default greenrobot EventBus: posting with optional debug logging, and
 * registering and unregistering while swallowing EventBusException. Debug and error messages are
 * forwarded to DebugUtils.
 */
package com.duowan.ark;

import com.duowan.ark.util.Log2;
import com.dallevex.mtp.utils.DebugUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

public class EventBusUtil {
    /**
     * 发送注册了的方法
     * @param event         发送的Model
     * @param receiver      接受方
     * @param enableDebug   是否启用log输出
     */
    public static <T> void postWithLog(T event, Object receiver, boolean enableDebug) {
        if (enableDebug) {
            // receiver is only shown in the log line; the event goes to the default bus regardless
            // of it.
            Object receiverString = receiver == null ? "null" : receiver;
            Log2.logDebug(EventBusUtil.class, "send callback: %s, receiver: %s", event, receiverString);
        }
        EventBus.getDefault().post(event);
    }

    public static <T> void post(T event) {
        // Always logs, with the receiver shown as null.
        postWithLog(event, null, true);
    }

    public static <T> void unregister(T receiver) {
        try {
            // An EventBusException here is swallowed, so callers get no signal of failure.
            EventBus.getDefault().unregister(receiver);
        } catch (EventBusException e) {
        }
    }

    public static <T> void register(T receiver) {
        try {
            // An EventBusException here is swallowed, so a failed registration passes silently.
            EventBus.getDefault().register(receiver);
        } catch (EventBusException e) {
        }
    }

    public static void logDebug(String format, Object... args) {
        DebugUtils.debug(format, args);
    }

    public static void logError(Throwable throwable, String format, Object... args) {
        DebugUtils.error(throwable, format, args);
    }

    /**
     * Logs an error with no throwable only when condition is false; when it is true, nothing is
     * logged.
     */
    public static void logErrorUnless(boolean condition, String format, Object... args) {
        if (condition) {
            return;
        }

        logError(null, format, args);
    }
}
