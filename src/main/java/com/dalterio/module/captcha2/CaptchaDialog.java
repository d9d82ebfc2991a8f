/*
 * Shows a dialog that hosts a WebView with a signed captcha page and reports the result through a
 * CaptchaCallback. showCaptcha drops any dialog still held in the static current field, builds a
 * new one and shows it. onCreateView inflates the layout, and setUiBeforeShow wires the back
 * button, error reporting and the JavaScript bridge before it loads the page. The page answers
 * through CaptchaBridge.getCaptchaResultData, whose retCode selects success, cancel, failure, or a
 * new captcha request that reloads the page in place. Every close path dismisses through current,
 * which showCaptcha replaces, so each close acts on the most recently shown dialog.
 */
package com.dalterio.module.captcha2;

import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalterio.framework.common.DeviceInfo2;
import com.dalterio.framework.common.UrlConstants;
import com.dalterio.framework.request.RequestSigner;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.framework.webview.SdkWebBridge;
import com.dalterio.framework.webview.SdkWebViewHolder;
import com.dalterio.module.auth.CaptchaCallback;
import com.dalterio.module.auth.api.CaptchaApi;
import com.dalterio.module.datacollect.info.NetRespInfo;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 人机交互验证 web 页面
 */
public class CaptchaDialog extends BaseDialog<CaptchaDialog> {

    /**
     * Dialog type string passed to the BaseDialog constructor.
     */
    private static final String DIALOG_TYPE = "web";
    /**
     * Name that setWebJSObj receives together with the CaptchaBridge instance, so page scripts
     * reach the bridge under this name.
     */
    private static final String WEB_BRIDGE_NAME = "RaStarWeb";
    /**
     * Bound to the main looper, so the delayed fail-and-dismiss work posted by the error callbacks
     * runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static flag that showCaptcha resets to false on each call; while it is true and the scene is
     * auto_login, the cancel listener skips callback.onCancel.
     */
    private static boolean autoLoginDismissed;
    private final CaptchaCallback callback;
    private final String scene, channel, token, extra;
    private final int captchaType;
    private SdkWebViewHolder webHolder;
    private ImageView backButton;
    /**
     * The dialog most recently created by showCaptcha. The back button, the error paths and the
     * bridge all dismiss through this field rather than through this.
     */
    private static CaptchaDialog current;
    private FrameLayout container;


    /**
     * Private, so instances come only from showCaptcha, which also installs the cancel listener.
     */
    private CaptchaDialog(Context context, String scene, int captchaType,
                          String token, String extra, String channel, CaptchaCallback callback) {
        super(context, false, DIALOG_TYPE);
        this.scene = scene;
        this.channel = channel;
        this.token = token;
        this.captchaType = captchaType;
        this.extra = extra;
        this.callback = callback;
    }


    @Override
    public View onCreateView() {
        // Layout and view ids are resolved by name through ResourceUtils. container later receives
        // the web holder view, and backButton drives the navigation wired in setUiBeforeShow.
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_captcha_tx_dialog", mContext), null);
        container = view.findViewById(ResourceUtils.getViewId("rsdk_captcha_tx_rl", mContext));
        backButton = view.findViewById(ResourceUtils.getViewId("rsdk_captcha_tx_ibt_back",mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Touches outside do not close the dialog, but the system back key still cancels it, and
        // cancelling runs the OnCancelListener installed in showCaptcha.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first walks the WebView history. Only when there is nothing to go back to
                // does it report cancel and close. A dismiss does not fire the OnCancelListener,
                // so onCancel is called once on this path.
                if (webHolder.getSdkWebView()!= null
                        && webHolder.getSdkWebView().canGoBack()){
                    webHolder.getSdkWebView().goBack();
                } else{
                    //webview 页面没有回退事件 ，触发取消
                    callback.onCancel();
                    CaptchaDialog.current.dismiss();
                }
            }
        });

        // The holder is created here rather than in onCreateView, so webHolder stays null until
        // this method runs. Its view fills container at MATCH_PARENT.
        webHolder = new SdkWebViewHolder(mContext, true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(webHolder.getHolderView(), params);
        webHolder.setWebJSObj(WEB_BRIDGE_NAME, new CaptchaBridge(mContext));
        webHolder.setGlobalStatusCallback(new SdkWebViewHolder.GlobalStatusCallback() {
            @Override
            public void onPageStartLoad() {
            }

            @Override
            public void onRequestFocus() {
            }

            @Override
            public void onReceivedError(WebView view, String description, String failingUrl) {
                //页面加载失败错误上报
                if (mContext != null) {
                    // The error details go into a JSON object. A JSONException only loses fields,
                    // and the event is still reported with whatever was put.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("description", description);
                        object.put("url", failingUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventTracker.reportEvent(mContext, DeviceInfo2.getDeviceId(mContext), "login",
                            "login", "login-webview-captcha", "web-page-error", null,
                            "", "", null, true, object.toString());
                }
                // Failure is reported 500 ms later on the main looper as onFail(0, …), followed by
                // a dismiss of current when it is set.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFail(0, "验证码页面加载失败");
                        }
                        if (CaptchaDialog.current != null) {
                            CaptchaDialog.current.dismiss();
                        }
                    }
                }, 500);
            }

