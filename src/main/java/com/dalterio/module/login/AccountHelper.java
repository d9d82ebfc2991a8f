/*
 * Builds encrypted JSON payloads for login requests and keeps the locally saved account record.
 * Each encode method wraps its arguments in a JSON object of one or two keys and encrypts the text
 * with the key from ConfigManager. The saved account is stored in DeviceInfo2 as a string encoded
 * with a fixed key. loadSavedAccount and saveAccountJson read and write that record, and
 * updateSavedPassword combines them to rewrite the password and name when the last-used account
 * matches the edited one.
 */
package com.dalterio.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.config.ConfigManager;
import com.dalterio.framework.info.DeviceInfo2;
import com.dalterio.framework.utils.CipherUtils;
import com.dalterio.module.login.api.PasswordCipher;
import com.dalterio.module.login.model.AccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountHelper {

    /**
     * Payload keys are "vname" and "pwd". The encryption key is fetched again on every call rather
     * than cached here.
     */
    public static String encodeAccountPassword(Context context, String vName, String pwd) throws JSONException {
        JSONObject accountJson = new JSONObject();
        accountJson.put("vname", vName);
        accountJson.put("pwd", pwd);

        String rpvt = ConfigManager.getInstance().getEncryptKey(context);
        return CipherUtils.encrypt(accountJson.toString(), rpvt);
    }

    /**
     * Uses the same scheme as encodeAccountPassword, but the name goes under "uname", not "vname",
     * next to "bind_val".
     */
    public static String encodeBindInfo(Context context, String vName, String bindVal) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uname", vName);
        json.put("bind_val", bindVal);

        String rpvt = ConfigManager.getInstance().getEncryptKey(context);
        return CipherUtils.encrypt(json.toString(), rpvt);
    }

    /**
     * Wraps one pair whose key the caller chooses. A null key makes JSONObject.put throw
     * JSONException.
     */
    public static String encodeKeyValue(Context context, String key, String val) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(key, val);
        String rpvt = ConfigManager.getInstance().getEncryptKey(context);
        return CipherUtils.encrypt(json.toString(), rpvt);
    }

    public static void saveAccount(Context context, AccountInfo info) {
    }


    public static void clearSavedAccount(Context context) {
        // Storing an empty string counts as clearing, because loadSavedAccount returns null for
        // empty storage.
        DeviceInfo2.setSavedAccount(context, "");
    }


    public static String encodeVname(Context context, String vname) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("vname", vname);
        String rpvt = ConfigManager.getInstance().getEncryptKey(context);
        return CipherUtils.encrypt(json.toString(), rpvt);
    }

    /**
     * 读取已保存的游戏账户的完整 JSON (未加密)
     */
    public static String loadSavedAccount(Context context) {
        String data = DeviceInfo2.getSavedAccount(context);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Decoding uses the same fixed key that saveAccountJson encodes with. A decoded value of
        // exactly "2" is treated like empty storage and yields null.
        String d = CipherUtils.decode(data, ".com.dalterio.sdk");
        if (d.equals("2")) {
            return null;
        } else {
            return d;
        }
    }

    /**
     * A null argument is ignored, so the previous record stays in place. Anything else replaces
     * it, encoded so that loadSavedAccount can read it back.
     */
    public static void saveAccountJson(Context context, String json) {
        if (json == null) {
            return;
        }
        DeviceInfo2.setSavedAccount(context, CipherUtils.encode(json, ".com.dalterio.sdk"));
    }

    public static void updateSavedPassword(Context context, AccountInfo modifiedAccount) {

        // The match is made against the last-account record, which is a different store from the
        // saved-account record rewritten below. It uses the same fixed key, and its "pwd" field is
        // also encoded with the PasswordCipher key.
        String data = DeviceInfo2.getLastAccount(context);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String d = CipherUtils.decode(data, ".com.dalterio.sdk");
        try {
            // Non-JSON data, or a missing "uName", "vName", "pwd" or "isVisitor" key, throws here.
            // The outer catch then logs it and stores nothing.
            JSONObject json = new JSONObject(d);
            AccountInfo saved = new AccountInfo();
            saved.setUName(json.getString("uName"));
            saved.setVName(json.getString("vName"));
            saved.setPwd(CipherUtils.decode(json.getString("pwd"), PasswordCipher.getKey(context)));
            saved.setVisitor(json.getBoolean("isVisitor"));
            // check if it is the same account
            if (saved.getUName().equals(modifiedAccount.getUName()) || saved.getUName().equals(modifiedAccount.getVName())) {
                // Reached when the stored uName equals either the edited account's uName or its
                // vName. If the saved-account record is empty or decodes to "2", nothing is
                // written.
                String strJson = loadSavedAccount(context);
                if (strJson == null) {
                    return;
                }
                try {
                    JSONObject json1 = new JSONObject(strJson);
                    // Only "pwd" and "vname" are overwritten, and every other key in the record is
                    // kept. The password is stored exactly as modifiedAccount holds it.
                    json1.put("pwd", modifiedAccount.getPwd());
                    json1.put("vname", modifiedAccount.getVName());
                    saveAccountJson(context, json1.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static AccountInfo loadAccount(Context context) {
        return null;
    }

}
