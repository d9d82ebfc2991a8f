package com.dalterio.msdk.platform.ysdk;

/**
 * Given by the game through setScreenCaptureDrawable for platforms that show a picture of the
 * game screen; the platforms here keep it and call nothing on it.
 */
public interface ScreenCaptureDrawable {
}
