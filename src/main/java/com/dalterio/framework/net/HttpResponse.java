package com.dalterio.framework.net;

/**
 * A parsed answer of the SDK backend, {"code": …, "msg": …, "data": …}: code (200 = success),
 * message, and the data part as text in both body and content.
 */
public class HttpResponse {
    public int code;
    public String message = "";
    public String body = "";
    public String content = "";
}
