/*
 * Pairs a light and a dark color and resolves them into one color for a context through
 * ColorHelper.getDayNightColor; passing null to parseColor throws NullPointerException.
 */
package com.dallevex.hybrid.framework.ui;

import android.content.Context;

import com.dallevex.hybrid.framework.ui.utils.ColorHelper;

public class DayNightColor {
    private int lightColor;
    private int darkColor;

    public DayNightColor(int lightColor, int darkColor) {
        this.lightColor = lightColor;
        this.darkColor = darkColor;
    }

    public static int parseColor(Context context, DayNightColor color) {
        return ColorHelper.getDayNightColor(context, color.lightColor, color.darkColor);
    }
}
