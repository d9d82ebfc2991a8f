/*
 * Parses int and long values and returns the caller's default on any failure, including null input
 * or a radix out of range. For example, ("ff", 0, 16) gives 255, while "12a" gives the default and
 * logs the error. A null or empty string also returns the default but is not logged.
 */
package com.dallevex.berry.utils.safe;

import com.duowan.ark.util.Log2;
import com.dallevex.mtp.utils.StringUtils;

public class SafeNumberParser {

    public static int parseIntOrDefault(String number, int defVal) {
        return parseIntOrDefault(number, defVal, 10);
    }

    public static int parseIntOrDefault(String number, int defVal, int radix) {
        try {
            return Integer.parseInt(number, radix);
        } catch (Exception e) {
            if (!StringUtils.isEmpty(number)) {
                Log2.logError("NumberEx", e);
            }
        }

        return defVal;
    }

    public static long parseLongOrDefault(String number, long defaultValue) {
        return parseLongOrDefault(number, defaultValue, 10);
    }

    public static long parseLongOrDefault(String number, long defaultValue, int radix) {
        try {
            return Long.parseLong(number, radix);
        } catch (Exception e) {
            if (!StringUtils.isEmpty(number)) {
                Log2.logError("NumberEx", e);
            }
        }

        return defaultValue;
    }

}
