/*
 * Connection states and close codes for WebSocketClient2; the state ints are labels, not an order.
 * 1000 is the WebSocket normal-closure code, and 1001 goes to the listener when a close fails.
 */
package com.dalterio.module.socket;

public class SocketConstants {
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CLOSED = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_NONE = -1;

    class CloseCode {
        public static final int NORMAL_CLOSE_CODE = 1000;
        public static final int ABNORMAL_CLOSE_CODE = 1001;
    }

    class CloseReason {
        public static final String NORMAL_CLOSE_MESSAGE = "normal close";
        public static final String ABNORMAL_CLOSE_MESSAGE = "abnormal close";

    }
}
