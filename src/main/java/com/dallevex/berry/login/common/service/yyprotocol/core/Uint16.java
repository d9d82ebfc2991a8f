package com.dallevex.berry.login.common.service.yyprotocol.core;

/** An unsigned protocol number, held in a wider Java type. */
public class Uint16 {
    private final int value;

    public Uint16(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
