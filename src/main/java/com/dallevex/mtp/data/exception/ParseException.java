package com.dallevex.mtp.data.exception;

/** A result that could not be turned into the type asked for. */
public class ParseException extends DataException {
    public ParseException(Throwable cause) {
        super(cause);
    }
}
