package com.dallevex.berry.login.common.service.yyprotocol.core;

/** An unsigned protocol number, held in a wider Java type. */
public class Uint32 {
    private final long value;

    public Uint32(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
