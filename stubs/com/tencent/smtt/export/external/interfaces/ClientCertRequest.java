// Stand-in for the X5 web view engine's ClientCertRequest (outside code): a server's request for a
// client certificate, handed on to the android.webkit request underneath.
package com.tencent.smtt.export.external.interfaces;

public interface ClientCertRequest {

    void cancel();
}
