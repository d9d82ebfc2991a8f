package com.dalterio.module.login.api;

import android.content.Context;

/**
 * Key of the password kept inside the saved last-login record: the app's package name, so a
 * record copied to another app does not decode.
 */
public class PasswordCipher {
    public static String getKey(Context context) {
        return context.getPackageName();
    }
}
