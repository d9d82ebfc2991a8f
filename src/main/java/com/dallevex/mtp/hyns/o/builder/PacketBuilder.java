/*
 * Wraps a payload and command id into a WsProxyPacket, serializes it and stores the serialized
 * bytes in a new BytesPacket.
 */
package com.dallevex.mtp.hyns.o.builder;

import com.dallevex.mtp.hyns.miniprogram.jce.WsProxyPacket;
import com.dallevex.mtp.hyns.o.packet.BytesPacket;

/**
 * 数据包构建者
 */
public class PacketBuilder {

    public static BytesPacket build(byte[] bytes, int command) {
        WsProxyPacket packet = new WsProxyPacket();
        packet.iCommand = command;
        packet.vData = bytes;
        BytesPacket bytesPacket = new BytesPacket();
        // data holds the whole serialized struct, not the raw payload passed in.
        bytesPacket.data = packet.toByteArray();
        return bytesPacket;
    }
}
