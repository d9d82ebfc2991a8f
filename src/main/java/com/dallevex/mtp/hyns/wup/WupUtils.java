package com.dallevex.mtp.hyns.wup;

import com.dallevex.mtp.data.exception.ParseException;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds WUP request packets and reads the result code and response out of answers.
 */
public final class WupUtils {

    private WupUtils() {
    }

    /** A version 3 packet holding the extra params and, under key, the request. */
    public static UniPacket createPacket(String servantName, String funcName, String key, JceStruct value,
                                         Map<String, Object> otherParams) {
        UniPacket packet = new UniPacket();
        packet.useVersion3();
        packet.setServantName(servantName);
        packet.setFuncName(funcName);
        Map<String, Object> params = otherParams == null ? new HashMap<String, Object>() : otherParams;
        params.put(key, value);
        for (Map.Entry<String, Object> en : params.entrySet()) {
            packet.put(en.getKey(), en.getValue());
        }
        return packet;
    }

    /** The code the server put under key; -1 when there is none. */
    public static int getResultCode(UniPacket packet, String key) {
        return (Integer) packet.get(key, 0, -1);
    }

    /** The response under key decoded like the prototype; null when there is no prototype or no response. */
    public static <T> T decodeResponse(UniPacket packet, String key, T proto) {
        if (proto == null || key == null || !packet.containsKey(key)) {
            return null;
        }
        try {
            return packet.getByClass(key, proto);
        } catch (RuntimeException e) {
            throw new ParseException(e);
        }
    }
}
