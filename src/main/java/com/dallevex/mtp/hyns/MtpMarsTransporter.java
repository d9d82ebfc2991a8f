/*
 * Sends the HTTP request described by an HttpParams through HttpURLConnection on the calling
 * thread, then reports the outcome to the given listener. transport loops over exchange, and each
 * exchange is one full round trip: open a connection, set the timeouts, method and headers, write
 * the body (gzipped if asked) for POST, read the status and the answer (unzipped if needed), then
 * disconnect. Only a thrown IOException leads to another attempt. Any answer that arrives ends the
 * loop, a 2xx answer as success and any other status as an error. The NSConfig supplies the
 * default User-Agent, and getConfig exposes it to callers that build URLs from it.
 */
package com.dallevex.mtp.hyns;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.TransportRequestListener;
import com.dallevex.mtp.data.transporter.http.HttpTransporter;
import com.dallevex.mtp.data.transporter.param.HttpBodyParam;
import com.dallevex.mtp.data.transporter.param.HttpParams;
import com.dallevex.mtp.http.HttpResponse;
import com.dallevex.mtp.hyns.config.NSConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The transport of NS calls, over HTTP here: sends the request on the calling thread (method 1 is
 * POST, 0 GET), gzips the body when the request's Content-Encoding says gzip and unzips a gzipped
 * answer, retries an I/O failure up to the request's retry count, and hands the answer on. An
 * answer whose status isn't 2xx is a DataException.
 */
public class MtpMarsTransporter extends HttpTransporter {

    private static final String TAG = "MtpMarsTransporter";

    /**
     * May be null; exchange then sends an empty User-Agent unless the request's own headers set
     * one.
     */
    private final NSConfig config;

    public MtpMarsTransporter(NSConfig config) {
        this.config = config;
    }

    public NSConfig getConfig() {
        return config;
    }

    @Override
    public boolean canHandle(HttpParams request) {
        // The prefix test accepts both http and https URLs, and a null URL is declined here
        // instead of failing later in exchange.
        return request.getUrl() != null && request.getUrl().startsWith("http");
    }

    @Override
    public void transport(HttpParams request, TransportRequestListener<HttpBodyParam> listener) {
        // A retry count of 2 gives three attempts; a negative count is clamped to 0, so there is
        // always at least one attempt.
        int attempts = Math.max(0, request.getMaxRetryTimes()) + 1;
        IOException last = null;
        for (int i = 0; i < attempts; i++) {
            try {
                HttpResponse response = exchange(request);
                // A 304 lands here too, as an error, even though exchange marks it notModified.
                if (response.statusCode < 200 || response.statusCode >= 300) {
                    listener.onError(new DataException("http status " + response.statusCode + " from "
                            + request.getUrl()), this);
                } else {
                    listener.onSuccess(new HttpBodyParam(response), this);
                }
                // Any answer ends the loop, so a 500 is reported at once and never retried; only
                // thrown IOExceptions are.
                return;
            } catch (IOException e) {
                last = e;
                MTPApi.LOGGER.warn(TAG, "attempt %d of %s failed: %s", i + 1, request.getUrl(), e);
            }
        }
        // Reached only when every attempt threw; the last IOException becomes the cause.
        listener.onError(new DataException("request to " + request.getUrl() + " failed", last), this);
    }

    private HttpResponse exchange(HttpParams request) throws IOException {
        long start = System.currentTimeMillis();
        // A new connection is opened for each attempt.
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // The same millisecond value bounds both the connect and each read.
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            // Any method value other than 1 sends a GET with no body.
            connection.setRequestMethod(request.getMethod() == 1 ? "POST" : "GET");
            // Set before the request headers so that a User-Agent among them, applied in the loop
            // below, replaces this one.
            connection.setRequestProperty("User-Agent", config == null ? "" : config.getUserAgent());
            boolean gzipBody = false;
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    connection.setRequestProperty(h.getKey(), h.getValue());
                    // Both name and value are compared ignoring case; the header itself is still
                    // sent, telling the server the body is gzipped.
                    gzipBody |= "Content-Encoding".equalsIgnoreCase(h.getKey()) && "gzip".equalsIgnoreCase(h.getValue());
                }
            }
            // Applied after the request headers, so the body content type overrides a Content-Type
            // header of the request.
            if (request.getBodyContentType() != null) {
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
            }
            if (request.getMethod() == 1) {
                // encodeBody is called again on each attempt, so a retry re-encodes the body.
                byte[] body = request.encodeBody();
                if (body == null) {
                    body = new byte[0];
                }
                if (gzipBody) {
                    body = gzip(body);
                }
                connection.setDoOutput(true);
                // The fixed length must match the bytes actually written, which is why it is taken
                // after gzipping.
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            // For 4xx and 5xx, getInputStream throws, so the error stream is read instead; it can
            // be null when there is no body, giving empty data.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = in == null ? new byte[0] : readAll(in);
            // Only a non-empty body is unzipped, since GZIPInputStream fails on an empty stream
            // that has no gzip header.
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding()) && data.length > 0) {
                data = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(data)));
            }
            Map<String, String> responseHeaders = new HashMap<>();
            // HttpURLConnection lists the status line under a null key, which is skipped; for a
            // repeated header only its first value is kept.
            for (Map.Entry<String, List<String>> h : connection.getHeaderFields().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    responseHeaders.put(h.getKey(), h.getValue().get(0));
                }
            }
            // The network time spans connecting, sending, reading and unzipping.
            return new HttpResponse(status, data, responseHeaders, status == 304,
                    System.currentTimeMillis() - start);
        } finally {
            // Disconnecting in finally frees the connection even when reading throws, before
            // transport tries again.
            connection.disconnect();
        }
    }

    private static byte[] gzip(byte[] body) throws IOException {
        // Closing the GZIPOutputStream at the end of the try block writes the gzip trailer, so
        // toByteArray must come after the block.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(body);
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // Takes ownership of the stream and closes it, including any GZIPInputStream wrapped
        // around the bytes.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
