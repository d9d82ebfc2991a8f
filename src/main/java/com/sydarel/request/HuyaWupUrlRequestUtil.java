/*
 * Performs a single blocking HTTP POST with HttpURLConnection. It writes the payload, gives null
 * for a non-2xx status or any exception, and reads the whole body into memory.
 */
package com.sydarel.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HuyaWupUrlRequestUtil {

    /** POSTs the bytes and returns the answer's body, or null when the request fails. */
    public static byte[] post(String url, byte[] data) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read are each capped at 15 s; a stall throws, and the catch turns that
            // into null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/multipart-formdata; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                // A null payload is sent as an empty body instead of failing.
                out.write(data == null ? new byte[0] : data);
            }
            // Integer division passes only 200–299: 204 / 100 is 2 and goes on, while 302 / 100 is
            // 3 and returns null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Reads 4096-byte chunks until read returns -1 at the end of the stream.
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                return body.toByteArray();
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
