package com.dalterio.module.socket;

import com.dalterio.open.http.okhttp3.Response;
import com.dalterio.open.http.okio.ByteString;

/**
 * What happens on the report socket, told on the main thread.
 */
public interface ConnectionListener {
    void onReconnecting();

    void onOpen(Response response);

    void onMessage(String text);

    void onMessage(ByteString bytes);

    void onClosing(int code, String reason);

    void onClosed(int code, String reason);

    void onFailure(Throwable t, Response response);
}
