package com.dallevex.mtp.hyns.api;

/**
 * The long link: the server's pushes to this client, each a message with its uri.
 */
public interface NSLongLinkApi {

    int LINK_STATE_CONNECTED = 1;
    int LINK_STATE_DISCONNECTED = 0;

    void addPushListener(PushListener listener);

    interface PushListener {
        void onLinkStateChange(int linkState);

        void onPush(HySignalMessage message);
    }

    class HySignalMessage {
        private final int iUri;
        private final byte[] sMsg;

        public HySignalMessage(int iUri, byte[] sMsg) {
            this.iUri = iUri;
            this.sMsg = sMsg;
        }

        public int getIUri() {
            return iUri;
        }

        public byte[] getSMsg() {
            return sMsg;
        }
    }
}
