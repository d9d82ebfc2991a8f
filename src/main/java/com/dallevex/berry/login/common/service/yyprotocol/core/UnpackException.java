/*
 * Unchecked exception whose four constructors pass message and cause unchanged to
 * RuntimeException, so code that throws it need not declare it.
 */
package com.dallevex.berry.login.common.service.yyprotocol.core;

public class UnpackException  extends RuntimeException {

    private static final long serialVersionUID = -4218633413237051053L;

    public UnpackException() {
        super();
    }

    public UnpackException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnpackException(String detailMessage) {
        super(detailMessage);
    }

    public UnpackException(Throwable cause) {
        super(cause);
    }

}
