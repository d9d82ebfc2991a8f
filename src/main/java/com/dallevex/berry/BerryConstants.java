package com.dallevex.berry;

public class BerryConstants {

    /** Log tag of the login helpers. */
    public static final String TAG = BerryConfig.loginTag + "Helper";
}
