/*
 * Compares millisecond timestamps by calendar day, using Calendar instances in the device's
 * default time zone and locale.
 */
package com.dallevex.berry.utils;

import java.util.Calendar;

public class DateUtil {

    /**
     * 判断两个日期是否是同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar cal = getCalendar(time1);
        int year1 = cal.get(Calendar.YEAR);
        int day1 = cal.get(Calendar.DAY_OF_YEAR);

        Calendar cal2 = getCalendar(time2);
        int year2 = cal2.get(Calendar.YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        // Both fields must match: day-of-year alone would equate 1 February of two different
        // years, since both are day 32.
        return (year1 == year2 && day1 == day2);
    }

    public static Calendar getCalendar(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal;
    }
}
