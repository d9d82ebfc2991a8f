package com.dalterio.framework.http;

/**
 * A request as the account and order APIs describe it: where and how to send it (timeout in
 * ms), how often to retry on the same address, the key of its URL in the refreshed API list, and
 * tags for reports.
 */
public class HttpRequest {
    public String url;
    public String method = "POST";
    public int timeout = 5000;
    public int retryCount;
    public String apiKey;
    public String tag;
    public int requestType;
    public int requestMode;
}
