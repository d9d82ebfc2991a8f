/*
 * Maps the game's chat fields to a socket message through SocketReport under the same names and
 * sends it through the shared SocketManager; a send that fails is only logged, so the message is
 * lost.
 */
package com.dalterio.module.socket.chat;

import android.content.Context;

import com.dalterio.framework.log.Logger;
import com.dalterio.module.socket.SocketManager;
import com.dalterio.module.socket.SocketReport;

import org.json.JSONException;

import java.util.HashMap;

/**
 * Sends the game's chat messages over the report socket (dropped while it is not connected).
 */
public class ChatReporter {
    private static ChatReporter instance;
    private final Context context;

    private ChatReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context counts only on the first call; later calls get the instance built then.
     */
    public static synchronized ChatReporter getInstance(Context context) {
        if (instance == null) {
            instance = new ChatReporter(context);
        }
        return instance;
    }

    /**
     * A JSONException from building the message goes to the caller, and nothing is sent.
     */
    public void report(HashMap<String, String> infos) throws JSONException {
        String message = SocketReport.build(context, "chat", infos, "where", "where", "guild_id", "guild_id",
                "message", "message", "role_level", "role_level", "vip", "vip", "pay", "pay",
                "chat_timestamp", "chat_timestamp");
        if (!SocketManager.getInstance().send(message)) {
            Logger.log("OnLine", "chat not sent, socket not connected");
        }
    }
}
