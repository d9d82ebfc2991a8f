/*
 * Maps the camel-case keys of the game's fields to the socket's field names and sends the message
 * over the shared SocketManager, logging when it could not go out.
 */
package com.dalterio.module.socket.role;

import android.content.Context;

import com.dalterio.framework.log.Logger;
import com.dalterio.module.socket.SocketManager;
import com.dalterio.module.socket.SocketReport;

import org.json.JSONException;

import java.util.HashMap;

/**
 * Sends a role's level-up (new level and when it happened) over the report socket.
 */
public class LevelUpReporter {
    private static LevelUpReporter instance;
    private final Context context;

    private LevelUpReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LevelUpReporter getInstance(Context context) {
        if (instance == null) {
            instance = new LevelUpReporter(context);
        }
        return instance;
    }

    public void report(HashMap<String, String> infos) throws JSONException {
        // role_id and server_id are put after the ones SocketReport takes from SdkInfo, so the
        // game's values replace them; a key missing from infos goes out as an empty string.
        String message = SocketReport.build(context, "level_up", infos, "role_id", "roleId",
                "server_id", "serverId", "role_level", "roleLevel", "time_level_up", "timeLevelUp");
        if (!SocketManager.getInstance().send(message)) {
            Logger.log("OnLine", "level up not sent, socket not connected");
        }
    }
}
