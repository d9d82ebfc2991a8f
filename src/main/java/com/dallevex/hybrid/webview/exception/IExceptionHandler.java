/*
 * Receives a throwable, such as one raised by a bridge call's module method.
 */
package com.dallevex.hybrid.webview.exception;

public interface IExceptionHandler {

    void exception(Throwable throwable);
}
