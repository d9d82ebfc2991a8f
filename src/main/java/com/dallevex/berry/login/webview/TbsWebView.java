/*
 * WebView set up for H5 pages: every constructor runs init, which turns on JavaScript, DOM
 * storage, zoom and a wide viewport, loads without cache, and stops file URLs from reaching other
 * files or origins. A JsSdkManager bridge exists only after refresh is called. refresh releases
 * any earlier manager and registers a new ApiRegistry, and onDestroy releases the manager and
 * drops it.
 */
package com.dallevex.berry.login.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.berry.login.webview.jssdk.register.ApiRegistry;
import com.dallevex.berry.login.webview.jssdk.jssdk.IWebView;
import com.dallevex.berry.login.webview.jssdk.jssdk.JsSdkManager;

public class TbsWebView extends WebView implements IWebView{

    private JsSdkManager mJsSdkManage;

    public TbsWebView(Context context) {
        super(context);
        init();
    }

    public TbsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TbsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Skipped in the layout editor, so the view can be drawn there without these settings or
        // the application cache directory.
        if (isInEditMode()) {
            return;
        }

        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setAllowContentAccess(true);// 设置可以访问文件
        getSettings().setAllowFileAccess(true);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        // 是否可以缩放
        getSettings().setSupportZoom(true);
        // 增加webview的适应性
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setJavaScriptEnabled(true);//设置JS支持
        // 设置DOM存储启用
        getSettings().setDomStorageEnabled(true);
        String appCachePath = BaseApplicationLike.appContext.getCacheDir().getAbsolutePath();
        // 设置H5缓存路径
        getSettings().setAppCachePath(appCachePath);
    }

    @Override
    public JsSdkManager getJsSdkManage() {
        // Returns null until refresh has run and again after onDestroy, so callers must check
        // before use.
        return mJsSdkManage;
    }

    @Override
    public void onDestroy() {
        if (mJsSdkManage != null) {
            mJsSdkManage.release();
        }
        mJsSdkManage = null;
    }

    @Override
    public void refresh() {
        if (mJsSdkManage != null) {
            mJsSdkManage.release();
        }
        // Releasing first means this view holds at most one manager at a time.
        mJsSdkManage = new JsSdkManager(this);
        mJsSdkManage.register(new ApiRegistry());
    }

}
