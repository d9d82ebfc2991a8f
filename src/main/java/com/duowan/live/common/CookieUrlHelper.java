package com.duowan.live.common;

import android.net.Uri;
import android.text.TextUtils;

import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;

/**
 * Builds the url that signs the page in: the page's host first sets the login cookies from the
 * user's ticket, then goes on to the page (busiUrl).
 */
public final class CookieUrlHelper {

    private CookieUrlHelper() {
    }

    public static String buildCookieUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl) || !LoginApi.isLogined()) {
            return baseUrl;
        }
        String host = Uri.parse(baseUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return baseUrl;
        }
        TokenInfo token = LoginApi.getDefaultToken();
        return new Uri.Builder().scheme("https").authority(host).appendPath("lgn").appendPath("jump")
                .appendPath("authentication.do").appendQueryParameter("action", "authenticate")
                .appendQueryParameter("appid", LoginApi.getUdbAppId())
                .appendQueryParameter("ticket", token == null || token.getToken() == null ? "" : token.getToken())
                .appendQueryParameter("ticketType", token == null ? "" : String.valueOf(token.getTokenType()))
                .appendQueryParameter("busiId", "5480").appendQueryParameter("busiUrl", baseUrl)
                .appendQueryParameter("reqDomainList", host).build().toString();
    }
}
