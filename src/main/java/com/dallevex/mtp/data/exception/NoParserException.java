package com.dallevex.mtp.data.exception;

/** A request that has no converter for its result. */
public class NoParserException extends DataException {
    public NoParserException(String message) {
        super(message);
    }
}
