/*
 * Records one network request: a type, a method string, a nested NetReqOption with a timeout and a
 * retry count, and a request body kept as JSON text. toJson emits the body as a nested JSON object
 * and the option as a sub-object keyed timeout and retry_times. fromJson reads those keys back and
 * attaches a new NetReqOption whenever no read throws, even when its values are absent.
 */
package com.dalterio.module.datacollect.info;

import android.text.TextUtils;

import com.dalterio.framework.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetReqInfo {

    private String type;
    private String method;
    private NetReqOption option;
    private String data;

    public NetReqInfo setOption(NetReqOption option) {
        this.option = option;
        return this;
    }

    public NetReqInfo setMethod(String method) {
        this.method = method;
        return this;
    }

    public NetReqInfo setType(String type) {
        this.type = type;
        return this;
    }

    public NetReqOption getOption() {
        return option;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "NetReqInfo{" +
                "type='" + type + '\'' +
                ", method='" + method + '\'' +
                ", option=" + option +
                ", data='" + data + '\'' +
                '}';
    }

    public NetReqInfo setData(String data) {
        this.data = data;
        return this;
    }

    public String getData() {
        return data;
    }


    public String getMethod() {
        return method;
    }

    /**
     * Plain holder with public mutable fields; both values are strings, so toJson copies them as
     * text without checking that they are numeric.
     */
    public static class NetReqOption {

        /**
         * 超时时间
         */
        public String timeout;

        /**
         * 超时重试次数
         */
        public String retryTimes;

        public NetReqOption(String timeout, String retryTimes) {
            this.timeout = timeout;
            this.retryTimes = retryTimes;
        }
    }

    public JSONObject toJson() {
        JSONObject nri = new JSONObject();
        try {
            if (!TextUtils.isEmpty(type)) {
                nri.put("type", type);
            }
            if (!TextUtils.isEmpty(method)) {
                nri.put("method", method);
            }
            // The option sub-object is added whenever option is non-null, even if both of its
            // values are empty, which gives "option":{}.
            if (null != option) {
                JSONObject op = new JSONObject();
                if (!TextUtils.isEmpty(option.timeout)) {
                    op.put("timeout", option.timeout);
                }
                if (!TextUtils.isEmpty(option.retryTimes)) {
                    op.put("retry_times", option.retryTimes);
                }
                nri.put("option", op);
            }
            // data must hold the text of a JSON object: "{\"a\":1}" is embedded as a nested
            // object, while text such as "abc" makes the JSONObject constructor throw, and the
            // catch then returns nri holding only type, method and option.
            if (!TextUtils.isEmpty(data)) {
                nri.put("data", new JSONObject(data));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nri;
    }

    /**
     * Reads the option sub-object first and takes timeout and retry_times from it; a JSONException
     * on any read prints the trace and yields null.
     */
    public static NetReqInfo fromJson(JSONObject json) {
        try {
            String type = JsonUtils.getString(json, "type");
            String method = JsonUtils.getString(json, "method");
            JSONObject option = JsonUtils.getJSONObject(json, "option");
            String timeout = JsonUtils.getString(option, "timeout");
            String retryTimes = JsonUtils.getString(option, "retry_times");
            String data = JsonUtils.getString(json, "data");
            NetReqOption req = new NetReqOption(timeout, retryTimes);
            NetReqInfo info = new NetReqInfo();
            info.setType(type)
                    .setMethod(method)
                    .setData(data)
                    .setOption(req);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
