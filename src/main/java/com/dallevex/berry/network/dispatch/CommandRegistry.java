/*
 * Maps numeric command uris to the classes their payloads decode into. The table is filled once in
 * the static block and after that is only read, through hasUri and getResponseClass.
 */
package com.dallevex.berry.network.dispatch;

import com.dallevex.berry.network.jce.KickOutNotice;
import com.dallevex.berry.network.jce.SdkRedPocketAlertInfo;
import com.dallevex.berry.network.jce.SdkRedPointInfo;

import java.util.HashMap;

public class CommandRegistry {
    final private static HashMap<Integer, Class> classByUri = new HashMap<Integer, Class>();
    final private static HashMap<Class, Integer> uriByClass = new HashMap<Class, Integer>();

    static {
        register(21000, KickOutNotice.class);

        register(1800021, SdkRedPocketAlertInfo.class);
        register(1800022, SdkRedPointInfo.class);

    }

    /**
     * Writes both directions at once. A repeated uri keeps the later class, and a class registered
     * under two uris maps back to the later one.
     */
    static private void register(int uri, Class responseClass) {
        classByUri.put(uri, responseClass);
        uriByClass.put(responseClass, uri);
    }

    public static Class getResponseClass(int uri) {
        return classByUri.get(uri);
    }

    public static boolean hasUri(int uri) {
        return classByUri.containsKey(uri);
    }
}
