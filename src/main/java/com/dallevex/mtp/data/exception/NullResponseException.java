package com.dallevex.mtp.data.exception;

/** A request that expected a result and got none. */
public class NullResponseException extends DataException {
    public NullResponseException() {
        super("response is null");
    }
}
