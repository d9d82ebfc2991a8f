package com.dallevex.hybrid.framework.ui.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * Colour helpers for the cross-platform toolbar.
 */
public final class ColorHelper {

    private ColorHelper() {
    }

    /**
     * The colour's alpha as a view alpha between 0 and 1.
     */
    public static float alpha(int color) {
        return Color.alpha(color) / 255f;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The dark colour while the context's configuration is in night mode, else the light one.
     */
    public static int getDayNightColor(Context context, int lightColor, int darkColor) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES ? darkColor : lightColor;
    }
}
