/*
 * Null-safe emptiness checks for text, collections, maps and object arrays, each true for null or
 * zero length.
 */
package com.dallevex.mtp.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks: null counts as empty.
 */
public final class FP {

    private FP() {
    }

    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    /**
     * T[] cannot take primitive arrays such as int[]; those have no overload here.
     */
    public static <T> boolean empty(T[] a) {
        return a == null || a.length == 0;
    }
}
