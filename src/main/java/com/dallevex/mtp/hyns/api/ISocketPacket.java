package com.dallevex.mtp.hyns.api;

import java.nio.ByteBuffer;

/**
 * A packet sent or received on a socket.
 */
public interface ISocketPacket {
    ByteBuffer getByteBuffer();

    int length();

    void readFrom(ByteBuffer byteBuffer);
}
