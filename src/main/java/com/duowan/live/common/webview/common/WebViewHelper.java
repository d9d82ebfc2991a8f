/*
 * Looks up resource IDs by name and type in the app's own package through the app-wide context, so
 * callers need no Context of their own; getIdentifier returns 0 when no such resource exists.
 */
package com.duowan.live.common.webview.common;

import android.content.Context;

import com.duowan.auk.ArkValue;

public class WebViewHelper {

    public static interface OnLoadUrl {

    }

    public static int getRawResId(String name) {
        return getResId(name, "raw");
    }

    public static int getStringResId(String name) {
        return getResId(name, "string");
    }


    public static int getResId(String name, String typeName) {
        Context context = ArkValue.gContext;
        return context.getResources().getIdentifier(name, typeName, context.getPackageName());
    }


}
