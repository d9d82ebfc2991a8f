/*
 * Describes one HTTP call as plain immutable data. Callers fill a Builder, and build() copies its
 * fields into the private constructor; the sender then reads them back through the getters.
 * getFullUrl joins the base url and the path. encode() runs the body encoder only when it is
 * asked, so the body bytes are made at send time rather than at build time.
 */
package com.dallevex.mtp.hyns;

import java.util.Map;

/**
 * An HTTP request as a protocol describes it: base url and path, method (0 GET, 1 POST), content
 * type, headers, and the encoder that makes the body when the request is sent.
 */
public class NSRequest<T> {

    /**
     * Called by encode() each time the body is wanted, and its result is handed back unchanged.
     */
    public interface OnParamEncode {
        byte[] encode();
    }

    private final String url;
    private final String path;
    /**
     * Kept as the map passed to the builder, not copied, so later changes to that map show
     * through.
     */
    private final Map<String, String> headers;
    private final OnParamEncode paramEncode;
    private final String contentType;
    private final int method;

    private NSRequest(Builder<T> b) {
        url = b.url;
        path = b.path;
        headers = b.headers;
        paramEncode = b.paramEncode;
        contentType = b.contentType;
        method = b.method;
    }

    public static <T> Builder<T> newBuilder() {
        return new Builder<>();
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    /** The base url with the path appended. */
    public String getFullUrl() {
        // A null or empty path yields the base url as it is.
        if (path == null || path.isEmpty()) {
            return url;
        }
        boolean slashes = url.endsWith("/") && path.startsWith("/");
        return slashes ? url + path.substring(1) : url + path;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] encode() {
        // Null when no encoder was set; otherwise the encoder runs again on every call.
        return paramEncode == null ? null : paramEncode.encode();
    }

    public String getContentType() {
        return contentType;
    }

    public int getMethod() {
        return method;
    }

    public static class Builder<T> {
        private String url;
        private String path;
        private Map<String, String> headers;
        private OnParamEncode paramEncode;
        private String contentType;
        /**
         * Left at 0 unless set, and the class comment maps 0 to GET.
         */
        private int method;

        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> path(String path) {
            this.path = path;
            return this;
        }

        public Builder<T> headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder<T> paramEncode(OnParamEncode paramEncode) {
            this.paramEncode = paramEncode;
            return this;
        }

        public Builder<T> contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder<T> method(int method) {
            this.method = method;
            return this;
        }

        public NSRequest<T> build() {
            return new NSRequest<>(this);
        }
    }
}
