/*
 * Forwards layout, view-id, string and drawable lookups by name straight to ResourceUtils.
 * Results, including 0 for a missing name or a null context, match that class exactly.
 */
package com.dalterio.framework.utils;

import android.content.Context;

/**
 * 按名称查找资源，同 {@link ResourceUtils}（逻辑在那里）。
 */
public class ResourceUtil {

    public static int getLayoutId(String name, Context context) {
        return ResourceUtils.getLayoutId(name, context);
    }

    public static int getViewId(String name, Context context) {
        return ResourceUtils.getViewId(name, context);
    }

    public static int getStringId(String name, Context context) {
        return ResourceUtils.getStringId(name, context);
    }

    public static int getDrawableId(String name, Context context) {
        return ResourceUtils.getDrawableId(name, context);
    }
}
