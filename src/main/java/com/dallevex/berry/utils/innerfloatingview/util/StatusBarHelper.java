/*
 * Returns the status bar height in pixels for one activity: the visible display frame's top when
 * positive, else the system status_bar_height dimension, but 0 for a full-screen window or a
 * missing activity.
 */
package com.dallevex.berry.utils.innerfloatingview.util;

import android.app.Activity;
import android.graphics.Rect;

public class StatusBarHelper {

    /** Height of the status bar above the activity's content, 0 in full screen. */
    public static int getStatusBarHeight(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top > 0) {
            return frame.top;
        }
        // The identifier is 0 when the system defines no such dimension, and then 0 is returned.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        boolean fullScreen = (activity.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        return id > 0 && !fullScreen ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
