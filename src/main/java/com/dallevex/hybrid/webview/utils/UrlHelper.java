package com.dallevex.hybrid.webview.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the web SDK's parameters from a page url.
 */
public final class UrlHelper {

    /**
     * Query parameter that names the busi type whose config serves the page.
     */
    public static final String KEY_BUSI = "busi";

    private UrlHelper() {
    }

    public static String getBusi(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String busi = Uri.parse(url).getQueryParameter(KEY_BUSI);
            return busi == null ? "" : busi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "true"/"1" is true and "false"/"0" is false; a missing or other value gives the default.
     */
    public static boolean readBoolean(Uri uri, String key, boolean defaultValue) {
        if (uri == null || uri.isOpaque()) {
            return defaultValue;
        }
        String value = uri.getQueryParameter(key);
        if (value == null) {
            return defaultValue;
        }
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }
}
