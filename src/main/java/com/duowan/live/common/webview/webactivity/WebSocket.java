/*
 * Bridges a WebView page to a native WebSocket connection. The page calls the JavascriptInterface
 * methods close, getId, getReadyState and send. Server events come back as javascript: URLs loaded
 * into the WebView. connect starts a thread whose run creates a WebSocketConnection with this
 * object as listener, and that connection's callbacks update readyState and post the matching
 * script to the WebView's thread. readyState starts at CONNECTING, becomes OPEN on onOpen, CLOSING
 * on close and CLOSED on onClose. Every event carries the id so the page can route it to the right
 * socket object.
 */
package com.duowan.live.common.webview.webactivity;

import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.duowan.auk.NoProguard;
import com.duowan.auk.util.L;

import java.net.URI;
import java.nio.channels.NotYetConnectedException;

import org.java_websocket.drafts.Draft;

public class WebSocket implements Runnable, WebSocketConnection.WebSocketListener2, NoProguard {
    // events that we pass to connected page
    private static String BLANK_MESSAGE = "";

    private static String EVENT_ON_OPEN = "onopen";

    private static String EVENT_ON_MESSAGE = "onmessage";

    private static String EVENT_ON_ERROR = "onerror";

    private static String EVENT_ON_CLOSE = "onclose";

    public static final int DEFAULT_PORT = 80;

    /**
     * readyState values, numbered 0 to 3 in the same order as the browser WebSocket readyState
     * constants.
     */
    public static final int WEBSOCKET_STATE_CONNECTING = 0;

    public static final int WEBSOCKET_STATE_OPEN = 1;

    public static final int WEBSOCKET_STATE_CLOSING = 2;

    public static final int WEBSOCKET_STATE_CLOSED = 3;

    // The webview this websocket belongs to.
    private final WebView appView;

    // The WEB socket URI and class
    private URI uri = null;

    private Draft draft = null;

    private String id = null;

    private int port;

    private WebSocketConnection mClient;

    /**
     * Set by close, onOpen and onClose and checked by run and send, which can run on different
     * threads.
     */
    private int readyState;

    protected WebSocket(WebView appView, URI uri, Draft draft, String id) {
        this.readyState = WEBSOCKET_STATE_CONNECTING;
        this.appView = appView;
        this.uri = uri;
        this.draft = draft;

        this.port = this.uri.getPort();
        if (this.port == -1) {
            this.port = DEFAULT_PORT;
        }
        this.id = id;
    }

    /**
     * Builds a URL such as javascript:WebSocket.onopen({"_target":"ws1","data":""}); for id ws1.
     * Both values go through toJsStringLiteral, so any character in them stays inside the string
     * literal.
     */
    private String buildJavaScriptData(String event, String data) {
        String info = "javascript:WebSocket." + event + "({\"_target\":"
                + toJsStringLiteral(this.id) + ",\"data\":"
                + toJsStringLiteral(data) + "});";
        return info;
    }

    /**
     * Same shape as buildJavaScriptData but calls WebSocket.__onmessage and passes the payload
     * kind, "string" or "bytes", as a second argument.
     */
    private String buildJavaScriptOnMessageData(String msg, String type) {
        String t = "javascript:WebSocket.__onmessage({\"_target\":" + toJsStringLiteral(this.id)
                + ",\"data\":"
                + toJsStringLiteral(msg) + "}," + toJsStringLiteral(type) + ");";
        return t;
    }

