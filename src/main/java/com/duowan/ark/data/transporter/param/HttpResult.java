package com.duowan.ark.data.transporter.param;

/**
 * What a transporter got for a function: a NetworkResponse, or an already decoded
 * UniPacketResponse.
 */
public class HttpResult {
    public final Object response;

    public HttpResult(Object response) {
        this.response = response;
    }
}
