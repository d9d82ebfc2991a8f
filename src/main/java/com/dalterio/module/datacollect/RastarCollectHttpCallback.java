/*
 * Callback contract for one event report. onSuccess gets the reply body string and a Response2
 * holding code, message and body; onFail gets a code and message.
 */
package com.dalterio.module.datacollect;

public interface RastarCollectHttpCallback {
    void onSuccess(String jsonStr, Response2 response2);

    void onFail(int code, String message);

    class Response2 {
        public int code;
        public String message;
        public String body;

        public Response2(int code, String message, String body) {
            this.code = code;
            this.message = message;
            this.body = body;
        }
    }
}
