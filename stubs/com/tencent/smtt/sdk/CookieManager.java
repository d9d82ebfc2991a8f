// Stand-in for the X5 web view engine's CookieManager (outside code): the cookies its web views
// send; hands on to android.webkit's CookieManager, which the web views underneath use.
package com.tencent.smtt.sdk;

public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void setAcceptCookie(boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        android.webkit.CookieManager.getInstance().setCookie(url, value);
    }

    /** Writes the cookies to storage. */
    public void flush() {
        android.webkit.CookieManager.getInstance().flush();
    }

    @SuppressWarnings("deprecation")
    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookie();
    }
}
