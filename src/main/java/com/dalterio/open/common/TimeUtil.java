package com.dalterio.open.common;

/**
 * Clock kept in step with the server: the offset between the server's time and this device's,
 * set once the server time is known.
 */
public class TimeUtil {
    private static volatile long offsetMillis;

    /**
     * @param serviceTimeMillis the server's current time in milliseconds; null leaves the clock
     *                          as it is
     */
    public static void initServiceTime(Long serviceTimeMillis) {
        if (serviceTimeMillis != null && serviceTimeMillis > 0) {
            offsetMillis = serviceTimeMillis - System.currentTimeMillis();
        }
    }

    /**
     * The server's time now, in milliseconds (the device's own until the server time is known).
     */
    public static long getServiceTime() {
        return System.currentTimeMillis() + offsetMillis;
    }
}
