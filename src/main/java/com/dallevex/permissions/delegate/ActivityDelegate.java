/*
 * Delegate over an activity: screens start from it, so their results return to that activity under
 * the request code given.
 */
package com.dallevex.permissions.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityDelegate extends Delegate {

    private final Activity activity;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public boolean isActionsSupported() {
        // Always true, so requests from an activity may go through the bridge actions.
        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
