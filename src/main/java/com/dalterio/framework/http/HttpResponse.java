package com.dalterio.framework.http;

import org.json.JSONObject;

/**
 * A parsed answer of the SDK backend, {"code": …, "msg": …, "data": …}: code (200 = success),
 * message in msg and message, the data part as text in data, body and content.
 */
public class HttpResponse extends com.dalterio.framework.net.HttpResponse {
    /** Code of an answer that is not the backend's JSON. */
    public static final int CODE_BAD_DATA = 1001;

    public String data = "";
    public String msg = "";

    /**
     * Reads a response body; an unreadable one gives code 1001.
     */
    public static HttpResponse parse(String text) {
        HttpResponse response = new HttpResponse();
        try {
            JSONObject json = new JSONObject(text);
            response.code = json.optInt("code", CODE_BAD_DATA);
            response.msg = json.has("msg") ? json.optString("msg", "") : json.optString("message", "");
            Object data = json.opt("data");
            response.data = data == null || data == JSONObject.NULL ? "" : data.toString();
        } catch (Exception e) {
            response.code = CODE_BAD_DATA;
            response.msg = "response data error";
        }
        response.message = response.msg;
        response.body = response.data;
        response.content = response.data;
        return response;
    }

    static HttpResponse of(com.dalterio.framework.net.HttpResponse response) {
        if (response instanceof HttpResponse) {
            return (HttpResponse) response;
        }
        HttpResponse copy = new HttpResponse();
        copy.code = response.code;
        copy.message = response.message;
        copy.msg = response.message;
        copy.body = response.body;
        copy.content = response.content;
        copy.data = response.body;
        return copy;
    }

    static HttpResponse of(int code, String message) {
        HttpResponse response = new HttpResponse();
        response.code = code;
        response.message = message == null ? "" : message;
        response.msg = response.message;
        return response;
    }
}
