/*
 * Resolves resource ids by name and type against the running app's package. Every typed getter
 * funnels into getIdentifier, and each alias forwards to one of those getters. A null context or
 * empty name short-circuits to 0, and Resources.getIdentifier also returns 0 when nothing matches,
 * so callers must treat 0 as not found. getString builds on getStringId to return the text itself.
 */
package com.dalterio.framework.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 资源查找工具：SDK 的布局、控件、字符串等资源都按名称在宿主应用的包名下查找，
 * 这样 SDK 合入任意游戏包后不依赖某个固定的 R 类。找不到时返回 0。
 */
public class ResourceUtils {

    /**
     * 按名称和类型查找资源 id，例如 getIdentifier("rsdk_user_main_layout", "layout", context)。
     */
    public static int getIdentifier(String name, String type, Context context) {
        // Guarding here covers every typed getter and alias at once, since all of them reach this
        // method.
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        // The package comes from context.getPackageName(), so the lookup follows whichever app the
        // context belongs to.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(String name, Context context) {
        return getIdentifier(name, "layout", context);
    }

    public static int getLayout(String name, Context context) {
        return getLayoutId(name, context);
    }

    public static int getLayoutRes(String name, Context context) {
        return getLayoutId(name, context);
    }

    public static int getId(String name, Context context) {
        return getIdentifier(name, "id", context);
    }

    public static int getViewId(String name, Context context) {
        return getId(name, context);
    }

    public static int getIdRes(String name, Context context) {
        return getId(name, context);
    }

    public static int getStringId(String name, Context context) {
        return getIdentifier(name, "string", context);
    }

    public static int getStringRes(String name, Context context) {
        return getStringId(name, context);
    }

    /**
     * 按名称取字符串的内容；没有这个字符串时返回空串。
     */
    public static String getString(String name, Context context) {
        int id = getStringId(name, context);
        // An id of 0 (missing name or null context) returns "" before the context is used, so a
        // null context never reaches context.getString.
        return id == 0 ? "" : context.getString(id);
    }

    public static int getDrawableId(String name, Context context) {
        return getIdentifier(name, "drawable", context);
    }

    public static int getDrawable(String name, Context context) {
        return getDrawableId(name, context);
    }

    public static int getColorId(String name, Context context) {
        return getIdentifier(name, "color", context);
    }

    public static int getDimenId(String name, Context context) {
        return getIdentifier(name, "dimen", context);
    }

    public static int getStyleId(String name, Context context) {
        return getIdentifier(name, "style", context);
    }
}
