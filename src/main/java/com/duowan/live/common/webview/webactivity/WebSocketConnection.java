/*
 * Adapts java_websocket's WebSocketClient callbacks to the smaller WebSocketListener2 interface,
 * forwarding open, text, binary, close and error events to one listener. A connected flag is set
 * on open and cleared on close or error so senders can check it before sending. clearListener
 * detaches the listener, after which events are still logged and tracked but no longer forwarded.
 */
package com.duowan.live.common.webview.webactivity;

import com.duowan.auk.util.L;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketConnection extends WebSocketClient {
    private WebSocketListener2 listener;

    /**
     * True only between onOpen and the next onClose or onError.
     */
    private boolean connected = false;

    public boolean isConnected() {
        return this.connected;
    }

    public WebSocketConnection(URI serverUri, Draft dr, WebSocketListener2 listener) {
        super(serverUri, dr);
        this.listener = listener;
    }

    interface WebSocketListener2 {
        public void onOpen();

        public void onMessage(String msg);

        public void onMessage(byte[] bytes);

        public void onClose();

        public void onError(Throwable t);
    }

    /**
     * Every callback checks for null, so after this call events no longer reach the old listener.
     */
    public void clearListener() {
        this.listener = null;
    }

    /**
     * Catches any Throwable from close so callers can shut down without handling errors.
     */
    public void closeSafely() {
        try {
            this.close();
        } catch (Throwable e) {
            L.error("WebSocket", e);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        L.debug("WebSocket", "Connection closed by server :" + remote);
        this.connected = false;
        if (listener != null)
            listener.onClose();
    }

    @Override
    public void onError(Exception e) {

        // A null exception still logs a generic message and is passed on as null;
        // WebSocket.onError turns that into empty data.
        if (e != null)
            L.error("WebSocketError", e);
        else
            L.error("WebSocketError", "Connection error");
        this.connected = false;
        if (listener != null)
            listener.onError(e);
    }

    @Override
    public void onMessage(String message) {
        if (listener != null)
            listener.onMessage(message);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        L.debug("WebSocket", "opened connection");
        this.connected = true;
        if (listener != null)
            listener.onOpen();
    }

    @Override
    public void onMessage(ByteBuffer buffer) {
        super.onMessage(buffer);
        if (listener != null)
            listener.onMessage(buffer.array());
    }

}
