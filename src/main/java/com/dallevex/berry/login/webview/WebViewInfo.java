package com.dallevex.berry.login.webview;

import java.io.Serializable;

/**
 * What WebViewActivity shows: title, url, whether the page gets the login session, and its size
 * (-1 for full screen).
 */
public class WebViewInfo implements Serializable {
    public String mTitle;
    public String mUrl;
    public boolean isBindLogin;
    public boolean isBusiurlBindLogin;
    public float width = -1;
    public float height = -1;
}
