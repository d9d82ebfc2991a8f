package com.dalterio.framework.net;

/**
 * A request as the login API describes it to the request helper: where and how to send it, how
 * often to retry, and the login values the captcha retry needs again.
 */
public class HttpRequest {
    public String url;
    public String method = "POST";
    public int timeoutMillis = 5000;
    public int retryCount;
    public String tag;
    public String captchaToken;
    public String loginTime;
    public String uInfo;
}