    private static String toJsStringLiteral(String value) {
        if (value == null) {
            value = "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                // Each UTF-16 unit is escaped on its own, so a surrogate pair yields two escapes,
                // which JavaScript reads back as the same character.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('"');
        return sb.toString();
    }

    @JavascriptInterface
    public void close() {
        // State is set before closing so getReadyState reports CLOSING right away.
        this.readyState = WebSocket.WEBSOCKET_STATE_CLOSING;
        closeConnection();
    }

    /**
     * Nothing happens if there is no client. The listener is cleared so the closed client
     * sends no more callbacks here.
     */
    private void closeConnection() {
        if (mClient != null) {
            mClient.closeSafely();
            mClient.clearListener();
            mClient = null;
        }
    }

    /**
     * Runs run on a new thread and returns that thread, so the connection attempt does not block
     * the caller.
     */
    public Thread connect() {
        Thread thread = new Thread(this);
        thread.start();
        return thread;
    }

    @JavascriptInterface
    public String getId() {
        return this.id;
    }

    @JavascriptInterface
    public int getReadyState() {
        return readyState;
    }



    /**
     * Connection is closed
     */

    @Override
    public void onClose() {
        this.readyState = WEBSOCKET_STATE_CLOSED;
        // Callbacks arrive on the client's thread, so the script is posted to run on the WebView's
        // thread, where loadUrl must be called.
        if (this.appView == null) return;
        this.appView.post(new Runnable() {
            @Override
            public void run() {
                WebSocket.this.appView.loadUrl(buildJavaScriptData(
                        WebSocket.EVENT_ON_CLOSE, BLANK_MESSAGE));
            }
        });
    }

    /**
     * An error occurred
     */

    @Override
    public void onError(final Throwable error) {
        if (this.appView == null) return;
        this.appView.post(new Runnable() {
            @Override
            public void run() {
                WebSocket.this.appView.loadUrl(buildJavaScriptData(
                        WebSocket.EVENT_ON_ERROR,
                        error == null ? "" : error.getMessage()));
            }
        });
    }

    /**
     * Message was received
     */

    @Override
    public void onMessage(final String message) {
        this.appView.post(new Runnable() {
            @Override
            public void run() {
                WebSocket.this.appView
                        .loadUrl(buildJavaScriptOnMessageData(message, "string"));
            }
        });
    }

    @Override
    public void onMessage(final byte[] bytes) {
        if (this.appView == null) return;
        this.appView.post(new Runnable() {
            @Override
            public void run() {
                // NO_WRAP keeps the Base64 text on one line, so the page receives a single string
                // it can decode.
                String t = Base64.encodeToString(bytes, Base64.NO_WRAP);
                WebSocket.this.appView.loadUrl(buildJavaScriptOnMessageData(t.toString(),
                        "bytes"));
            }

        });
    }

    /**
     * Connection is opened
     */

    @Override
    public void onOpen() {
        this.readyState = WebSocket.WEBSOCKET_STATE_OPEN;
        if (this.appView == null) return;
        this.appView.post(new Runnable() {
            @Override
            public void run() {
                WebSocket.this.appView.loadUrl(buildJavaScriptData(
                        WebSocket.EVENT_ON_OPEN, BLANK_MESSAGE));
            }
        });
    }


    @Override
    public void run() {
        // Skips connecting when already open; a connecting, closing or closed socket starts a
        // fresh connection.
        if (readyState != WEBSOCKET_STATE_OPEN) startConnection();
    }

    private void startConnection() {
        try {
            // The anonymous subclass wraps the client's own run so any Throwable on its thread
            // closes this socket and is logged rather than escaping the thread.
            mClient = new WebSocketConnection(this.uri, this.draft, this) {
                @Override
                public void run() {
                    try {
                        super.run();
                    } catch (Throwable e) {
                        WebSocket.this.close();
                        Log.e("WebSocket", "start connect error");
                    }
                }
            };
            // In java_websocket, connect returns at once and the handshake runs on the client's
            // thread, which then calls onOpen or onError.
            mClient.connect();

        } catch (Exception e) {
            // Failures while constructing or starting the client are only logged; the page
            // receives no event for them.
            Log.e("WebSocket", "start connect error");
        }
    }

    /**
     * Send a message to the WebSocket.
     *
     * @param data
     */
    @JavascriptInterface
    public void send(final String data, final String type) {
        L.info("WebSocket", "invoke send bytes");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // readyState is read on this worker thread; a socket not yet OPEN reports
                // NotYetConnectedException to the page through onError.
                if (readyState == WEBSOCKET_STATE_OPEN) {
                    try {
                        // Any type other than "string" means data is Base64 text. A null type
                        // throws inside the try and is reported through onError, as is malformed
                        // Base64.
                        if (type.equals("string")) sendMessage(data);
                        else sendMessage(Base64.decode(data, Base64.DEFAULT));
                    } catch (Exception e) {
                        onError(e);
                    }
                } else {
                    onError(new NotYetConnectedException());
                }
            }
        }).start();
    }

    private void sendMessage(byte[] byteMessage) {
        // Null input is sent as an empty message rather than skipped. Nothing is sent unless the
        // client exists and has reached onOpen without a later close or error.
        if (byteMessage == null) {
            L.error("WebSocket", "try to send null bytes");
            byteMessage = new byte[0];
        }
        if (mClient != null && mClient.isConnected()) 
            mClient.send(byteMessage);
    }

    /**
     * Mirrors the byte overload: null becomes an empty string, and sending needs a connected
     * client.
     */
    private void sendMessage(String message) {
        if (message == null) {
            L.error("WebSocket", "try to send null string");
            message = "";
        }
        if (mClient != null && mClient.isConnected()) mClient.send(message);
    }

}
