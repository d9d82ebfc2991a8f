/*
 * Callers on any thread may call show, because the toast is posted to the main thread.
 */
package com.duowan.auk.ui.widget;

import android.widget.Toast;

import com.duowan.auk.ArkValue;
import com.dallevex.mtp.utils.ThreadUtils;

/**
 * A short toast in the application's context, shown from any thread.
 */
public final class ArkToast {

    private ArkToast() {
    }

    public static void show(final String message) {
        // An unset context or a null message returns quietly instead of throwing.
        if (ArkValue.gContext == null || message == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ArkValue.gContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        // A resId of 0 is skipped because 0 is never a valid resource id.
        if (ArkValue.gContext != null && resId != 0) {
            show(ArkValue.gContext.getString(resId));
        }
    }
}
