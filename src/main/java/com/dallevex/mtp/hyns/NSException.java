package com.dallevex.mtp.hyns;

/**
 * A call that failed; its cause says why (a DataException from the transport or the decoding).
 */
public class NSException extends Exception {
    public NSException(String message, Throwable cause) {
        super(message, cause);
    }
}
