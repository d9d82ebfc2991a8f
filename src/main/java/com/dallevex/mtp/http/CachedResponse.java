package com.dallevex.mtp.http;

/**
 * A response kept in the memory cache.
 */
public class CachedResponse {
    public final HttpResponse response;

    public CachedResponse(HttpResponse response) {
        this.response = response;
    }
}
