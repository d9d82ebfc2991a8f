package com.dallevex.berry.login.common.service.yyprotocol.core;

/** An unsigned protocol number, held in a wider Java type. */
public class Uint8 {
    private final int value;

    public Uint8(int value) {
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
