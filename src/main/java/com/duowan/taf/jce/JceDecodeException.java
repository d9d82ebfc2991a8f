package com.duowan.taf.jce;

/**
 * Bytes that do not hold what the reader asked for: a required tag missing, a type that doesn't
 * fit, or data cut short.
 */
public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
