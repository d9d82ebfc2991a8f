package com.dalterio.module.auth;

/**
 * Result of the web captcha page (captcha2); the same callback as the native captchas'.
 */
public abstract class CaptchaCallback extends com.dalterio.module.captcha.CaptchaCallback {
}
