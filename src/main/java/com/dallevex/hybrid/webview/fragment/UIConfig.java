/*
 * Holds page UI switches, each with a default, and fills them from the fragment's argument Bundle
 * and from URL query parameters. For the loading, refresh-on-visible, share and refresh-button
 * switches, a key present in the Bundle wins, then the URL parameter, then the current value. The
 * progress bar and action bar read only the Bundle, while opacity and status-bar content read only
 * the URL. Two switches come from URL parameters of inverted meaning, and the getters return the
 * parsed results.
 */
package com.dallevex.hybrid.webview.fragment;

import android.net.Uri;
import android.os.Bundle;

import com.dallevex.hybrid.webview.utils.UrlHelper;
import com.dallevex.mtp.utils.FP;

/** 配置界面相关信息 */
public final class UIConfig {
    private static final boolean DEFAULT_OPAQUE = true;
    private static final boolean DEFAULT_REFRESH_ON_VISIBLE = false;
    private static final boolean DEFAULT_SHOW_ACTIONBAR = true;
    private static final boolean DEFAULT_SHOW_LOADING = false;
    private static final boolean DEFAULT_SHOW_PROGRESS_BAR = true;
    private static final boolean DEFAULT_SHOW_REFRESH_BTN = true;
    private static final boolean DEFAULT_SHOW_SHARE_BTN = true;
    private static final boolean DEFAULT_STATUS_BAR_LITE_CONTENT = false;

    private boolean mOpaque = DEFAULT_OPAQUE;

    // 页面加载和页面切换是否刷新页面
    private boolean mRefreshOnVisible = DEFAULT_REFRESH_ON_VISIBLE;

    // 是否显示 actionbar
    private boolean mShowActionbar = DEFAULT_SHOW_ACTIONBAR;
    // 页面加载的时候是否显示loading
    private boolean mShowLoading = DEFAULT_SHOW_LOADING;
    // 加载页面的时候是否显示进度条
    private boolean mShowProgressBar = DEFAULT_SHOW_PROGRESS_BAR;
    // 是否显示刷新的按钮
    private boolean mShowRefreshBtn = DEFAULT_SHOW_REFRESH_BTN;
    // 是否显示分享按钮
    private boolean mShowShareBtn = DEFAULT_SHOW_SHARE_BTN;
    private boolean mStatusBarLiteContent = DEFAULT_STATUS_BAR_LITE_CONTENT;

    /**
     * Tests whether the key is present, not its value, so an explicit false in the Bundle still
     * overrides the URL.
     */
    private boolean configContains(Bundle configArgs, String key) {
        return configArgs != null && !FP.empty(configArgs.keySet()) && configArgs.keySet().contains(key);
    }

    private boolean parseOpaque(Uri uri) {
        // Unlike the other parsers, this one falls back to DEFAULT_OPAQUE rather than the current
        // field, so a repeated parse without the parameter resets it to true.
        return UrlHelper.readBoolean(uri, "opaque", DEFAULT_OPAQUE);
    }

    private boolean parseRefreshOnVisible(Uri uri, Bundle args) {
        if (configContains(args, "refreshOnVisible")) {
            return args.getBoolean("refreshOnVisible");
        } else {
            // The URL parameter has the opposite meaning: useCloseHide=true gives false. When it
            // is absent, the default !mRefreshOnVisible is read and negated, which returns the
            // current value.
            return !UrlHelper.readBoolean(uri, "useCloseHide", !mRefreshOnVisible);
        }
    }

    private boolean parseShowActionbar(Bundle args) {
        if (configContains(args, "showActionbar")) {
            return args.getBoolean("showActionbar");
        }
        return mShowActionbar;
    }

    private boolean parseShowLoading(Uri uri, Bundle args) {
        if (configContains(args, "showLoadingView")) {
            return args.getBoolean("showLoadingView");
        } else {
            return UrlHelper.readBoolean(uri, "useLoading", mShowLoading);
        }
    }

    private boolean parseShowProgressBar(Bundle args) {
        if (args == null) {
            return mShowProgressBar;
        }
        // Only the Bundle is consulted; when the key is missing, the current value is kept.
        return args.getBoolean("showProgressBar", mShowProgressBar);
    }

    private boolean parseShowRefreshBtn(Uri uri, Bundle args) {
        // The Bundle key, spelled as it stands, takes precedence over the URL's allowRefresh
        // parameter.
        if (configContains(args, "showRefershButton")) {
            return args.getBoolean("showRefershButton");
        } else {
            return UrlHelper.readBoolean(uri, "allowRefresh", mShowRefreshBtn);
        }
    }

    private boolean parseShowShareBtn(Uri uri, Bundle args) {
        if (configContains(args, "showShareButton")) {
            return args.getBoolean("showShareButton");
        } else {
            // Inverted like refreshOnVisible: hideShareButton=true gives false, and when the
            // parameter is absent the current value is kept.
            return !UrlHelper.readBoolean(uri, "hideShareButton", !mShowShareBtn);
        }
    }

    private boolean parseStatusBarLineContent(Uri uri) {
        // With the parameter absent, the current value is kept; statusbarLiteContent=true gives
        // true.
        return UrlHelper.readBoolean(uri, "statusbarLiteContent", mStatusBarLiteContent);
    }

    public boolean opaque() {
        return mOpaque;
    }

    public void parse(String url) {
        parse(url, null);
    }

    /** 是否可见的时候进行刷新 */
    public boolean refreshOnVisible() {
        return mRefreshOnVisible;
    }

    public boolean showActionbar() {
        return mShowActionbar;
    }

    /** 是否加载页面的时候显示loading */
    public boolean showLoading() {
        return mShowLoading;
    }

    public boolean showProgressBar() {
        return mShowProgressBar;
    }

    public boolean showRefreshBtn() {
        return mShowRefreshBtn;
    }

    public boolean showShareBtn() {
        return mShowShareBtn;
    }

    public boolean statusBarLiteContent() {
        return mStatusBarLiteContent;
    }

    public void parse(String url, Bundle args) {
        // With neither source there is nothing to read, so every field keeps its value.
        if (FP.empty(url) && args == null) {
            return;
        }

        Uri uri = null;
        if (!FP.empty(url)) {
            uri = Uri.parse(url);
        }
        // Each parser uses the current field as its default, so a repeated parse keeps earlier
        // values where nothing new is given.
        mShowProgressBar = parseShowProgressBar(args);
        mShowLoading = parseShowLoading(uri, args);
        mRefreshOnVisible = parseRefreshOnVisible(uri, args);
        mShowShareBtn = parseShowShareBtn(uri, args);
        mShowRefreshBtn = parseShowRefreshBtn(uri, args);
        mShowActionbar = parseShowActionbar(args);
        // Read from the URL alone with a fixed default, so it is not kept across parses like the
        // other fields.
        mOpaque = parseOpaque(uri);
        mStatusBarLiteContent = parseStatusBarLineContent(uri);
    }

}
