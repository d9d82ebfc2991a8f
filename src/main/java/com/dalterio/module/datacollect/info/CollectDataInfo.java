/*
 * Top-level envelope for one collected event: identity and version strings, a timestamp, a retry
 * counter and a nested PropertiesInfo that carries the event detail. toJson and fromJson mirror
 * each other key for key and hand the properties part to PropertiesInfo, so a record can be turned
 * into JSON and rebuilt later with its retry count intact. Setters return this, which allows the
 * chained construction used in fromJson.
 */
package com.dalterio.module.datacollect.info;

import com.dalterio.framework.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectDataInfo {
    private String sessionId;
    private String from;
    private String callerVer;
    private String type;
    private String cchId;
    private String appId;
    /**
     * Defaults to "1.0" only for objects built with new; fromJson overwrites it with whatever
     * JsonUtils returns for "ver", with no fallback of the kind PropertiesInfo applies.
     */
    private String ver = "1.0";
    private String ts;
    /**
     * Starts at 0 and grows by one with each incrementRetryCount call; it is written as
     * retry_count and read back, so two increments before saving give retry_count 2 after a round
     * trip.
     */
    private int retryCount = 0;

    private PropertiesInfo properties;

    public String getAppId() {
        return appId;
    }

    public String getCallerVer() {
        return callerVer;
    }

    public String getCchId() {
        return cchId;
    }

    public String getFrom() {
        return from;
    }

    public CollectDataInfo setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public CollectDataInfo setTs(String ts) {
        this.ts = ts;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public CollectDataInfo setVer(String ver) {
        this.ver = ver;
        return this;
    }

    public String getType() {
        return type;
    }

    public String getVer() {
        return ver;
    }

    /**
     * Changes the count in place and returns nothing, unlike the setters, so it cannot be chained.
     */
    public void incrementRetryCount() {
        retryCount += 1;
    }

    @Override
    public String toString() {
        return "CollectDataInfo{" +
                "session_id='" + sessionId + '\'' +
                ", from='" + from + '\'' +
                ", caller_ver='" + callerVer + '\'' +
                ", type='" + type + '\'' +
                ", cch_id='" + cchId + '\'' +
                ", app_id='" + appId + '\'' +
                ", ver='" + ver + '\'' +
                ", ts='" + ts + '\'' +
                ", retry_count=" + retryCount +
                ", propertiesInfo=" + properties.toString() +
                '}';
    }

    public CollectDataInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public CollectDataInfo setCallerVer(String callerVer) {
        this.callerVer = callerVer;
        return this;
    }

    public CollectDataInfo setCchId(String cchId) {
        this.cchId = cchId;
        return this;
    }

    public CollectDataInfo setFrom(String from) {
        this.from = from;
        return this;
    }

    public PropertiesInfo getProperties() {
        return properties;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public CollectDataInfo setType(String type) {
        this.type = type;
        return this;
    }

    public String getTs() {
        return ts;
    }

    public CollectDataInfo setProperties(PropertiesInfo properties) {
        this.properties = properties;
        return this;
    }

    public CollectDataInfo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Static and null-tolerant: a null info gives null rather than an empty object. Every key is
     * put without a check, but org.json's put removes a key whose value is null, so unset strings
     * are simply absent; likewise a null properties makes PropertiesInfo.toJson return null, and
     * the properties key is left out. retry_count is always present as a number.
     */
    public static JSONObject toJson(CollectDataInfo info) {
        if (null == info) return null;
        JSONObject json = new JSONObject();
        try {
            json.put("session_id", info.getSessionId());
            json.put("from", info.getFrom());
            json.put("caller_ver", info.getCallerVer());
            json.put("type", info.getType());
            json.put("cch_id", info.getCchId());
            json.put("app_id", info.getAppId());
            json.put("ver", info.getVer());
            json.put("ts", info.getTs());
            json.put("retry_count", info.getRetryCount());
            json.put("properties", PropertiesInfo.toJson(info.getProperties()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Rebuilds the envelope from the same keys that toJson writes and parses the nested properties
     * object with PropertiesInfo.fromJson, which may itself yield null. A JSONException from any
     * read prints the trace and makes the method return null, so a caller gets either a fully
     * built object or nothing.
     */
    public static CollectDataInfo fromJson(JSONObject json) {
        try {
            String sessionId = JsonUtils.getString(json, "session_id");
            String from = JsonUtils.getString(json, "from");
            String callerVer = JsonUtils.getString(json, "caller_ver");
            String type = JsonUtils.getString(json, "type");
            String cchId = JsonUtils.getString(json, "cch_id");
            String appId = JsonUtils.getString(json, "app_id");
            String ver = JsonUtils.getString(json, "ver");
            String ts = JsonUtils.getString(json, "ts");
            int retryCount = JsonUtils.getInt(json, "retry_count");
            PropertiesInfo propertiesInfo = PropertiesInfo.fromJson(JsonUtils.getJSONObject(json, "properties"));
            return new CollectDataInfo()
                    .setSessionId(sessionId)
                    .setCallerVer(callerVer)
                    .setFrom(from)
                    .setType(type)
                    .setCchId(cchId)
                    .setAppId(appId)
                    .setVer(ver)
                    .setTs(ts)
                    .setRetryCount(retryCount)
                    .setProperties(propertiesInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
