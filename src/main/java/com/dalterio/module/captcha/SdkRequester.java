package com.dalterio.module.captcha;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dalterio.module.captcha.api.CaptchaApi;

/**
 * The captcha gate in front of the account requests: asks the backend whether the scene needs a
 * captcha and, if so, shows the kind it names (1 picture, 2 slider, 3 web page). The callback's
 * onSuccess gets the Bundle {action, capt_token[, verify_ticket]} the request then carries; with
 * no captcha needed it gets the token at once.
 */
public class SdkRequester {

    public static final int TYPE_GRAPH = 1;
    public static final int TYPE_SLIDER = 2;
    public static final int TYPE_WEB = 3;

    /**
     * Gate of a login or SMS scene ("account_login", "sms_login"); data is the scene's encrypted
     * request body.
     */
    public static void request(Activity activity, String scene, String data, CaptchaCallback callback) {
        gate(activity, scene, scene, data, callback);
    }

    /**
     * Gate of the register scene ("reg_account").
     */
    public static void sendRequest(Activity activity, String scene, String data, CaptchaCallback callback) {
        gate(activity, scene, scene, data, callback);
    }

    /**
     * Gate of an SMS code of the given type (sms_login, sms_reg, sms_find_pwd...).
     */
    public static void requestCaptcha(Context context, String scene, String data, CaptchaCallback callback) {
        gate(context, scene, scene, data, callback);
    }

    /**
     * After a saved-account login was answered 22028 (captcha needed) for the given action: the
     * captcha of that action, shown as part of the automatic login.
     */
    public static void verify(Activity activity, String action, String data, CaptchaCallback callback) {
        gate(activity, "auto_login", action, data, callback);
    }

    private static void gate(final Context context, final String source, final String scene, final String data, final CaptchaCallback callback) {
        CaptchaApi.checkCaptcha(context, scene, data, new CaptchaCallback() {
            @Override
            public void onSuccess(Bundle result) {
                int need = result.getInt("vcaptcha");
                int type = result.getInt("capt_type");
                String token = result.getString("capt_token");
                if (need == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", scene);
                    bundle.putString("capt_token", token == null ? "" : token);
                    callback.onSuccess(bundle);
                    return;
                }
                show(context, source, scene, type, token, data, result.getString("channel_provider_name"), callback);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    private static void show(Context context, String source, String scene, int type, String token, String data, String provider, final CaptchaCallback callback) {
        if (type == TYPE_SLIDER) {
            SliderCaptchaDialog.showCaptcha(context, source, scene, type, token, callback);
        } else if (type == TYPE_WEB) {
            com.dalterio.module.captcha2.CaptchaDialog.showCaptcha(context, scene, type, token, provider == null ? "" : provider, "",
                    new com.dalterio.module.auth.CaptchaCallback() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            callback.onSuccess(bundle);
                        }

                        @Override
                        public void onFail(int code, String message) {
                            callback.onFail(code, message);
                        }

                        @Override
                        public void onCancel() {
                            callback.onCancel();
                        }
                    });
        } else {
            CaptchaDialog.show(context, source, data, type, token, callback);
        }
    }
}
