package com.dalterio.module.auth.api;

import android.content.Context;

import com.dalterio.module.auth.CaptchaCallback;

/**
 * A fresh captcha for the web captcha page: the backend's captcha check of the scene.
 */
public class CaptchaApi {
    public static void requestCaptcha(Context context, String scene, String channel, CaptchaCallback callback) {
        com.dalterio.module.captcha.api.CaptchaApi.checkCaptcha(context, scene, channel, callback);
    }
}
