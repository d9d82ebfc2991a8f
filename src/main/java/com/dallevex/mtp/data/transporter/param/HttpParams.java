package com.dallevex.mtp.data.transporter.param;

import java.util.Map;

/**
 * An HTTP request: where it goes, how (method 0 GET, 1 POST), its headers and body, and how long
 * to wait and how often to retry.
 */
public interface HttpParams extends Params {
    String getUrl();

    int getMethod();

    Map<String, String> getHeaders();

    Map<String, String> getParams();

    byte[] encodeBody();

    String getBodyContentType();

    int getTimeout();

    int getMaxRetryTimes();
}
