package com.dallevex.mtp.data.exception;

/**
 * A request that failed: nothing came back, it could not be parsed, or the server refused it.
 * Unchecked, as the transporters catch it around calls that declare nothing.
 */
public class DataException extends RuntimeException {

    public DataException() {
        super();
    }

    public DataException(String message) {
        super(message);
    }

    public DataException(Throwable cause) {
        super(cause);
    }

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
