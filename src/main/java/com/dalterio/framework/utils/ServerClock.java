package com.dalterio.framework.utils;

import com.dalterio.open.common.TimeUtil;

/**
 * The server's time; hands on to the shared server clock ({@link TimeUtil}).
 */
public class ServerClock {
    public static void setServerTime(Long serverTimeMillis) {
        TimeUtil.initServiceTime(serverTimeMillis);
    }
}
