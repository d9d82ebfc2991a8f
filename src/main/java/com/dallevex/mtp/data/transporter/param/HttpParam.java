/*
 * Wraps an HttpResponse and exposes it both as value and as the response field.
 */
package com.dallevex.mtp.data.transporter.param;

import com.dallevex.mtp.http.HttpResponse;

public class HttpParam extends ResultParam<HttpResponse> {

    public final HttpResponse response;

    public HttpParam(HttpResponse value) {
        super(value);
        response = value;
    }
}
