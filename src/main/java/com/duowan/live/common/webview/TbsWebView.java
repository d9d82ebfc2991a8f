/*
 * WebView configured entirely in its constructors: no HTTP cache, JavaScript with script-opened
 * windows, DOM storage, an app cache path in the app cache directory and mixed-content
 * compatibility from Lollipop; it adds no other state or behaviour.
 */
package com.duowan.live.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.duowan.auk.ArkValue;

import java.io.File;

public class TbsWebView extends WebView{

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


    @SuppressLint("WebSettingsUsage")
    private void init() {
        // Layout editor previews skip all settings.
        if(isInEditMode())
            return;


        // LOAD_NO_CACHE makes loads ignore cached responses and go to the network.
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);

        File appCacheDir = ArkValue.gContext.getCacheDir();
        // getCacheDir is checked for null before its path is used.
        if(appCacheDir != null) {
            String appCachePath = appCacheDir.getAbsolutePath();
            getSettings().setAppCachePath(appCachePath);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }
}
