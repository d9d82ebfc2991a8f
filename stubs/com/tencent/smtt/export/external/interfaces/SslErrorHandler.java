// Stand-in for the X5 web view engine's SslErrorHandler (outside code): the decision on a page load
// with a certificate error, handed on to the android.webkit handler underneath.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void cancel();
}
