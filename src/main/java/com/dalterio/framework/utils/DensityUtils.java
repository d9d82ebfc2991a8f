/*
 * Converts between dp and px using the display density, and reports total RAM and the size of the
 * data partition as decimal byte strings for collected device data. Each size method returns "0"
 * when its lookup throws.
 */
package com.dalterio.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * dp/px 换算，以及数据采集上报的内存、存储总量。
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input. For
        // example, 10 dp at density 2.75 is 27.5 + 0.5 = 28.0, giving 28 px. A negative value is
        // truncated toward zero instead.
        return (int) (dpValue * density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // The reverse conversion uses the same rounding: 28 px at density 2.75 is 10.18 + 0.5,
        // cast to 10 dp.
        return (int) (pxValue / density + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        return px2dip(context, pxValue);
    }

    /**
     * 设备总内存，单位字节；取不到时为 "0"。
     */
    public static String getTotalMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // getMemoryInfo fills the passed object in place. A null ActivityManager throws here,
            // so the catch returns "0".
            am.getMemoryInfo(info);
            return String.valueOf(info.totalMem);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 数据分区总容量，单位字节；取不到时为 "0"。
     */
    public static String getTotalStorage() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(statFs.getTotalBytes());
        } catch (Exception e) {
            return "0";
        }
    }
}
