/*
 * Shows short toasts from string resource ids.
 */
package com.dallevex.hybrid.webview.utils;

import android.content.Context;
import android.widget.Toast;

public final class WebToast {

    private WebToast() {
    }

    /**
     * A null context shows nothing.
     */
    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The application context is passed so the toast keeps no reference to a caller's
        // activity.
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
