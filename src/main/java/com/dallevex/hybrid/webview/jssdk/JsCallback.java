package com.dallevex.hybrid.webview.jssdk;

import android.os.Looper;

import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers one call of a page: the result goes to the callback that the page passed, through
 * KiwiJSBridge._handleMessageFromKiwi. It may answer more than once (an event callback). A call
 * without a page callback answers nothing.
 */
public class JsCallback {

    private static final String TAG = "JsCallback";

    private final IHYWebView mWebView;
    private final String mCallbackId;

    public JsCallback(IHYWebView webView, String callbackId) {
        mWebView = webView;
        mCallbackId = callbackId;
    }

    /**
     * The page's callback gets data as it is.
     */
    public void onSuccess(Object data) {
        send(data);
    }

    /**
     * The page's callback gets {status: "fail", err_code: code, err_msg: msg}.
     */
    public void onFailure(int code, Object msg) {
        Map<String, Object> result = new HashMap<>();
        result.put("status", "fail");
        result.put("err_code", code);
        result.put("err_msg", msg);
        send(result);
    }

    private void send(Object params) {
        if (mWebView == null || mCallbackId == null || mCallbackId.isEmpty()) {
            return;
        }
        Map<String, Object> message = new HashMap<>();
        message.put("__msg_type", "callback");
        message.put("__callback_id", mCallbackId);
        message.put("__params", params);
        final String script = "KiwiJSBridge._handleMessageFromKiwi(" + JsonUtils.toJson(message) + ")";
        WebLog.debug(TAG, "callback %s", script);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mWebView.evaluateJavascript(script, null);
        } else {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.evaluateJavascript(script, null);
                }
            });
        }
    }
}
