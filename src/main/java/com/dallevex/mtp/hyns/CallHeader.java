package com.dallevex.mtp.hyns;

import com.dallevex.mtp.data.transporter.http.HttpTransporter;

import java.util.Map;

/**
 * What NS gives each call beside its invocation: the transporter of the call's protocol and the
 * headers that every request carries (the client's user agent).
 */
public class CallHeader {
    public final HttpTransporter transporter;
    public final Map<String, String> headers;

    public CallHeader(HttpTransporter transporter, Map<String, String> headers) {
        this.transporter = transporter;
        this.headers = headers;
    }
}
