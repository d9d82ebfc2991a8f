package com.dallevex.mtp.utils;

import android.content.Context;

/**
 * Screen units: a(context, dp) is the dp value in pixels, rounded.
 */
public final class f {

    private f() {
    }

    public static int a(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
