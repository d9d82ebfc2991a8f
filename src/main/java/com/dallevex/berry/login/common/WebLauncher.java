/*
 * Opens web pages in app activities. Agreement, bind-phone and find-password pages, and any
 * caller-supplied page, go through one chain of overloads into WebViewActivity, carrying a
 * WebViewInfo under the extra "webview_info". Two other entry points start BerryWebActivity or
 * BerryLoginPayActivity from whichever activity ActivityUtil reports as current. Each launch is
 * wrapped in try/catch, so a failure is logged or printed instead of thrown to the caller.
 */
package com.dallevex.berry.login.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.gamecenter.view.BerryWebActivity;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.webview.BerryLoginPayActivity;
import com.dallevex.berry.login.webview.WebViewActivity;
import com.dallevex.berry.login.webview.WebViewInfo;
import com.dallevex.berry.utils.activity.ActivityUtil;
import com.dallevex.mtp.api.MTPApi;

public class WebLauncher {

    /**
     * Takes the three-argument openWebView, so both bind flags reach WebViewInfo as false.
     */
    public static void showPrivacyPolicy(Context ctx) {
        openWebView(ctx,"隐私政策", "https://agreements.example/24233/mobile/index.html ");
    }

    public static void showUserAgreement(Context ctx) {
        openWebView(ctx,"用户注册协议", "https://agreements.example/13587/mobile/index.html");
    }

    public static void showBindPhonePage(Context ctx, String url) {
        openWebViewInternal(ctx, "手机绑定", url, false, false);
    }

    /**
     * The four-argument overload is used with false, which still sets isBusiurlBindLogin to true.
     */
    public static void showFindPasswordPage(Activity act) {
        openWebView(act, "找回密码", LoginHelper.getFindPasswordUrl(), false);
    }

    public static void openWebView(Context ctx, String title, String url) {
        openWebViewInternal(ctx, title, url, false, false);
    }

    /**
     * isBusiurlBindLogin is always true on this path whatever isBindLogin is: openWebView(ctx, t,
     * u, false) gives false and true.
     */
    public static void openWebView(Context ctx, String title, String url, boolean isBindLogin) {
        openWebViewInternal(ctx, title, url, isBindLogin, true);
    }

    private static void openWebViewInternal(Context ctx, String title, String url, boolean isBindLogin, boolean isBusiurlBindLogin) {
        // Passes -1 for both width and height.
        openWebViewWithSize(ctx, title, url, isBindLogin, isBusiurlBindLogin, -1, -1);
    }

    public static void openWebViewWithSize(Context ctx, String title, String url, boolean isBindLogin, boolean isBusiurlBindLogin, float width, float height) {
        try {
            Intent intent = new Intent(ctx, WebViewActivity.class);
            // Android requires this flag when an activity is started from a Context that is not an
            // Activity, which lets callers pass an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WebViewInfo info = new WebViewInfo();
            info.mTitle = title;
            info.mUrl = url;
            info.isBindLogin = isBindLogin;
            info.isBusiurlBindLogin = isBusiurlBindLogin;
            info.width = width;
            info.height = height;
            // putExtra accepts WebViewInfo only because it is Parcelable or Serializable; the
            // activity must read it back under the same "webview_info" key.
            intent.putExtra("webview_info", info);
            ctx.startActivity(intent);
        } catch (Exception e) {
            // Failures are only printed; the caller gets no return value or exception.
            e.printStackTrace();
        }
    }

    public static void openBerryWebPage(String url) {
        try {
            Activity curActivity = ActivityUtil.getInstance().getCurActivity();
            // If getCurActivity returns null, getClass throws here before isActivityUsable runs,
            // and the catch logs the error line instead of opening a page.
            MTPApi.LOGGER.info(BerryConfig.jsTag, "curActivity " + curActivity.getClass().getSimpleName());
            // When the activity is not usable the method returns without launching or logging
            // anything further.
            if (ActivityUtil.isActivityUsable(curActivity)) {
                MTPApi.LOGGER.info(BerryConfig.jsTag, "gotoBerryWebActivity");
                Intent intent = new Intent(curActivity, BerryWebActivity.class);
                intent.putExtra("url", url);
                curActivity.startActivity(intent);
            }
        } catch (Exception e) {
            MTPApi.LOGGER.error(BerryConfig.jsTag, "gotoBerryWebActivity excrption");
        }
    }

    public static void openLoginPayPage(String payUrl, int payType) {
        try {
            Activity curActivity = ActivityUtil.getInstance().getCurActivity();
            MTPApi.LOGGER.info(BerryConfig.jsTag, "curActivity " + curActivity.getClass().getSimpleName());
            if (ActivityUtil.isActivityUsable(curActivity)) {
                MTPApi.LOGGER.info(BerryConfig.jsTag, "openLoginPayActivity");
                Intent intent = new Intent(curActivity, BerryLoginPayActivity.class);
                intent.putExtra("url", payUrl);
                // The pay page receives the URL under "url" and payType under "type" as an int
                // extra.
                intent.putExtra("type", payType);
                curActivity.startActivity(intent);
            }
        } catch (Exception e) {
            MTPApi.LOGGER.error(BerryConfig.jsTag, "openLoginPayActivity exception");
        }
    }
}
