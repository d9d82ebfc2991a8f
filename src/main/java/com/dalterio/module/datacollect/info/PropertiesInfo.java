/*
 * Carries the detail of one collected event: scene, action and server identifiers, a category, an
 * API path, a device id, a free-text message, and optional nested NetReqInfo, NetRespInfo,
 * UserInfo, DeviceInfo2 and AttachData objects. The static toJson always puts ver and the scene
 * and action keys, adds the other strings only when they are non-empty, and adds each nested
 * object only when it is non-null, using that object's own toJson. fromJson reads the same keys
 * through each nested type's fromJson and restores ver to "1.0" when it is null or empty.
 * CollectDataInfo stores the result under its properties key.
 */
package com.dalterio.module.datacollect.info;

import android.text.TextUtils;

import com.dalterio.framework.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertiesInfo {
    /**
     * Defaults to "1.0", and fromJson falls back to the same value, so an instance that fromJson
     * returns never has a null or empty ver.
     */
    private String ver = "1.0";
    private String sceneId;
    private String childSceneId;
    private String actionId;
    private String serverId;
    private String category;
    private String apiUri;
    private NetReqInfo netReq;
    private String deviceId;
    private NetRespInfo netResp;
    private UserInfo userInfo;
    private DeviceInfo2 deviceInfo;
    /**
     * Starts as "" rather than null; toJson treats both as empty, so the message key is omitted
     * until a non-empty message is set.
     */
    private String message = "";
    private AttachData attachData;

    public String getActionId() {
        return actionId;
    }

    public String getApiUri() {
        return apiUri;
    }

    public PropertiesInfo setCategory(String category) {
        this.category = category;
        return this;
    }

    public PropertiesInfo setApiUri(String apiUri) {
        this.apiUri = apiUri;
        return this;
    }


    public AttachData getAttachData() {
        return attachData;
    }

    public PropertiesInfo setChildSceneId(String childSceneId) {
        this.childSceneId = childSceneId;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public PropertiesInfo setActionId(String actionId) {
        this.actionId = actionId;
        return this;
    }

    public String getChildSceneId() {
        return childSceneId;
    }

    public PropertiesInfo setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public PropertiesInfo setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public PropertiesInfo setMessage(String message) {
        this.message = message;
        return this;
    }

    public DeviceInfo2 getDeviceInfo() {
        return deviceInfo;
    }

    public PropertiesInfo setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public NetReqInfo getNetReq() {
        return netReq;
    }

    public PropertiesInfo setVer(String ver) {
        this.ver = ver;
        return this;
    }

    public NetRespInfo getNetResp() {
        return netResp;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getServerId() {
        return serverId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getVer() {
        return ver;
    }

    /**
     * Nested objects are printed through their own toString when present and as null otherwise;
     * netReq relies on string concatenation, which gives the same null-safe result.
     */
    @Override
    public String toString() {
        return "PropertiesInfo{" +
                "ver='" + ver + '\'' +
                ", scene_id='" + sceneId + '\'' +
                ", child_scene_id='" + childSceneId + '\'' +
                ", action_id='" + actionId + '\'' +
                ", server_id='" + serverId + '\'' +
                ", category='" + category + '\'' +
                ", api_uri='" + apiUri + '\'' +
                ", net_req=" + netReq +
                ", device_id='" + deviceId + '\'' +
                ", net_resp=" + (netResp != null ? netResp.toString() : null) +
                ", user_info=" + (userInfo != null ? userInfo.toString() : null) +
                ", device_info=" + (deviceInfo != null ? deviceInfo.toString() : null) +
                ", message='" + message + '\'' +
                ", attach_data=" + (attachData != null ? attachData.toString() : null) +
                '}';
    }

    public PropertiesInfo setAttachData(AttachData attachData) {
        this.attachData = attachData;
        return this;
    }

    public PropertiesInfo setNetReq(NetReqInfo netReq) {
        this.netReq = netReq;
        return this;
    }

    public PropertiesInfo setNetResp(NetRespInfo netResp) {
        this.netResp = netResp;
        return this;
    }

    public PropertiesInfo setDeviceInfo(DeviceInfo2 deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public PropertiesInfo setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    /**
     * Returns null for a null info, which lets CollectDataInfo.toJson leave out its properties
     * key. ver, scene_id, child_scene_id and action_id are put without a check; org.json's put
     * drops a key whose value is null, so an unset scene id is absent, while an empty one is
     * written as "". The other keys are guarded by TextUtils.isEmpty or a null test.
     */
    public static JSONObject toJson(PropertiesInfo info) {
        if (null == info) return null;
        JSONObject json = new JSONObject();
        try {
            json.put("ver", info.getVer());
            json.put("scene_id", info.getSceneId());
            json.put("child_scene_id", info.getChildSceneId());
            json.put("action_id", info.getActionId());
            if (!TextUtils.isEmpty(info.getServerId())) {
                json.put("server_id", info.getServerId());
            }
            if (!TextUtils.isEmpty(info.getCategory())) {
                json.put("category", info.getCategory());
            }
            if (!TextUtils.isEmpty(info.getApiUri())) {
                json.put("api_uri", info.getApiUri());
            }
            // Each nested object is serialized by its own toJson, which omits its empty fields, so
            // a UserInfo that is present but has no fields set appears as "user_info":{}.
            if (null != info.getNetReq()) {
                json.put("net_req", info.getNetReq().toJson());
            }
            if (!TextUtils.isEmpty(info.getDeviceId())) {
                json.put("device_id", info.getDeviceId());
            }
            if (null != info.getNetResp()) {
                json.put("net_resp", info.getNetResp().toJson());
            }
            if (null != info.getUserInfo()) {
                json.put("user_info", info.getUserInfo().toJson());
            }
            if (null != info.getDeviceInfo()) {
                json.put("device_info", info.getDeviceInfo().toJson());
            }
            if (!TextUtils.isEmpty(info.getMessage())) {
                json.put("message", info.getMessage());
            }
            if (null != info.getDeviceInfo()) {
                json.put("device_info", info.getDeviceInfo().toJson());
            }
            if (null != info.getAttachData()) {
                json.put("attach_data", info.getAttachData().toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Reads every key before building and calls each nested fromJson in turn; any of those may
     * return null, which the chained setters accept, leaving that field null. A JSONException from
     * any read in this method prints the trace and returns null.
     */
    public static PropertiesInfo fromJson(JSONObject json) {
        try {
            String ver = JsonUtils.getString(json, "ver");
            // A null or empty ver from JsonUtils becomes "1.0", so {"ver":""} parses with ver
            // "1.0".
            if (TextUtils.isEmpty(ver)) ver = "1.0";
            String sceneId = JsonUtils.getString(json, "scene_id");
            String childSceneId = JsonUtils.getString(json, "child_scene_id");
            String actionId = JsonUtils.getString(json, "action_id");
            String serverId = JsonUtils.getString(json, "server_id");
            String category = JsonUtils.getString(json, "category");
            String apiUri = JsonUtils.getString(json, "api_uri");
            NetReqInfo netReq = NetReqInfo.fromJson(JsonUtils.getJSONObject(json, "net_req"));
            String deviceId = JsonUtils.getString(json, "device_id");
            NetRespInfo netResp = NetRespInfo.fromJson(JsonUtils.getJSONObject(json, "net_resp"));
            UserInfo userInfo = UserInfo.fromJson(JsonUtils.getJSONObject(json, "user_info"));
            DeviceInfo2 deviceInfo = DeviceInfo2.fromJson(JsonUtils.getJSONObject(json, "device_info"));
            // The message is taken as read, so a null here replaces the "" default; toJson omits
            // it either way.
            String message = JsonUtils.getString(json, "message");
            AttachData attachData = AttachData.fromJson(JsonUtils.getJSONObject(json, "attach_data"));
            PropertiesInfo info = new PropertiesInfo()
                    .setVer(ver)
                    .setSceneId(sceneId)
                    .setChildSceneId(childSceneId)
                    .setActionId(actionId)
                    .setServerId(serverId)
                    .setCategory(category)
                    .setApiUri(apiUri)
                    .setNetReq(netReq)
                    .setNetResp(netResp)
                    .setDeviceId(deviceId)
                    .setUserInfo(userInfo)
                    .setDeviceInfo(deviceInfo)
                    .setMessage(message)
                    .setAttachData(attachData);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
