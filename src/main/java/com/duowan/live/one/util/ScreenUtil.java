/*
 * Caches the device's full physical screen size in both orientations and returns the one matching
 * the current configuration. initPoints reads the real display size and derives the other
 * orientation by swapping width and height. getScreenPoint retries it while the portrait width is
 * still zero.
 */
package com.duowan.live.one.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

public class ScreenUtil {
    public static Point portraitPoint;
    public static Point landscapePoint;

    static {
        portraitPoint = new Point();
        landscapePoint = new Point();
        initPoints();
    }

    public static Point getScreenPoint() {

        // A zero width means initPoints got no WindowManager, so measuring is tried again.
        if (portraitPoint.x == 0) {
            initPoints();
        }

        int orientation = ArkValue.gContext.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return landscapePoint;
        } else {
            return portraitPoint;
        }
    }

    private static void initPoints() {
        WindowManager wm = (WindowManager) ArkValue.gContext.getSystemService(Context.WINDOW_SERVICE);
        Point realPoint = new Point();
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getRealSize(realPoint);
            int width = realPoint.x;
            int height = realPoint.y;
            // Example: a real size of 1080x2340 is taller than wide, so portrait becomes (1080,
            // 2340) and landscape becomes (2340, 1080).
            if (width > height) {
                landscapePoint = realPoint;
                portraitPoint.x = height;
                portraitPoint.y = realPoint.x;
            } else {
                portraitPoint = realPoint;
                landscapePoint.x = height;
                landscapePoint.y = realPoint.x;
            }
            Point mPoint = new Point();
            display.getSize(mPoint);
            // Height lost to system bars, taken as the real height minus the usable height from
            // getSize. It is only logged.
            int mFullBarTop = realPoint.y - mPoint.y;
            L.info("initPoint", "mPortraitPoin:" + portraitPoint + ";mLandscapePoin:" + landscapePoint +
                    ",mFullBarTop:" + mFullBarTop);
        }
    }

    public static Point getDisplaySize() {
        return getScreenPoint();
    }
}
