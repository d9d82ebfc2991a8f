/*
 * Identifies the user behind a record by uid and role id, and converts both to and from JSON under
 * the keys uid and role_id.
 */
package com.dalterio.module.datacollect.info;

import android.text.TextUtils;

import com.dalterio.framework.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private String uid;
    private String roleId;

    public UserInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public UserInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", role_id='" + roleId + '\'' +
                '}';
    }
    public JSONObject toJson() {
        JSONObject ui = new JSONObject();
        try {
            if (!TextUtils.isEmpty(uid)) {
                ui.put("uid", uid);
            }
            // A role id of "0" is left out along with null and empty ones, so uid "u1" with role
            // id "0" serializes as {"uid":"u1"}.
            if (!TextUtils.isEmpty(roleId) && !roleId.equals("0")) {
                ui.put("role_id", roleId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ui;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * A JSONException from either read prints the trace and returns null.
     */
    public static UserInfo fromJson(JSONObject json) {
        try {
            String uid = JsonUtils.getString(json, "uid");
            String roleId = JsonUtils.getString(json, "role_id");
            return new UserInfo().setUid(uid).setRoleId(roleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
