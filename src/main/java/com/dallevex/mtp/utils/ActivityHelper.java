package com.dallevex.mtp.utils;

import android.app.Activity;

import com.dallevex.mtp.api.MTPApi;

/**
 * Set-up shared by the screens that host the toolkit's dialogs.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Notes the activity that a dialog is created in. */
    public static void setup(Activity activity) {
        MTPApi.LOGGER.debug("ActivityHelper", "dialog set up in %s", activity);
    }
}
