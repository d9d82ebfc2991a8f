/*
 * Immutable holder of a decoded result. body() and getData() return the same data, raw() returns
 * the HTTP answer, and code and serverCode are kept exactly as given.
 */
package com.dallevex.mtp.hyns;

import com.dallevex.mtp.http.HttpResponse;

/**
 * A decoded response: the data, the HTTP answer it came from and the result codes.
 */
public class Response2<T> {
    private final T data;
    private final HttpResponse rawResponse;
    private final int code;
    private final int serverCode;

    public Response2(T data, HttpResponse rawResponse, int code, int serverCode) {
        this.data = data;
        this.rawResponse = rawResponse;
        this.code = code;
        this.serverCode = serverCode;
    }

    public T body() {
        return data;
    }

    public T getData() {
        return data;
    }

    public HttpResponse raw() {
        return rawResponse;
    }

    public int code() {
        return code;
    }

    public int serverCode() {
        return serverCode;
    }
}
