package com.dalterio.framework.log;

/**
 * Log entry used by the data collection, socket and captcha code; hands on to {@link LogUtil}.
 */
public class Logger {
    public static void log(String msg) {
        LogUtil.log(null, msg);
    }

    public static void log(String tag, String msg) {
        LogUtil.log(tag, msg);
    }
}
