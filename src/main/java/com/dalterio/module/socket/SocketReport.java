package com.dalterio.module.socket;

import android.content.Context;

import com.dalterio.framework.config.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * A report message of the socket: {"action", the role the game last reported, and the fields
 * given (names as the socket expects them)}.
 */
public final class SocketReport {

    private SocketReport() {
    }

    /**
     * @param names pairs of (socket field, key in infos)
     */
    public static String build(Context context, String action, HashMap<String, String> infos, String... names)
            throws JSONException {
        JSONObject message = new JSONObject();
        message.put("action", action);
        message.put("role_id", SdkInfo.getRoleId(context));
        message.put("role_name", SdkInfo.getRoleName(context));
        message.put("server_id", SdkInfo.getServerId(context));
        for (int i = 0; i + 1 < names.length; i += 2) {
            String value = infos == null ? null : infos.get(names[i + 1]);
            message.put(names[i], value == null ? "" : value);
        }
        return message.toString();
    }

}
