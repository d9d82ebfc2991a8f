package com.dalterio.module.captcha;

import android.os.Bundle;

/**
 * Result of a captcha step. The dialogs and CaptchaApi report {@link #onSuccess(Bundle)} (with
 * action, capt_token and, for the web captcha, verify_ticket), {@link #onFail(int, String)},
 * {@link #onError(int, String)} and {@link #onCancel()}. A caller overrides the forms it needs:
 * a solved captcha also reaches {@link #onVerified(Bundle)} and {@link #onCaptchaReady(Bundle)}, a
 * failure also reaches {@link #onError(int, String)}.
 */
public abstract class CaptchaCallback {

    public void onSuccess(Bundle bundle) {
        onVerified(bundle);
        onCaptchaReady(bundle);
    }

    public void onVerified(Bundle bundle) {
    }

    public void onCaptchaReady(Bundle bundle) {
    }

    public void onFail(int code, String message) {
        onError(code, message);
    }

    /**
     * The player gave up on a captcha that had to be solved.
     */
    public void onCaptchaFailed() {
    }

    public void onError(int code, String message) {
    }

    public void onCancel() {
    }
}
