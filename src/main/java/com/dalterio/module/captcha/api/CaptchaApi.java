/*
 * Wraps the backend's captcha endpoints: a check of whether a scene needs a captcha, a fetch and a
 * verify for the picture kind, and the same pair for the slider. Each public method puts its
 * fields in a map, turning null arguments into empty strings, and hands it to post, which signs it
 * and sends a POST through RequestHelper. The answer's top-level JSON fields reach onSuccess as a
 * Bundle, while a failed send, an error answer or bad JSON reaches onFail instead.
 */
package com.dalterio.module.captcha.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpRequest;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.framework.net.RequestSigner;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.common.net.RequestHelper;
import com.dalterio.sdk.core.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The captcha endpoints of the SDK backend: whether a scene needs a captcha (and which kind), the
 * picture or slider to show, and the check of the player's answer. Each answer's data reaches the
 * callback as a Bundle (numbers as int, the rest as String).
 */
public class CaptchaApi {
    /**
     * All five addresses hang off the build's API host, so changing the host moves every captcha
     * call together.
     */
    static final String CHECK_URL = BuildConfig.API_HOST + "/sdk/v1/captcha/check";
    static final String GRAPH_URL = BuildConfig.API_HOST + "/sdk/v1/captcha/graph";
    static final String GRAPH_VERIFY_URL = BuildConfig.API_HOST + "/sdk/v1/captcha/graph/verify";
    static final String SLIDER_URL = BuildConfig.API_HOST + "/sdk/v1/captcha/slider";
    static final String SLIDER_VERIFY_URL = BuildConfig.API_HOST + "/sdk/v1/captcha/slider/verify";

    /**
     * Asks whether the scene needs a captcha: vcaptcha 1 yes (capt_type 1 picture, 2 slider,
     * 3 web page), 0 no; capt_token names the captcha either way. data is what the scene is about
     * (the encrypted account for a login, the phone for an SMS code).
     */
    public static void checkCaptcha(Context context, String scene, String data, CaptchaCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene == null ? "" : scene);
        params.put("data", data == null ? "" : data);
        post(context, CHECK_URL, "captcha_check", params, callback);
    }

    public static void getGraphCaptcha(Context context, String scene, String captchaToken, CaptchaCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene == null ? "" : scene);
        params.put("capt_token", captchaToken == null ? "" : captchaToken);
        post(context, GRAPH_URL, "captcha_graph", params, callback);
    }

    public static void verifyGraphCaptcha(Context context, String scene, String captchaToken, String answer, CaptchaCallback callback) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene == null ? "" : scene);
        params.put("capt_token", captchaToken == null ? "" : captchaToken);
        params.put("answer", answer == null ? "" : answer);
        post(context, GRAPH_VERIFY_URL, "captcha_graph_verify", params, callback);
    }

    public static void getSliderCaptcha(Context context, String scene, String captchaToken, CaptchaCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene == null ? "" : scene);
        params.put("capt_token", captchaToken == null ? "" : captchaToken);
        post(context, SLIDER_URL, "captcha_slider", params, callback);
    }

    public static void verifySliderCaptcha(Context context, String scene, String captchaToken, int x, float sliderWidth, CaptchaCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene == null ? "" : scene);
        params.put("capt_token", captchaToken == null ? "" : captchaToken);
        // Both numbers go as text: x = 137 becomes "137" and sliderWidth = 280f becomes "280.0",
        // since a float's text form always has a fraction digit.
        params.put("x", String.valueOf(x));
        params.put("width", String.valueOf(sliderWidth));
        post(context, SLIDER_VERIFY_URL, "captcha_slider_verify", params, callback);
    }

    private static void post(Context context, String url, String tag, Map<String, String> params, final CaptchaCallback callback) {
        // Signing runs last, after the method's own fields are in place, and adds to the same map
        // that is then sent.
        RequestSigner.addSignedParams(context, params);
        HttpRequest request = new HttpRequest();
        // One retry after a failed send, so an unreachable host costs up to two 5-second attempts
        // before onFail.
        request.retryCount = 1;
        request.timeoutMillis = 5000;
        request.method = "POST";
        request.url = url;
        request.tag = tag;
        RequestHelper.sendRequest(context, 1, params, request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                Bundle bundle = new Bundle();
                // Empty content is not an error: onSuccess gets an empty Bundle, so getInt reads 0
                // for every key, and SdkRequester then takes vcaptcha 0 as no captcha needed.
                if (!TextUtils.isEmpty(response.content)) {
                    try {
                        JSONObject data = new JSONObject(response.content);
                        Iterator<String> keys = data.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            Object value = data.get(key);
                            // Only values parsed as Integer become ints; a number too large for
                            // int or with a fraction, a boolean, a nested object or JSON null is
                            // stored as its string form, such as "null", so callers read those
                            // with getString.
                            if (value instanceof Integer) {
                                bundle.putInt(key, (Integer) value);
                            } else {
                                bundle.putString(key, String.valueOf(value));
                            }
                        }
                    } catch (JSONException e) {
                        // Bad JSON ends the call with code 1001; the return stops onSuccess from
                        // also running with a partly filled Bundle.
                        callback.onFail(1001, "data parse error.");
                        return;
                    }
                }
                callback.onSuccess(bundle);
            }

            @Override
            public void onError(int code, String message) {
                // Transport and backend errors keep their own code and message.
                callback.onFail(code, message);
            }
        });
    }
}
