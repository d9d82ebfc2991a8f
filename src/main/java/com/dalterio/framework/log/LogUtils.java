package com.dalterio.framework.log;

/**
 * Log entry used by the msdk and dialog code; hands on to {@link LogUtil}.
 */
public class LogUtils {
    public static void log(String msg) {
        LogUtil.log(null, msg);
    }

    public static void log(String tag, String msg) {
        LogUtil.log(tag, msg);
    }
}
