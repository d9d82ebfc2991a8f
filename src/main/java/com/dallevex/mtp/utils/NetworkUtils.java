/*
 * Both public methods ask activeNetwork for the active NetworkInfo from MTPApi.CONTEXT's
 * ConnectivityManager, and treat a missing context, service or network, or one not connected, as
 * no network.
 */
package com.dallevex.mtp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dallevex.mtp.api.MTPApi;

/**
 * The device's network, as the app's ConnectivityManager sees it.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork() {
        // Before the context is set there is no network to report, so callers get false or "none".
        if (MTPApi.CONTEXT == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) MTPApi.CONTEXT.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile", another type's name in lower case, or "none". */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                // Locale.ROOT keeps the lower-casing the same under every device locale, e.g.
                // "ETHERNET" becomes "ethernet".
                return info.getTypeName().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
