/*
 * Keeps the sequence number given at construction and returns it unchanged.
 */
package com.dallevex.mtp.hyns.o.packet;

import com.duowan.taf.jce.JceStruct;

/**
 * 序列号持有者
 */
public class SequenceHolder {

    private long sequence;

    public SequenceHolder(JceStruct requestPacket, long sequence, int cmdId) {
        this.sequence = sequence;
    }

    public long getSequence() {
        return sequence;
    }
}
