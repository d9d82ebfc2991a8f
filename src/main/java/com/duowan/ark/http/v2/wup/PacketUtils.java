/*
 * Static helpers shared by the WUP code. They build request UniPackets from a servant name, a
 * function name and keyed values, and they read result codes and typed payloads back out of reply
 * packets.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.ParseException;
import com.dallevex.mtp.utils.Reflect;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public class PacketUtils {

    public static UniPacket createPacket(String servantName, String funcName,
                                         String key, JceStruct value, Map<String, Object> otherParams) {
        // A map the caller passes in is changed in place, since the request value is put into it.
        if (otherParams == null) {
            otherParams = new HashMap<String, Object>();
        }

        // The request value goes in last, so it replaces any entry in otherParams that uses the
        // same key.
        otherParams.put(key, value);
        return createPacket(servantName, funcName, otherParams);
    }

    public static UniPacket createPacket(String servantName,
                                         String funcName, Map<String, Object> otherParams) {
        UniPacket uniPacket = new UniPacket();
        // Version 3 is selected before any value is put into the packet.
        uniPacket.useVersion3();
        uniPacket.setServantName(servantName);
        uniPacket.setFuncName(funcName);

        if (otherParams != null) {
            for (String key : otherParams.keySet()) {
                uniPacket.put(key, otherParams.get(key));
            }
        }

        return uniPacket;
    }

    @SneakyThrows
    public static <T> T decodeResponse(UniPacket packet, String key, T defaultValue) {
        // A null template returns null without reading the packet, so a function without a
        // response proxy decodes to null.
        if (null == defaultValue) {
            return null;
        }
        try {
            Object data = packet.getByClass(key, defaultValue);
            return Reflect.on(defaultValue.getClass(), data).create().get();
        } catch (Exception e) {
            // Any decoding failure is rethrown as a ParseException. @SneakyThrows lets it escape
            // without a throws clause.
            throw new ParseException(e);
        }
    }

    public static int getResultCode(UniPacket packet, String key) {
        // The value is cast to Integer.
        return (Integer) packet.get(key, 0, -1);
    }
}
