package com.dalterio.module.common;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page on its own screen: the help and agreement pages of the login screens. The intent
 * carries the address as "webUrl" (and the page kind as "web_type").
 */
public class CommonWebActivity extends Activity {
    public static final String EXTRA_URL = "webUrl";
    public static final String EXTRA_TYPE = "web_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
