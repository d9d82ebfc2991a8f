package com.dalterio.framework.utils;

import com.dalterio.open.common.TimeUtil;

/**
 * Times for requests and records. getTimestamp is the server's time in seconds (what request
 * signatures carry); now and currentTimeMillis are this device's time in milliseconds.
 */
public class TimeUtils {
    public static long getTimestamp() {
        return TimeUtil.getServiceTime() / 1000L;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
