package com.dallevex.mtp.utils;

import android.content.Context;

/**
 * Screen units: dp2px(context, dp) is the dp value in pixels, rounded.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
