package com.duowan.ark.data.transporter.param;

import com.duowan.jce.wup.UniPacket;

/**
 * An answer already decoded into its packet.
 */
public class UniPacketResponse {
    public final UniPacket packet;

    public UniPacketResponse(UniPacket packet) {
        this.packet = packet;
    }
}
