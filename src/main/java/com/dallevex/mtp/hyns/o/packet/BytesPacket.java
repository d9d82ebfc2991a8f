/*
 * Holds a packet as a byte array and exposes it as a ByteBuffer or refills it from one. All three
 * methods need a non-null array and throw NullPointerException otherwise.
 */
package com.dallevex.mtp.hyns.o.packet;

import com.dallevex.mtp.hyns.api.ISocketPacket;

import java.nio.ByteBuffer;

/**
 * 字节报文
 */
public class BytesPacket implements ISocketPacket {

    public byte[] data;

    @Override
    public ByteBuffer getByteBuffer() {
        // Sized exactly to data, so put fills it and leaves the position at the limit; a reader
        // must flip or rewind first.
        ByteBuffer byteBuffer = ByteBuffer.allocate(length());
        byteBuffer.put(data);
        return byteBuffer;
    }

    @Override
    public int length() {
        return data.length;
    }

    @Override
    public void readFrom(ByteBuffer byteBuffer) {
        // Takes the buffer's whole backing array, ignoring position and limit, and shares it
        // rather than copying; read-only or non-array buffers throw here.
        data = byteBuffer.array();
    }
}
