/*
 * Turns a login answer's JSON into typed accessors. parse never throws: malformed JSON becomes an
 * empty object, and if decrypting u_info or parsing its result fails, the user is built from an
 * empty object, so its getters return the org.json defaults ("" or 0). User, BindInfo and RealName
 * keep their JSON and read a field on each call. Missing sub-objects are replaced by empty ones,
 * so after parse getUser, getBindInfo and getRealName never return null.
 */
package com.dalterio.module.login.model;

import android.app.Activity;

import com.dalterio.framework.core.ConfigManager;
import com.dalterio.framework.utils.CipherUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of a login answer: the session token, the encrypted user record (u_info, decrypted
 * with the app key) and the server's feature switches.
 */
public class LoginResult {
    private String token;
    /**
     * Holds the still-encrypted u_info text, not the decrypted user record.
     */
    private String secret;
    private JSONObject features;
    private User user;

    public static LoginResult parse(String json, Activity activity) {
        LoginResult result = new LoginResult();
        JSONObject data;
        try {
            data = new JSONObject(json);
        } catch (JSONException e) {
            // Malformed input is treated as an empty answer, so token and secret become "".
            data = new JSONObject();
        }
        result.token = data.optString("token");
        result.secret = data.optString("u_info");
        // May be null when the answer has no features object; getFeatures covers that case.
        result.features = data.optJSONObject("features");
        JSONObject userJson = null;
        try {
            // The key comes from ConfigManager for this activity. Any exception from decryption or
            // from parsing its output is caught and printed, leaving userJson null.
            userJson = new JSONObject(CipherUtils.decrypt(result.secret, ConfigManager.getInstance().getAppKey(activity)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty object stands in for a failed decode, so callers can read fields without a null
        // check.
        result.user = new User(userJson == null ? new JSONObject() : userJson);
        return result;
    }

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }

    public JSONObject getFeatures() {
        // When features is missing, each call returns a new empty object, so anything written to
        // it is lost.
        return features == null ? new JSONObject() : features;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        private final JSONObject json;
        private final BindInfo bindInfo;
        private final RealName realName;

        User(JSONObject json) {
            this.json = json;
            // optJSONObject returns null when bind_info is absent or not an object, and an empty
            // object replaces it.
            JSONObject bind = json.optJSONObject("bind_info");
            this.bindInfo = new BindInfo(bind == null ? new JSONObject() : bind);
            JSONObject real = json.optJSONObject("real_name");
            this.realName = new RealName(real == null ? new JSONObject() : real);
        }

        public String getUid() {
            return json.optString("uid");
        }

        public String getPlatformUid() {
            return json.optString("platform_uid");
        }

        public String getUname() {
            return json.optString("uname");
        }

        public String getVname() {
            return json.optString("vname");
        }

        /**
         * "3" is a guest account.
         */
        public String getAccountType() {
            return json.optString("account_type");
        }

        public String getPassword() {
            return json.optString("pwd");
        }

        public String getExtra() {
            return json.optString("extra");
        }

        public boolean isRegister() {
            // Because optString turns the value into text, both the string "true" and a JSON
            // boolean true count as registered; "1" does not.
            return "true".equals(json.optString("is_reg"));
        }

        public BindInfo getBindInfo() {
            return bindInfo;
        }

        public RealName getRealName() {
            return realName;
        }
    }

    public static class BindInfo {
        private final JSONObject json;

        BindInfo(JSONObject json) {
            this.json = json;
        }

        public String getMobile() {
            return json.optString("mobile");
        }

        public String getEmail() {
            return json.optString("email");
        }
    }

    /**
     * Real-name state: state 1 verified, 3 verified elsewhere, 0 pending with sub_state telling
     * the review result; type 4 is a minor.
     */
    public static class RealName {
        private final JSONObject json;

        RealName(JSONObject json) {
            this.json = json;
        }

        public int getState() {
            // optInt returns 0 when state is absent or not a number.
            return json.optInt("state");
        }

        public int getSubState() {
            return json.optInt("sub_state");
        }

        public String getIdentity() {
            return json.optString("identity");
        }

        public int getType() {
            return json.optInt("type");
        }

        public int getPost() {
            return json.optInt("post");
        }

        public int getAge() {
            return json.optInt("age");
        }
    }
}
