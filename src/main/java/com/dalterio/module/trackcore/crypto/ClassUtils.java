package com.dalterio.module.trackcore.crypto;

import android.text.TextUtils;

/**
 * Class lookups by name, and the check of a device id read from a provider.
 */
public class ClassUtils {

    /** The class of that name, or null when it is not in the app. */
    public static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Whether an id is a real one: not empty, and not the zeros (with or without dashes) that a
     * device reports when the user limited ad tracking or has no id ("0" is stored when no lookup ran).
     */
    public static boolean isValid(String id) {
        return !TextUtils.isEmpty(id) && !id.matches("[0\\-]+");
    }
}
