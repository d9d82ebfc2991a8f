/*
 * Converts dp to pixels with the app's density: 10 dp at density 3.0 gives 30.0.
 */
package com.dallevex.berry.login.common.util;

import com.duowan.ark.app.BaseApplicationLike;

public class DensityUtil {

    public static float dip2px(int dp) {
        return dp * BaseApplicationLike.application.getResources().getDisplayMetrics().density;
    }
}
