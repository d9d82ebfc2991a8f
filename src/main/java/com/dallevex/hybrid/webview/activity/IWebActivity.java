package com.dallevex.hybrid.webview.activity;

/**
 * An activity that shows a web page under a navigation bar.
 */
public interface IWebActivity {

    void setNavigationBarTranslucent(boolean translucent);
}
