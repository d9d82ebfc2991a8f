/*
 * Runs a single vibration of the given length, or returns quietly when there is no vibrator
 * service or no vibrator.
 */
package com.dalterio.framework.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 短振动（悬浮球拖到隐藏区时的反馈）。没有振动器或没有权限时什么也不做。
 */
public class VibrateUtils {

    public static void vibrate(Context context, long milliseconds) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null || !vibrator.hasVibrator()) {
                return;
            }
            // createOneShot needs API 26, so older versions use the plain millisecond call. A
            // SecurityException, such as a missing vibrate permission, is caught and only printed.
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(milliseconds);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
