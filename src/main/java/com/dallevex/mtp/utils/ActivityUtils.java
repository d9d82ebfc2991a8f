package com.dallevex.mtp.utils;

import android.app.Activity;

import com.dallevex.mtp.api.MTPApi;

/**
 * Activity bookkeeping.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Notes the activity that a fragment is created in. */
    public static void onFragmentCreated(Activity activity) {
        MTPApi.LOGGER.debug("ActivityUtils", "fragment created in %s", activity);
    }
}
