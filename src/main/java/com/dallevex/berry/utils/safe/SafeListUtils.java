/*
 * Wraps List add and get so that any exception is caught and logged under "ListEx" instead of
 * thrown. For example, getSafely on a three-item list with index 5 returns the given default.
 */
package com.dallevex.berry.utils.safe;

import com.duowan.ark.EventBusUtil;

import java.util.List;

public class SafeListUtils {
    public static <E, C extends List<E>> boolean add(C list, E item) {
        boolean added = false;
        try {
            added = list.add(item);
        } catch (Exception e) {
            EventBusUtil.logError(e, "ListEx");
        }
        return added;
    }

    public static <E, C extends List<E>> E getSafely(C list, int index, E def) {
        E result = def;
        try {
            result = list.get(index);
        } catch (Exception e) {
            EventBusUtil.logError(e, "ListEx");
        }
        return result;
    }

}
