/*
 * Pairs an activity with a lifecycle code from ActivityUtil.ACTICITY_LIFECYCLE_STATE for posting
 * on the event bus.
 */
package com.dallevex.berry.utils.activity;

import android.app.Activity;

public class ActivityEvent {


    public Activity activity;
    public int event;



    public ActivityEvent(Activity activity, int event) {
        this.activity = activity;
        this.event = event;



    }


}
