/*
 * Hands the server id and role name from the game's fields to ServerApi.submitRoleName, which does
 * the request; the answer is only logged, and a failed report is not retried here.
 */
package com.dalterio.module.socket.role;

import android.content.Context;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.log.Logger;
import com.dalterio.msdk.net.ServerApi;

import java.util.HashMap;

/**
 * Reports a role's (new) name with its server to the SDK backend.
 */
public class RoleNameReporter {
    private static RoleNameReporter instance;
    private final Context context;

    private RoleNameReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Keeps the application context of the first call; the context of later calls is not used.
     */
    public static synchronized RoleNameReporter getInstance(Context context) {
        if (instance == null) {
            instance = new RoleNameReporter(context);
        }
        return instance;
    }

    public void report(HashMap<String, String> infos) {
        // Only the keys serverId and roleName are read; other keys in infos are ignored.
        ServerApi.submitRoleName(context, infos.get("serverId"), infos.get("roleName"), new RSHttpCallback() {
            @Override
            public void onSuccess(String content) {
                Logger.log("OnLine", "role name reported: " + content);
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.log("OnLine", "role name not reported: " + code + " " + msg);
            }
        });
    }
}
