package com.dallevex.mtp.utils;

import android.os.Build;

/**
 * What the running Android version offers.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /** Fragment.getParentFragment came with API 17. */
    public static boolean isParentFragmentSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
