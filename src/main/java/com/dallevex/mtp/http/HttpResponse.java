package com.dallevex.mtp.http;

import java.util.Map;

/**
 * One HTTP answer: its status, headers and bytes (body and data hold the same bytes, the body as
 * received and data as handed on), whether it was a 304, and how long the exchange took.
 */
public class HttpResponse {
    public int statusCode;
    public byte[] body;
    public byte[] data;
    public Map<String, String> headers;
    public boolean notModified;
    public long networkTimeMs;

    public HttpResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified,
                        long networkTimeMs) {
        this.statusCode = statusCode;
        this.body = data;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }
}
