/*
 * Shows a full-screen, non-cancelable dialog that hosts a web view on the payment page URL and
 * turns the page's script calls into payment results. setUiBeforeShow adds the web view to the
 * frame inflated in onCreateView, registers a PayJsBridge under the RaStarPay name and loads the
 * URL. The page reports success, failure or close through the bridge, which calls the
 * RSActionCallback and dismisses the dialog. The back key instead walks web history or asks
 * whether to quit. The weixinPaying and alipayPaying flags stop the back key from walking history
 * once a wallet payment has begun.
 */
package com.dalterio.module.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.config.SdkInfo;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.framework.webview.CommonWebInterface;
import com.dalterio.framework.webview.PayWebInterface;
import com.dalterio.framework.webview.SdkWebBridge;
import com.dalterio.framework.webview.SdkWebViewHolder;
import com.dalterio.module.common.listener.QuitListener;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDialog extends BaseDialog<PayDialog> {
    /**
     * Name that page scripts use to reach the bridge registered in setUiBeforeShow.
     */
    private final static String JS_INTERFACE_NAME = "RaStarPay";
    /**
     * Set from the bridge thread when the page starts a WeChat or Alipay payment, and read by the
     * back-key listener; dismiss resets both.
     */
    private boolean weixinPaying = false, alipayPaying = false;
    private SdkWebViewHolder webViewHolder;
    private String payUrl;
    private RSActionCallback payCallback;

    private FrameLayout contentLayout;


    public PayDialog(Activity activity, String payUrl, RSActionCallback payCallback) {
        super(activity, false, "pay");
        this.payUrl = payUrl;
        this.payCallback = payCallback;
    }

    @Override
    public void dismiss() {
        // Flags are cleared after the dialog is gone, so the next show starts with back-key
        // history navigation enabled.
        super.dismiss();
        weixinPaying = false;
        alipayPaying = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup runs ahead of super.onCreate because Android requires requestWindowFeature
        // to be called before any content is added to the window.
        initWindow();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_pay_dialog_layout", mContext), null);
        // Kept for setUiBeforeShow, which adds the web view into this frame and so depends on
        // onCreateView having run first.
        contentLayout = (FrameLayout) view.findViewById(ResourceUtils.getViewId("rsdk_pay_dl_content_fl", mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Neither a touch outside nor the default back handling can close the dialog; the key
        // listener below is the only back-key path.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of a back press acts, so one press does not fire twice.
                // With no wallet payment in progress and history available, the press just goes
                // one page back in the web view.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && !weixinPaying && !alipayPaying && webViewHolder.getSdkWebView().canGoBack()) {
                    webViewHolder.getSdkWebView().goBack();
                    return true;
                }
                // Otherwise the back press logs the quit prompt and asks the user. Choosing to
                // continue leaves the dialog open, and choosing to quit reports a cancel and
                // closes it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    EventTracker.trackEvent(mContext, SdkInfo.getTrackId(mContext), "sdkDot", "sdkDot",
                            "show_pay_quit_index", SdkInfo.getTrackInfo(mContext), DotConfig.appId, true,
                            EventNames.PageEvents.descriptions.get("show_pay_quit_index"));
                    DialogUtils.showQuitDialog(mContext, null, true, new QuitListener() {
                        @Override
                        public void onContinue() {
                            EventTracker.trackEvent(mContext, SdkInfo.getTrackId(mContext), "sdkDot", "sdkDot",
                                    "click_pay_quit_no", SdkInfo.getTrackInfo(mContext), DotConfig.appId, true,
                                    EventNames.PageEvents.descriptions.get("click_pay_quit_no"));

                        }

                        @Override
                        public void onQuit() {
                            EventTracker.trackEvent(mContext, SdkInfo.getTrackId(mContext), "sdkDot", "sdkDot",
                                    "click_pay_quit_yes", SdkInfo.getTrackInfo(mContext), DotConfig.appId, true,
                                    EventNames.PageEvents.descriptions.get("click_pay_quit_yes"));
                            if (payCallback != null) {
                                payCallback.onCancel("支付被取消！");
                            }
                            dismiss();
                        }
                    });
                    // The press is consumed either way, so the dialog's own back handling never
                    // runs.
                    return true;
                }
                // Keys other than back, and the back key's ACTION_UP, fall through to default
                // handling.
                return false;
            }
        });
        webViewHolder = new SdkWebViewHolder(mContext, true);
        // -1 is MATCH_PARENT, so the web view fills the content frame in both directions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        contentLayout.addView(webViewHolder.getHolderView(), layoutParams);

        PayJsBridge payJsObj = new PayJsBridge(mContext);
        // The bridge is registered before loadUrl so the page's scripts can call it from the first
        // load.
        webViewHolder.setWebJSObj(JS_INTERFACE_NAME,payJsObj);

        webViewHolder.loadUrl(payUrl);
    }

    @Override
    public void show() {
        super.show();
        EventTracker.trackEvent(mContext, SdkInfo.getTrackId(mContext), "sdkDot",
                "sdkDot", "show_pay_index", SdkInfo.getTrackInfo(mContext), DotConfig.appId, true,
                EventNames.PageEvents.descriptions.get("show_pay_index"));
    }

    private void initWindow() {
        Window window = getWindow();
        // All window changes are skipped if the dialog has no window yet.
        if (window != null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // There is no dimming and the decor is transparent, so only the web content paints
            // over the activity.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // From API 28 the layout extends into display-cutout areas on the short edges and asks
            // for stable full-screen layout flags.
            if (Build.VERSION.SDK_INT >= 28) {
                // 适配刘海屏
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(attrs);
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
            }
            // Applies the MATCH_PARENT width and height set on wlp above.
            window.setAttributes(wlp);
        }
    }

    /**
     * Object exposed to the page's JavaScript. Annotated methods are called on a WebView
     * background thread, so anything that touches views or the callback is posted through mHandler
     * instead of running inline.
     */
    private class PayJsBridge extends SdkWebBridge implements CommonWebInterface, PayWebInterface {

        public PayJsBridge(Context context) {
            super(context);
        }

        @Override
        @JavascriptInterface
        public void hideTitleBar() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        @JavascriptInterface
        public String getSDKVersion() {
            // Returns synchronously to the script, so no posting is needed here.
            printLog("getSDKVersion do.");
            return SdkInfo.getSdkVersion(mContext);
        }

        @JavascriptInterface
        @Override
        public void goBack() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // With history, the web view goes one page back. With none, or without a web
                    // view, the dialog is dismissed without calling payCallback.
                    if (webViewHolder != null && webViewHolder.getSdkWebView() != null && webViewHolder.getSdkWebView().canGoBack()) {
                        webViewHolder.getSdkWebView().goBack();
                    }else{// 无法回退就关闭
                        dismiss();
                    }
                }
            });
        }

        @JavascriptInterface
        @Override
        public void goForward() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Moves forward only when the web view has forward history; otherwise nothing
                    // happens.
                    if (webViewHolder != null && webViewHolder.getSdkWebView() != null && webViewHolder.getSdkWebView().canGoForward()) {
                        webViewHolder.getSdkWebView().goForward();
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void showSmallScreen() {

        }

        @Override
        @JavascriptInterface
        public void showFullScreen() {

        }

        @Override
        @JavascriptInterface
        public void showTitleBar(String titleHtml) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        @JavascriptInterface
        public void paySuccess() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Success carries an empty Bundle, and the dialog closes after the callback
                    // returns.
                    if (payCallback != null) {
                        payCallback.onSuccess(new Bundle());
                    }
                    dismiss();
                }
            });
        }

        @JavascriptInterface
        @Override
        public void payFail() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reported to the caller as a failure, with the same message that payClose
                    // uses.
                    if (payCallback != null) {
                        payCallback.onFailed("支付失败！");
                    }
                    dismiss();
                }
            });
        }

        @JavascriptInterface
        @Override
        public void payClose() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Closing the page from script counts as a failure, not a cancel; only the
                    // quit prompt on the back key reports onCancel.
                    if (payCallback != null) {
                        payCallback.onFailed("支付失败！");
                    }
                    dismiss();
                }
            });

        }

        @JavascriptInterface
        @Override
        public void payWeixin(final String json) {
            // The flag is set on the bridge thread before posting, so the back key stops walking
            // history even before the runnable runs. An empty or unusable json leaves it set until
            // dismiss.
            weixinPaying = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(json)) {
                        showToast("WeChat pay fail.");
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // getString throws when a key is missing, so json lacking payUrl or
                        // queryUrl ends in the exception toast even though queryUrl's value is not
                        // used.
                        String payUrl = jsonObject.getString("payUrl");

                        jsonObject.getString("queryUrl");
                        Uri content_url = Uri.parse(payUrl);
                        String scheme = content_url.getScheme();
                        if ("weixin".equalsIgnoreCase(scheme)) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(content_url);
                            mContext.startActivity(intent);
                        } else if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("Referer", "https://pay.shop.example");
                            webViewHolder.getSdkWebView().loadUrl(payUrl, map);
                        } else {
                            showToast("WeChat pay fail.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("WeChat pay exception.");
                    }
                }
            });

        }

        @JavascriptInterface
        public void payAlipay() {
            // Only records that an Alipay payment has begun, which turns off back-key history
            // navigation until dismiss.
            alipayPaying = true;
        }

        @JavascriptInterface
        @Override
        public void payUpomp(String spMode) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @JavascriptInterface
        @Override
        public void enClose(){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    private void showToast(String msg) {
        // Short toast through ToastUtils, called from the posted runnables in payWeixin.
        ToastUtils.showShort(mContext, msg);
    }
}
