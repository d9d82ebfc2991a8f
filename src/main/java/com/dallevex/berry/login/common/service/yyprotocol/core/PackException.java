/*
 * Unchecked exception whose four constructors pass message and cause unchanged to
 * RuntimeException, so code that throws it need not declare it.
 */
package com.dallevex.berry.login.common.service.yyprotocol.core;

public class PackException extends RuntimeException {

    /**
     * Equal to UnpackException's value, which is harmless because serialization checks this id per
     * class.
     */
    private static final long serialVersionUID = -4218633413237051053L;

    public PackException() {
        super();
    }

    public PackException(String message, Throwable cause) {
        super(message, cause);
    }

    public PackException(String detailMessage) {
        super(detailMessage);
    }

    public PackException(Throwable cause) {
        super(cause);
    }

}
