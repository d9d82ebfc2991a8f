/*
 * Resolves resource ids by name and type within the application's own package. Each typed getter
 * passes its type string to getResourceId; for example, getDrawableId("icon") looks up
 * drawable/icon.
 */
package com.dallevex.berry.login.common.util;

import android.content.Context;

import com.duowan.ark.app.BaseApplicationLike;

public class ResourceUtils {




    public static int getColorId(final String str) {
        return getResourceId(str, "color");
    }





    public static int getDimenId(final String str) {
        return getResourceId(str, "dimen");
    }



    public static int getDrawableId(final String str) {
        return getResourceId(str, "drawable");
    }

    public static int getViewId(final String str) {
        return getResourceId(str, "id");
    }


    public static int getLayoutId(final String str) {
        return getResourceId(str, "layout");
    }


    public static int getRawId(final String str) {
        return getResourceId(str, "raw");
    }



    public static int getStringId(final String str) {
        return getResourceId(str, "string");
    }

    public static int getStyleId(final String str) {
        return getResourceId(str, "style");
    }



    /**
     * Uses the application context so that no Activity is needed. getIdentifier returns 0 when no
     * resource matches, so callers should check for 0.
     */
    public static int getResourceId(final String str, final String str2) {
        Context context = BaseApplicationLike.application;
        return context.getResources().getIdentifier(str, str2, context.getPackageName());
    }
}
