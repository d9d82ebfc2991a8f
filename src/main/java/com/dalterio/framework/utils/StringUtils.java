package com.dalterio.framework.utils;

import android.text.TextUtils;

/**
 * Text checks for the welcome dialog.
 */
public class StringUtils {
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }

    /**
     * "13812345678" becomes "138****5678"; text shorter than 7 characters is returned as is.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