            @Override
            public void onPageFinish() {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL errors are only reported, as a security-error event with the primary error,
                // certificate and URL. Unlike load errors, they neither fail the callback nor
                // close the dialog.
                if (mContext != null ) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("description", "ssl error! PrimaryError:" + error.getPrimaryError());
                        object.put("certificate", error.getCertificate().toString());
                        object.put("url", error.getUrl());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventTracker.reportEvent(mContext, DeviceInfo2.getDeviceId(mContext), "login",
                            "login", "login-webview-captcha", "security-error", null,
                            "", "", null, true, object.toString());
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                //只有 6.0 以上 webview onReceivedError 方法才会被调用
                if (Build.VERSION.SDK_INT >= 23) {
                    if (mContext != null) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("description", error.getDescription());
                            object.put("errorCode", error.getErrorCode());
                            object.put("url", request.getUrl().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        EventTracker.reportEvent(mContext, DeviceInfo2.getDeviceId(mContext), "login",
                                "login", "login-webview-captcha", "web-page-error", null,
                                "", "", null, true, object.toString());
                    }
                    // Same outcome as the two-argument overload: event report, then onFail(0, …)
                    // and dismiss after 500 ms.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFail(0, "验证码页面加载失败");
                            }
                            if (CaptchaDialog.current != null) {
                                CaptchaDialog.current.dismiss();
                            }
                        }
                    }, 500);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP error responses are only reported, as a net-req-error event with the status
                // code. The dialog stays open.
                if (mContext != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("description", "http error!");
                        object.put("url", request.getUrl().toString());
                        object.put("errorCode", errorResponse.getStatusCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventTracker.reportEvent(mContext, DeviceInfo2.getDeviceId(mContext), "login",
                            "login", "login-webview-captcha", "net-req-error", null,
                            "", "", null, true, object.toString());
                }
            }
        });

        //加载 web 页面
        String requestUrl = RequestSigner.buildUrl(mContext, UrlConstants.CAPTCHA_URL,
                scene, token, String.valueOf(captchaType), extra);
        // The URL is signed from scene, token, captchaType as text and extra; for example,
        // captchaType 2 is passed as "2".
        webHolder.loadUrl(requestUrl);
    }

    /**
     * Opens a new captcha dialog as the single current one. scene is dereferenced in the cancel
     * listener, so it must not be null.
     */
    public static void showCaptcha(Context context, String scene, int captchaType,
                                   String token, String extra, String channel, final CaptchaCallback callback) {
        // A dialog that is still showing is dismissed first. A leftover that is no longer showing
        // is simply dropped.
        if (current != null && current.isShowing()) {
            current.dismiss();
            current = null;
        }
        if (current != null) {
            current = null;
        }

        // Cleared before each show, so cancel suppression for auto_login only happens if the flag
        // is set again while this dialog is open.
        autoLoginDismissed = false;
        current = new CaptchaDialog(context, scene, captchaType, token, extra, channel, callback);
        current.setCanceledOnTouchOutside(false);
        // Runs on system-back cancel. It forwards onCancel unless the scene is auto_login and
        // autoLoginDismissed is true.
        current.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (scene.equals("auto_login")) {
                    if (autoLoginDismissed) {
                        return;
                    }
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        current.show();

        // Reports the show_slider_index dot once the dialog is shown, with its description taken
        // from EventNames.PageEvents.descriptions.
        EventTracker.reportDot(context, DeviceInfo2.getDeviceId(context), "sdkDot", "sdkDot",
                "show_slider_index", "", "", true, EventNames.PageEvents.descriptions.get("show_slider_index"));
    }


    /**
     * Inner class, so it reads the enclosing dialog's callback, scene, token, channel and
     * webHolder directly.
     */
    private class CaptchaBridge extends SdkWebBridge {
        public CaptchaBridge(Context context) {
            super(context);
        }

        @Override
        @JavascriptInterface
        public String getSDKVersion() {
            // Logs the call and returns the SDK version string to the page.
            printLog("getSDKVersion do.");
            return DeviceInfo2.getSdkVersion(mContext);
        }

        /**
         * Receives the page's result JSON. retCode 0 succeeds, -2 requests a new captcha and keeps
         * the dialog open, 2 cancels, and any other code fails and reports an event.
         */
        @JavascriptInterface
        public void getCaptchaResultData(final String result) {
            // WebView calls @JavascriptInterface methods on its own background thread, so all
            // callback and dismiss work is posted to mHandler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = null;
                    try {
                        // A null callback or an empty result skips straight to the dismiss at the
                        // end.
                        if (callback != null && !TextUtils.isEmpty(result)) {
                            jsonObject = new JSONObject(result);
                            int code = JsonUtils.getInt(jsonObject, "retCode");
                            //成功
                            if (code == 0) {
                                // For example,
                                // {"retCode":0,"data":{"ServerCb":{"verify_ticket":"abc"}}} yields
                                // a bundle with action=scene, capt_token=token and
                                // verify_ticket="abc". A missing ticket is passed as "".
                                JSONObject dataJsonObj = JsonUtils.getJSONObject(jsonObject, "data");
                                JSONObject serverCbJsonObj = JsonUtils.getJSONObject(dataJsonObj, "ServerCb");
                                String tickToken = JsonUtils.getString(serverCbJsonObj, "verify_ticket");
                                Bundle bundle = new Bundle();
                                bundle.putString("action", scene);
                                bundle.putString("capt_token", token);
                                bundle.putString("verify_ticket", TextUtils.isEmpty(tickToken) ? "" : tickToken);
                                callback.onSuccess(bundle);

                            } else if (code == -2) {
                                // Asks CaptchaApi for a fresh captcha for the same scene and
                                // channel, instead of closing.
                                CaptchaApi.requestCaptcha(mContext, scene, channel,
                                        new CaptchaCallback() {

                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onSuccess(Bundle bundle) {
                                                int captType = bundle.getInt("capt_type");
                                                String captToken = bundle.getString("capt_token");
                                                int vCaptcha = bundle.getInt("vcaptcha");
                                                String providerTag = bundle.getString("channel_provider_name");
                                                // The page reloads only when vcaptcha is 1 and the
                                                // provider tag is "TC". The tag takes the place of
                                                // extra in the rebuilt URL, and the new capt_token
                                                // and capt_type replace the originals. In every
                                                // other case nothing happens and the dialog stays
                                                // open.
                                                if (1 == vCaptcha && providerTag.equals("TC")) {
                                                    if(webHolder!=null){
                                                        String reloadUrl = RequestSigner.buildUrl(mContext,
                                                                UrlConstants.CAPTCHA_URL, scene, captToken, String.valueOf(captType), providerTag);
                                                        //回调验证码接入，web 页面重新加载
                                                        webHolder.loadUrl(reloadUrl);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFail(int errCode, String errMsg) {
                                                // If the new request fails, the failure is forwarded
                                                // and the dialog is closed.
                                                callback.onFail(errCode, errMsg);
                                                current.dismiss();

                                            }
                                        });
                                // Returns before the shared dismiss below, so the dialog survives
                                // while the page reloads in place.
                                return;
                            } else if (code == 2) {
                                //取消验证
                                callback.onCancel();
                            } else {
                                //过程中的错误
                                callback.onFail(code, JsonUtils.getString(jsonObject, "msg"));

                                // Maps the scene to page and event names for the failure report;
                                // for example, sms_login gives "phone" and "login-phone-captcha".
                                // Any other scene returns here, which skips both the report and
                                // the dismiss below.
                                String account_page = "";
                                String event_name = "";
                                String infoType = "net-req-error";
                                if ("reg_account".equals(scene)) {
                                    account_page = "account";
                                    event_name = "login-account-register-captcha";
                                } else if ("sms_login".equals(scene)) {
                                    account_page = "phone";
                                    event_name = "login-phone-captcha";
                                } else if ("account_login".equals(scene)) {
                                    account_page = "account";
                                    event_name = "login-account-captcha";
                                } else if ("sms_verify".equals(scene)) {
                                    account_page = "realName";
                                    event_name = "login-realName-captcha";
                                } else if ("sms_find_pwd".equals(scene)) {
                                    account_page = "forgetPwd";
                                    event_name = "login-forgetPwd-captcha";
                                }  else if ("auto_login".equals(scene)) {
                                    account_page = "slient";
                                    event_name = "login-slient-captcha";
                                } else {
                                    return;
                                }
                                //事件上报
                                EventTracker.reportEvent(mContext, DeviceInfo2.getDeviceId(mContext),
                                        "login", account_page, event_name, infoType,
                                        new NetRespInfo().setCode(code).setContent(result), "", "", null, true,
                                        JsonUtils.getString(jsonObject, "msg"));
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error is only printed. Control then reaches the dismiss of
                        // current, just as it does after success, cancel or a reported failure.
                        e.printStackTrace();
                    }
                    //销毁当前的web 页面
                    CaptchaDialog.current.dismiss();
                }
            });
        }
    }
}
