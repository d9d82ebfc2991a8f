package com.dallevex.mtp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times (ms since the epoch) in the device's time zone.
 */
public final class TimeFormatUtils {

    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    private TimeFormatUtils() {
    }

    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }
}
