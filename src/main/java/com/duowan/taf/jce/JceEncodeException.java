package com.duowan.taf.jce;

/**
 * A value that the jce encoding has no case for.
 */
public class JceEncodeException extends RuntimeException {
    public JceEncodeException(String message) {
        super(message);
    }
}
