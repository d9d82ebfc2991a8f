package com.dallevex.hybrid.webview.core;

/**
 * Failure of a jce request: a code, a message and the cause.
 */
public class JceError {

    public final int code;
    public final String message;
    public final Throwable throwable;

    public JceError(int code, String message, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "JceError{code=" + code + ", message='" + message + "'}";
    }
}
