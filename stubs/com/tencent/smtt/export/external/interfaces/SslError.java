// Stand-in for the X5 web view engine's SslError (outside code): the certificate error of a page
// load, read from the android.webkit SslError underneath.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {

    int getPrimaryError();

    String getUrl();
}
