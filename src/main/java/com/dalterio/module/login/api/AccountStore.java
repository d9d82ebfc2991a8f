/*
 * Keeps the accounts that logged in on this device as one JSON array string under one preferences
 * key, newest first. Each record holds uid, uname, vname, pwd, guest, visitor, login_count and
 * login_time. Every call reads the whole array from preferences, changes it and writes it all
 * back, with no cache in between. The read methods return bean objects, and loadAccounts and
 * findAccount hand them back under the model type.
 */
package com.dalterio.module.login.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalterio.module.login.model.AccountInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The accounts that have logged in on this device, newest first, kept in the app's preferences
 * (one record per alias).
 */
public class AccountStore {
    private static final String PREFS = "rsdk_account_store";
    private static final String KEY = "accounts";

    /**
     * Makes one bean per array element. An element that is not an object still yields a bean, left
     * with its default fields.
     */
    public static ArrayList<com.dalterio.module.login.bean.AccountInfo> getAccountList(Context context) {
        ArrayList<com.dalterio.module.login.bean.AccountInfo> list = new ArrayList<>();
        JSONArray array = read(context);
        for (int i = 0; i < array.length(); i++) {
            com.dalterio.module.login.bean.AccountInfo info = new com.dalterio.module.login.bean.AccountInfo();
            fill(info, array.optJSONObject(i));
            list.add(info);
        }
        return list;
    }

    public static ArrayList<com.dalterio.module.login.bean.AccountInfo> getAccounts(Activity activity) {
        return getAccountList(activity);
    }

    /**
     * Copies into a model-typed list, but the elements are the same bean objects.
     */
    public static ArrayList<AccountInfo> loadAccounts(Activity activity) {
        return new ArrayList<AccountInfo>(getAccountList(activity));
    }

    /**
     * An empty alias gives null. Because the list is newest first, the newest record with an
     * exact, case-sensitive alias match wins.
     */
    public static AccountInfo findAccount(Activity activity, String vname) {
        if (TextUtils.isEmpty(vname)) {
            return null;
        }
        for (AccountInfo info : getAccountList(activity)) {
            if (vname.equals(info.getVName())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Puts the account first, replacing the record of the same alias.
     */
    public static void saveAccount(Activity activity, AccountInfo info) {
        // If the stored order is [B, A, C], saving A gives [A(new), B, C]. Elements that are not
        // objects are left out of the rewrite.
        JSONArray array = read(activity);
        JSONArray out = new JSONArray();
        out.put(toJson(info));
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && !item.optString("vname").equals(info.getVName())) {
                out.put(item);
            }
        }
        write(activity, out);
    }

    /**
     * Changes the stored record of the account in place (matched by alias or user name); the
     * fields the caller left empty keep their stored values.
     */
    public static void updateAccount(Activity activity, AccountInfo info) {
        // Every matching record is patched, and their order does not change. A record matches on a
        // non-empty vname or a non-empty uname. The array is written back even when nothing
        // matched.
        JSONArray array = read(activity);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            boolean same = (!TextUtils.isEmpty(info.getVName()) && info.getVName().equals(item.optString("vname")))
                    || (!TextUtils.isEmpty(info.getUName()) && info.getUName().equals(item.optString("uname")));
            if (same) {
                try {
                    putIfSet(item, "uid", info.getUid());
                    putIfSet(item, "uname", info.getUName());
                    putIfSet(item, "vname", info.getVName());
                    putIfSet(item, "pwd", info.getPwd());
                    // guest is always overwritten. visitor, login_count and login_time are never
                    // changed here.
                    item.put("guest", info.isGuest());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        write(activity, array);
    }

    private static void putIfSet(JSONObject item, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            item.put(key, value);
        }
    }

    /**
     * A new record carries all eight fields. If one put fails, the record keeps only the fields
     * put before it.
     */
    private static JSONObject toJson(AccountInfo info) {
        JSONObject item = new JSONObject();
        try {
            item.put("uid", info.getUid());
            item.put("uname", info.getUName());
            item.put("vname", info.getVName());
            item.put("pwd", info.getPwd());
            item.put("guest", info.isGuest());
            item.put("visitor", info.isVisitor());
            item.put("login_count", info.getLoginCount());
            item.put("login_time", info.getLoginTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * A missing field reads back as "", false or 0.
     */
    private static void fill(AccountInfo info, JSONObject item) {
        if (item == null) {
            return;
        }
        info.setUid(item.optString("uid"));
        info.setUName(item.optString("uname"));
        info.setVName(item.optString("vname"));
        info.setPwd(item.optString("pwd"));
        info.setGuest(item.optBoolean("guest"));
        info.setVisitor(item.optBoolean("visitor"));
        info.setLoginCount(item.optInt("login_count"));
        info.setLoginTime(item.optLong("login_time"));
    }

    /**
     * Empty or unparseable text counts as an empty list, so the next save or update writes over a
     * corrupt store.
     */
    private static JSONArray read(Context context) {
        String text = prefs(context).getString(KEY, "");
        if (TextUtils.isEmpty(text)) {
            return new JSONArray();
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static void write(Context context, JSONArray array) {
        // apply writes to disk in the background, but the preferences in memory change at once, so
        // a read right after sees the new array.
        prefs(context).edit().putString(KEY, array.toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
