/*
 * Sends form-encoded POST requests through OkGo and reports each outcome to a
 * RastarCollectHttpCallback. post checks its arguments, logs the request, sets the header and
 * timeouts, and maps OkGo's StringCallback onto the collect callback: a success carries the body
 * and status, a failure an HTTP code or CODE_UNKNOWN.
 */
package com.dalterio.module.datacollect.transport;

import android.text.TextUtils;

import com.dalterio.framework.log.Logger;
import com.dalterio.module.datacollect.RastarCollectHttpCallback;
import com.dalterio.module.datacollect.config.LogConstants;
import com.dalterio.open.http.okgo.OkGo;
import com.dalterio.open.http.okgo.callback.StringCallback;
import com.dalterio.open.http.okgo.model.HttpHeaders;
import com.dalterio.open.http.okgo.model.HttpParams;
import com.dalterio.open.http.okhttp3.Call;
import com.dalterio.open.http.okhttp3.Response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Http 请求基础功能
 */
public class HttpPoster {

    private static final String EMPTY_PARAMS_MSG = "\u8bf7\u6c42\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a";
    /**
     * In milliseconds, used alike for the connect, read and write timeouts.
     */
    public static final int TIMEOUT_MS = 5000;
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    public static final String REQUEST_FAIL_MSG = "Request Fail:Not HttpException!";
    public static final String HTTP_ERROR_MSG = "Http Error!";
    /**
     * Reported when there is no HTTP status: bad arguments, or an error that arrives with no
     * response.
     */
    public static final int CODE_UNKNOWN = 0;


    private static void log(String msg) {
        Logger.log(LogConstants.TAG, msg);
    }

    /**
     * post请求
     */
    public static void post(String url, HashMap<String, String> params, final RastarCollectHttpCallback callback) {
        // Checked before any request: an empty URL or null params fail at once on the caller's
        // thread, and since callback is called directly here it must not be null.
        if (TextUtils.isEmpty(url) || params == null) {
            callback.onFail(CODE_UNKNOWN, EMPTY_PARAMS_MSG);
            return;
        }
        log(">>>>>>>>>>[POST]{Request}: > " + url + "\n" + params.toString());
        HttpParams requestParams = new HttpParams();
        if (!params.isEmpty()) {
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> paramsEntry = (Map.Entry<String, String>) it.next();
                requestParams.put(paramsEntry.getKey(), paramsEntry.getValue(), new boolean[0]);
            }
        }
        // 请求头
        HttpHeaders headers = new HttpHeaders();
        // Every request goes out with a form-encoded content type.
        headers.put("Content-Type", CONTENT_TYPE_FORM);
        // 发送请求
        OkGo.<String>post(url).headers(headers).connTimeOut(TIMEOUT_MS).readTimeOut(TIMEOUT_MS).writeTimeOut(TIMEOUT_MS)
                .params(params).execute(new StringCallback() {
                    // Response2 carries the HTTP code and message with an empty third field; a
                    // null response passes null instead.
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        log("<<<<<<<<<<[POST]{Success}: > " + url + "\n" + data);
                        if (response != null) {
                            callback.onSuccess(data,
                                    new RastarCollectHttpCallback.Response2(response.code(), response.message(), ""));
                        } else {
                            callback.onSuccess(data, null);
                        }
                    }

                    // With a response, its status code goes out with HTTP_ERROR_MSG plus its
                    // message; without one, CODE_UNKNOWN and REQUEST_FAIL_MSG.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (response != null) {
                            log("<<<<<<<<<<[POST]{Fail}: > " + url + "\n" + response.message());
                            callback.onFail(response.code(), HTTP_ERROR_MSG + response.message());
                        } else {
                            log("<<<<<<<<<<[POST]{Fail}: > " + url + "\n" + REQUEST_FAIL_MSG);
                            callback.onFail(CODE_UNKNOWN, REQUEST_FAIL_MSG);
                        }
                    }
                });
    }

}
