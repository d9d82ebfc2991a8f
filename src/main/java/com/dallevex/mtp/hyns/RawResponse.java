package com.dallevex.mtp.hyns;

import com.dallevex.mtp.http.HttpResponse;

/**
 * An HTTP answer not yet decoded, as handed to NSInvocation.handleResponse.
 */
public class RawResponse {
    public final HttpResponse response;

    public RawResponse(HttpResponse response) {
        this.response = response;
    }
}
