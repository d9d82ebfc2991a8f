package com.dalterio.module.googletranslate;

/**
 * Result of a translate call: the service's data part as JSON text (translations, detections
 * or languages), or why it failed (HTTP code, 0 when nothing came back).
 */
public interface GoogleTranslateListener {
    void onSuccess(String result);

    void onFail(int code, String message);
}
