package com.duowan.live.common.webview.webactivity;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.duowan.auk.util.L;

import org.java_websocket.drafts.Draft_6455;

import java.net.URI;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The page's "WebSocketFactory" object: getInstance(url) opens a native web socket for the page,
 * whose events come back to the page as WebSocket.onopen/onmessage/onerror/onclose calls with the
 * socket's id.
 */
public class WebSocketFactory {

    private static final String TAG = "WebSocketFactory";

    private final WebView appView;
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final Random random = new Random();

    public WebSocketFactory(WebView appView) {
        this.appView = appView;
    }

    @JavascriptInterface
    public WebSocket getInstance(String url) {
        try {
            WebSocket socket = new WebSocket(appView, new URI(url), new Draft_6455(), "WEBSOCKET." + random.nextInt(1 << 30));
            sockets.add(socket);
            socket.connect();
            return socket;
        } catch (Exception e) {
            L.error(TAG, "getInstance(%s): %s", url, e);
            return null;
        }
    }

    /**
     * Closes every socket this factory opened.
     */
    public void stopConnection() {
        for (WebSocket socket : sockets) {
            socket.close();
        }
        sockets.clear();
    }
}
