package com.dalterio.module.socket;

import com.dalterio.open.http.okhttp3.WebSocket;
import com.dalterio.open.http.okio.ByteString;

/**
 * A report socket: connects (and reconnects) by itself, sends while connected.
 */
public interface SocketClient {
    void connect();

    boolean sendText(String clearText);

    boolean sendBytes(ByteString encodedData);

    void disconnect();

    boolean isConnected();

    int getState();

    WebSocket getSocket();

    void setState(int state);
}
