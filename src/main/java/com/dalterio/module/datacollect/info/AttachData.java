/*
 * Holds four optional text fields attached to a collected record and converts them to and from a
 * JSONObject with the keys file, line, stack_trace and call_data. Setters return the same instance
 * so they can be chained, as fromJson does; toJson writes only the fields that are non-empty, and
 * fromJson reads each key back through JsonUtils.
 */
package com.dalterio.module.datacollect.info;

import android.text.TextUtils;

import com.dalterio.framework.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachData {

    private String file;
    private String line;
    private String stackTrace;
    private String callData;

    public AttachData setCallData(String callData) {
        this.callData = callData;
        return this;
    }

    public AttachData setFile(String file) {
        this.file = file;
        return this;
    }

    public String getFile() {
        return file;
    }

    public String getLine() {
        return line;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    @Override
    public String toString() {
        return "AttachData{" +
                "file='" + file + '\'' +
                ", line='" + line + '\'' +
                ", stack_trace='" + stackTrace + '\'' +
                ", call_data='" + callData + '\'' +
                '}';
    }

    /**
     * Builds a fresh object on each call. TextUtils.isEmpty is true for both null and "", so a
     * record with only file set to "Main.java" serializes as {"file":"Main.java"}, with the other
     * keys absent rather than null or blank.
     */
    public JSONObject toJson() {
        JSONObject ad = new JSONObject();
        try {
            if (!TextUtils.isEmpty(file)) {
                ad.put("file", file);
            }
            if (!TextUtils.isEmpty(line)) {
                ad.put("line", line);
            }
            if (!TextUtils.isEmpty(stackTrace)) {
                ad.put("stack_trace", stackTrace);
            }
            if (!TextUtils.isEmpty(callData)) {
                ad.put("call_data", callData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ad;
    }

    public String getCallData() {
        return callData;
    }

    public AttachData setLine(String line) {
        this.line = line;
        return this;
    }

    public AttachData setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
        return this;
    }

    /**
     * Reads all four keys and then chains them into a new instance. If any read throws
     * JSONException, the trace is printed and null is returned instead of a partly filled object,
     * so callers such as PropertiesInfo.fromJson must accept a null attachment.
     */
    public static AttachData fromJson(JSONObject json) {
        try {
            String file = JsonUtils.getString(json, "file");
            String line = JsonUtils.getString(json, "line");
            String stackTrace = JsonUtils.getString(json, "stack_trace");
            String callData = JsonUtils.getString(json, "call_data");
            AttachData data = new AttachData();
            data.setFile(file)
                    .setLine(line)
                    .setStackTrace(stackTrace)
                    .setCallData(callData);
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
