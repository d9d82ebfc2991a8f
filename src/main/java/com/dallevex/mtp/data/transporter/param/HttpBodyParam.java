/*
 * Wraps an HttpResponse. The one-argument constructor reads value.body to compute a length, which
 * is zero for a null body.
 */
package com.dallevex.mtp.data.transporter.param;

import com.dallevex.mtp.http.HttpResponse;

public class HttpBodyParam extends ResultParam<HttpResponse> {
    public HttpBodyParam(HttpResponse value) {
        this(value, value.body == null ? 0 : value.body.length);
    }

    public HttpBodyParam(HttpResponse value, int tag) {
        super(value);
    }
}
