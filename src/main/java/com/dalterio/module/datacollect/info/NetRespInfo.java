/*
 * Holds a network response's integer code and text content, and maps them to and from JSON under
 * the keys code and content.
 */
package com.dalterio.module.datacollect.info;

import android.text.TextUtils;

import com.dalterio.framework.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRespInfo {
    /**
     * 0 is both the default and a value that is always serialized, so in JSON an unset code looks
     * the same as an explicit 0.
     */
    private int code = 0;
    private String content;

    public NetRespInfo setCode(int code) {
        this.code = code;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "NetRespInfo{" +
                "code=" + code +
                ", content='" + content + '\'' +
                '}';
    }

    public NetRespInfo setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * code is written without a check, while content is skipped when null or empty; code 404 with
     * no content gives {"code":404}.
     */
    public JSONObject toJson() {
        JSONObject ni = new JSONObject();
        try {
            ni.put("code", code);
            if (!TextUtils.isEmpty(content)) {
                ni.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ni;
    }

    /**
     * If either read throws JSONException, the trace is printed and null is returned.
     */
    public static NetRespInfo fromJson(JSONObject json) {
        try {
            int code = JsonUtils.getInt(json, "code");
            String content = JsonUtils.getString(json, "content");
            return new NetRespInfo().setCode(code).setContent(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
