/*
 * Keeps one socket per process, built on the first bind with a context and kept across bind(null),
 * so a later bind reconnects the same client. The ping chain and the socket callbacks share the
 * main-thread handler: onOpen starts the chain, and the closing, closed and failure callbacks stop
 * it. Each text or binary message goes through dispatch, which drops pongs and hands the rest,
 * parsed as JSON, to the listener set by setListener.
 */
package com.dalterio.module.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalterio.framework.log.Logger;
import com.dalterio.open.http.okhttp3.Response;
import com.dalterio.open.http.okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's report socket: bound to the game while a role is online (bind(null) closes it),
 * it pings the server every PING_INTERVAL_MS with pingMessage (type "1" in the foreground, "2" in
 * the background) and hands each message of the server, other than the answer to a ping, to the
 * listener.
 */
public class SocketManager {
    private static final String TAG = "OnLine";
    static final long PING_INTERVAL_MS = 30000;

    /**
     * Read on each tick, so a new value set here goes out with the next ping without restarting
     * the chain.
     */
    public static String pingMessage = "{\"action\":\"ping\",\"type\":\"1\"}";

    public interface MessageListener {
        void onMessage(JSONObject entity) throws JSONException;
    }

    private static SocketManager instance;
    private SocketClient client;
    private MessageListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Sends one ping and schedules itself again, so pings stop by themselves on the first tick
     * after the client stops reporting connected: opened at 0 s, pings go at 0, 30 and 60 s;
     * dropped at 45 s, the 60 s tick sends nothing and ends the chain.
     */
    private final Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            if (client != null && client.isConnected()) {
                client.sendText(pingMessage);
                handler.postDelayed(this, PING_INTERVAL_MS);
            }
        }
    };

    private final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void onReconnecting() {
            Logger.log(TAG, "socket reconnecting");
        }

        @Override
        public void onOpen(Response response) {
            Logger.log(TAG, "socket open");
            // Removing first keeps a single chain when the socket opens again after a reconnect;
            // running at once sends the first ping without waiting 30 s.
            handler.removeCallbacks(pingTask);
            pingTask.run();
        }

        @Override
        public void onMessage(String text) {
            dispatch(text);
        }

        @Override
        public void onMessage(ByteString bytes) {
            dispatch(bytes.utf8());
        }

        @Override
        public void onClosing(int code, String reason) {
            handler.removeCallbacks(pingTask);
        }

        @Override
        public void onClosed(int code, String reason) {
            Logger.log(TAG, "socket closed " + code + " " + reason);
            handler.removeCallbacks(pingTask);
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            Logger.log(TAG, "socket failed " + t);
            handler.removeCallbacks(pingTask);
        }
    };

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    /** Connects the socket for the game (once), or closes it when context is null. */
    public void bind(Context context) {
        if (context == null) {
            // The client is kept after disconnect, so the next bind with a context calls connect
            // on it again instead of building a new one.
            handler.removeCallbacks(pingTask);
            if (client != null) {
                client.disconnect();
            }
            return;
        }
        if (client == null) {
            // Built from the application context, so the singleton holds no activity.
            WebSocketClient2 socket = new WebSocketClient2.ClientBuilder(context.getApplicationContext()).build2();
            socket.setListener(connectionListener);
            client = socket;
        }
        client.connect();
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /** Sends a report while connected; false when it could not go out. */
    public boolean send(String text) {
        // False both before the first bind and whenever the client refuses the text; the text is
        // then not queued.
        return client != null && client.sendText(text);
    }

    private void dispatch(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject entity = new JSONObject(text);
            if ("pong".equals(entity.optString("action"))) {
                return;
            }
            if (listener != null) {
                listener.onMessage(entity);
            }
        } catch (JSONException e) {
            // Also reached when the listener itself throws a JSONException, so that failure is
            // logged as an unreadable message.
            Logger.log(TAG, "socket message unreadable: " + text);
        }
    }
}
