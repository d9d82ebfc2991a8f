/*
 * Static accessors that read and write the shared cookie-set flag held in CookieHolder.cookieSet.
 */
package com.dallevex.live.webview.api;

import app.common.web.cookie.state.CookieHolder;

public class SubWebviewApi {
    public static boolean isCookieSet() {
        return CookieHolder.cookieSet.get();
    }

    public static void setCookieIsSet(boolean value) {
        CookieHolder.cookieSet.set(value);
    }
}
