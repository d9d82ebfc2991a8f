/*
 * Keeps one process-wide WebSocket to the server, with automatic reconnects. connect() and
 * reconnectTask both go through fetchToken, which asks TokenApi for a token, signs a connect URL
 * with it in buildConnectParams and hands off to checkAndConnect and connectSocket; socketListener
 * then records the socket and state and relays each event to the ConnectionListener on the main
 * thread. A failed token request or socket goes to scheduleReconnect, which backs off over
 * retryCount, while disconnect() sets manualClose so later tokens and reconnects stop. The socket,
 * client, state, flags and listener are static, shared by every holder of the singleton.
 */
package com.dalterio.module.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.config.ApiUrls;
import com.dalterio.framework.config.SdkInfo;
import com.dalterio.framework.core.ConfigManager;
import com.dalterio.framework.core.DeviceIdProvider;
import com.dalterio.framework.log.Logger;
import com.dalterio.framework.sign.RequestSigner;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.module.socket.api.TokenApi;
import com.dalterio.open.common.AppUtils;
import com.dalterio.open.http.okhttp3.OkHttpClient;
import com.dalterio.open.http.okhttp3.Request;
import com.dalterio.open.http.okhttp3.Response;
import com.dalterio.open.http.okhttp3.WebSocket;
import com.dalterio.open.http.okhttp3.WebSocketListener;
import com.dalterio.open.http.okio.ByteString;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import static com.dalterio.module.socket.SocketConstants.STATE_CLOSED;
import static com.dalterio.module.socket.SocketConstants.STATE_CONNECTED;
import static com.dalterio.module.socket.SocketConstants.STATE_CONNECTING;
import static com.dalterio.module.socket.SocketConstants.STATE_NONE;

public class WebSocketClient2 implements SocketClient {

    /**
     * Reconnect delays in milliseconds, picked by scheduleReconnect from retryCount: 10 s, 20 s
     * and 30 s.
     */
    private static final long CONNECT_DELAY_SHORT = 10000;
    private static final long CONNECT_DELAY_MEDIUM = 20000;
    private static final long CONNECT_DELAY_LONG = 30000;

    public static WebSocketClient2 instance;
    private Context context;
    private static WebSocket socket;
    private String url;
    private static OkHttpClient httpClient;
    /**
     * Copied from the builder, where it defaults to true; when false, scheduleReconnect never
     * posts a reconnect and only sets STATE_NONE.
     */
    private static boolean autoReconnect;
    /**
     * Moves from NONE to CLOSED when checkAndConnect starts opening, to CONNECTED in onOpen, to
     * CONNECTING while a reconnect waits, and back to NONE on disconnect, on giving up, with no
     * network, or when the current socket closes.
     */
    private static int connectionState = STATE_NONE;
    /**
     * Set by disconnect() and cleared by connect(); while true, a fetched token opens no socket
     * and scheduleReconnect gives up.
     */
    private static boolean manualClose;
    /**
     * Held only around newWebSocket in connectSocket.
     */
    private Lock lock;
    /**
     * Rebuilt from url on every connectSocket call, so it always targets the latest signed URL.
     */
    private static Request pendingRequest;
    private static ConnectionListener listener;
    private long connectStartTime = 0;
    private long lastSendTime = 0;
    /**
     * Reconnects scheduled since the last open or disconnect; onOpen and disconnectSocket reset it
     * to 0, and scheduleReconnect stops at 600.
     */
    private int retryCount = 0;


    /**
     * Bound to the main looper, so reconnectTask and every relayed listener event run on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs after the backoff delay, tells the listener, then starts over from a token fetch, so
     * each reconnect gets a freshly signed URL and a new budget of 5 token requests.
     */
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onReconnecting();
            }

            fetchToken(context, 5);
        }
    };

    @Override
    public void connect() {
        manualClose = false;
        // Each connect starts with a fresh token and address, as a reconnect does: the role in the
        // address may have changed since the last one.
        fetchToken(context, 5);
    }

    @Override
    public boolean sendText(String clearText) {
        return sendMessage(clearText);
    }

    @Override
    public boolean sendBytes(ByteString encodedData) {
        return sendMessage(encodedData);
    }

    /**
     * manualClose is set before teardown, so a token reply still in flight will not reopen the
     * socket.
     */
    @Override
    public void disconnect() {
        manualClose = true;
        disconnectSocket();
    }

    @Override
    public synchronized boolean isConnected() {
        return connectionState == STATE_CONNECTED;
    }

    @Override
    public synchronized int getState() {
        return connectionState;
    }

    /**
     * 获取token
     *
     * @param context
     * @param retryTimes 剩余次数
     */
    private void fetchToken(final Context context, int retryTimes) {
        // retryTimes counts the token requests left; at 0 the chain ends silently with no
        // reconnect scheduled. With the 5 that connect passes, a server that keeps answering code
        // 500 is asked 5 times, as leftTimes runs 4, 3, 2, 1, 0.
        if (retryTimes <= 0) {
            return;
        }
        final int leftTimes = retryTimes - 1;
        TokenApi.fetch(context, new RSHttpCallback() {
            @Override
            public void onSuccess(String data) {
                // An empty body ends this attempt without a retry or a reconnect.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject resultObj = new JSONObject(data);
                        // getInt and getString throw when code, msg or data is missing, and the
                        // catch below then ends the attempt with no retry.
                        int code = resultObj.getInt("code");
                        String msg = resultObj.getString("msg");
                        String content = resultObj.getString("data");
                        JSONObject contentObject = new JSONObject(content);
                        boolean forbidden = JsonUtils.getBoolean(contentObject, "forbidden");
                        // forbidden is read before the code, so a forbidden answer disconnects,
                        // which also sets manualClose, even when the code is 200.
                        if (forbidden) {
                            Logger.log("OnLine", "\u4e0d\u8fdb\u884cwebsocket \u8fde\u63a5\uff0c\u5e76\u65ad\u5f00\u94fe\u63a5-->forbidden:" + forbidden);
                            disconnect();
                            return;
                        }
                        if (code == 200) {
                            String token = JsonUtils.getString(contentObject, "token");
                            // The new signed url replaces the builder's url or the last one; this
                            // connect uses it, and each later connect fetches its own.
                            url = buildConnectParams(context, token);
                            if (!manualClose) {
                                checkAndConnect();
                            }
                        } else {
                            // 返回状态码为4000-4999时不进行重新连接
                            if (code >= 4000 && code <= 4999) {
                                Logger.log("OnLine", "\u4e0d\u8fdb\u884c\u91cd\u65b0\u8fde\u63a5");
                            } else {
                                // Other codes ask again at once with no delay, one fewer request
                                // left.
                                fetchToken(context, leftTimes);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFail(int httpCode, String message) {
                // A failed token request goes to the backoff schedule instead of using up
                // leftTimes; the delayed reconnectTask starts a fresh chain of 5.
                scheduleReconnect();
            }
        });
    }

    /**
     * Collects SDK, role and device fields plus the token, signs them with the app key and passes
     * the map with ApiUrls.WEBSOCKET_URL to RequestSigner.buildUrl.
     */
    private String buildConnectParams(Context context, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cch_id", SdkInfo.getCchId(context));
        params.put("app_id", SdkInfo.getAppId(context));
        params.put("md_id", SdkInfo.getMdId(context));
        params.put("action", "connect");
        params.put("sdk_ver", SdkInfo.getSdkVersion(context));
        params.put("game_ver", AppUtils.getAppVersionName(context));
        params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
        params.put("os", "android");
        params.put("server_id", SdkInfo.getServerId(context));

        params.put("role_id", SdkInfo.getRoleId(context));
        params.put("role_level", SdkInfo.getRoleLevel(context));

        // Taken anew on each build, so every token yields a different signed URL.
        params.put("tm", TimeUtils.getTimestamp() + "");
        params.put("version", "2.0");


        params.put("role_name", SdkInfo.getRoleName(context));
        params.put("server_name", SdkInfo.getServerName(context));


        params.put("token", token);

        if (!TextUtils.isEmpty(DotConfig.accessToken)) {
            params.put("access_token", DotConfig.accessToken);
        }
        // An access token from SdkInfo is used only when DotConfig has none; this and the optional
        // fields below are left out entirely when empty.
        if (TextUtils.isEmpty(DotConfig.accessToken) && !TextUtils.isEmpty(SdkInfo.getAccessToken(context))) {
            params.put("access_token", SdkInfo.getAccessToken(context));
        }
        if (!TextUtils.isEmpty(SdkInfo.getOaid(context))) {
            params.put("oaid", SdkInfo.getOaid(context));
        }
        if (!TextUtils.isEmpty(DotConfig.bindInfo)) {
            params.put("bind_info", DotConfig.bindInfo);
        }
        if (!TextUtils.isEmpty(DeviceIdProvider.getInstance().getAndroidId(context))) {
            params.put("android_id", DeviceIdProvider.getInstance().getAndroidId(context));
        }
        if (!TextUtils.isEmpty(DeviceIdProvider.getInstance().getImei(context))) {
            params.put("imei", DeviceIdProvider.getInstance().getImei(context));
        }
        // The signature is computed over every field above and then added as "sign", so sign
        // itself is not among the signed fields.
        String sign = RequestSigner.sign(params, ConfigManager.getInstance().getAppKey(context));
        params.put("sign", sign);
        return RequestSigner.buildUrl(ApiUrls.WEBSOCKET_URL, params);
    }

    /**
     * The builder is read only on the first call; later calls return the existing client and
     * ignore their builder's settings.
     */
    public static WebSocketClient2 getInstance(ClientBuilder clientBuilder) {
        if (instance == null) {
            synchronized (WebSocketClient2.class) {
                if (instance == null) {
                    instance = new WebSocketClient2(clientBuilder);
                }
            }
        }
        return instance;
    }

    /**
     * httpClient and autoReconnect are static, so the first builder's values hold for the whole
     * process; a null client is built later in connectSocket.
     */
    private WebSocketClient2(ClientBuilder clientBuilder) {
        this.context = clientBuilder.context;
        this.url = clientBuilder.url;
        this.httpClient = clientBuilder.client;
        this.autoReconnect = clientBuilder.autoReconnect;
        lock = new ReentrantLock();
    }

    /**
     * Last delay chosen by scheduleReconnect; disconnectSocket resets it to 0.
     */
    private  long currentRetryDelay = 0L;

    /**
     * Without a network the state goes to NONE and a backoff reconnect is scheduled. Otherwise a
     * socket is opened only from NONE or CONNECTING; setting CLOSED first marks the open as under
     * way, so a second call before onOpen returns without opening another.
     */
    private synchronized void checkAndConnect() {
        if (!isNetworkAvailable(context)) {
            setState(STATE_NONE);
            scheduleReconnect();
            return;
        }
        int state = getState();
        if (STATE_CLOSED != state && STATE_CONNECTED != state) {
            setState(STATE_CLOSED);
            connectSocket();
        }
    }

    private void cancelReconnect(){
        cancelReconnectTask();
    }

    /**
     * Always cancels a waiting reconnect and resets the backoff, but stops there when the state is
     * already NONE. Otherwise it cancels every call on the client, closes the current socket with
     * 1000, and reports 1001 to the listener itself when close returns false, which OkHttp does
     * when the socket is already closing or closed.
     */
    private void disconnectSocket() {
        cancelReconnectTask();
        retryCount = 0;
        currentRetryDelay = 0;
        if (connectionState == STATE_NONE) {
            return;
        }
        // cancels the call which was executed.
        if (null != httpClient) {
            httpClient.dispatcher().cancelAll();
        }

        if (null != socket) {
            boolean closed = socket.close(SocketConstants.CloseCode.NORMAL_CLOSE_CODE,
                    SocketConstants.CloseReason.NORMAL_CLOSE_MESSAGE);
            if (!closed && null != listener) {
                listener.onClosed(SocketConstants.CloseCode.ABNORMAL_CLOSE_CODE,
                        SocketConstants.CloseReason.ABNORMAL_CLOSE_MESSAGE);
            }
            socket = null;
        }
        setState(STATE_NONE);
    }

    /**
     * 进行重连任务
     */
    private synchronized void scheduleReconnect() {

        // Gives up with STATE_NONE when auto reconnect is off, after disconnect(), or once 600
        // reconnects were scheduled; the full run waits 10×10 + 190×20 + 400×30 = 15900 s. For
        // example, retryCount 150 waits 20 s.
        if ((!autoReconnect) | manualClose | retryCount >= 600) {
            setState(STATE_NONE);
            return;
        }
        setState(STATE_CONNECTING);
        // 如果尝试次数小于10，重连延迟10s;
        // 如果尝试次数小于200，重连延迟20s;
        // 如果尝试次数小于600，重连延迟30s;
        if (retryCount < 10) {
             currentRetryDelay = CONNECT_DELAY_SHORT;
        } else if (retryCount < 200) {
             currentRetryDelay = CONNECT_DELAY_MEDIUM;
        } else if (retryCount < 600) {
             currentRetryDelay = CONNECT_DELAY_LONG;
        }

        handler.postDelayed(reconnectTask, currentRetryDelay);
        // Counted after posting, so the first reconnect uses count 0 and the 10 s delay.
        retryCount++;
    }

    private void cancelReconnectTask() {
        handler.removeCallbacks(reconnectTask);
    }

    /**
     * url must already be set, by the builder or by fetchToken, or the request cannot be built; a
     * client given to the builder is used as is, otherwise one that retries failed connections is
     * made here.
     */
    public synchronized void connectSocket() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true).build();
        }
        pendingRequest = new Request.Builder().url(url).build();

        // Only one WebSocket connection is used, so cancel all calls.
        httpClient.dispatcher().cancelAll();
        try {
            // If the thread is interrupted while waiting, no socket is opened and the state stays
            // CLOSED.
            lock.lockInterruptibly();
            try {
                // The returned socket is not kept here; socket is set only in onOpen, so
                // sendMessage refuses until the handshake succeeds.
                httpClient.newWebSocket(pendingRequest, socketListener);
            } finally {
                lock.unlock();
            }
        } catch (InterruptedException e) {
            // do nothing if fails to acquire the lock.
        }
    }

    @Override
    public WebSocket getSocket() {
        return socket;
    }

    /**
     * Writes the static listener, so one listener serves all holders of the client.
     */
    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void setState(int state) {
        connectionState = state;
    }

    /**
     * A null context or no active network counts as unavailable.
     */
    private boolean isNetworkAvailable(Context appContext) {
        if (null != appContext) {
            ConnectivityManager manager = (ConnectivityManager) appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Sends only when a socket exists and the state is CONNECTED, and only String or ByteString;
     * anything else returns false. Otherwise it returns OkHttp's send result, which is false when
     * the socket is closing or its outgoing buffer is full.
     */
    private boolean sendMessage(Object message) {
        if (null != socket && connectionState == STATE_CONNECTED) {
            if (message instanceof String) {
                return socket.send((String) message);
            } else if (message instanceof ByteString) {
                return socket.send((ByteString) message);
            }
        }
        return false;
    }

    /**
     * OkHttp calls these on its own threads; each event is reposted through handler unless already
     * on the main looper, so ConnectionListener always runs on the main thread.
     */
    private WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            // Storing the socket, cancelling a waiting reconnect and zeroing retryCount make the
            // next outage start again at the 10 s delay.
            socket = webSocket;
            setState(SocketConstants.STATE_CONNECTED);
            cancelReconnect();
            retryCount = 0;
            if (null != listener) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onOpen(response);
                        }
                    });
                } else {
                    listener.onOpen(response);
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            if (null != listener) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMessage(bytes);
                        }
                    });
                } else {
                    listener.onMessage(bytes);
                }
            }

        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            if (null != listener) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMessage(text);
                        }
                    });
                } else {
                    listener.onMessage(text);
                }
            }

        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            // Answers the server's close with 1000 to complete the close handshake from this side.
            webSocket.close(SocketConstants.CloseCode.NORMAL_CLOSE_CODE, null);
            if (null != listener) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onClosing(code, reason);
                        }
                    });
                } else {
                    listener.onClosing(code, reason);
                }
            }

        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            // Only the current socket resets the state, so a late close from an older socket does
            // not mark a newer connection as gone.
            if (webSocket == socket) {
                setState(STATE_NONE);
            }
            if (null != listener) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onClosed(code, reason);
                        }
                    });
                } else {
                    listener.onClosed(code, reason);
                }
            }

        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            // The reconnect is scheduled before the listener hears of the failure, so the state is
            // already CONNECTING or NONE when it does.
            scheduleReconnect();
            if (null != listener) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(t, response);
                        }
                    });
                } else {
                    listener.onFailure(t, response);
                }
            }
        }
    };


    /**
     * Collects settings for the singleton; autoReconnect defaults to true, and build2 returns the
     * existing client when one exists, ignoring these values.
     */
    public static final class ClientBuilder {
        private Context context;
        private String url;
        private OkHttpClient client;
        private boolean autoReconnect = true;

        public ClientBuilder(Context context) {
            this.context = context;
        }

        public ClientBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ClientBuilder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public ClientBuilder setAutoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        public WebSocketClient2 build2() {
            return WebSocketClient2.getInstance(this);
        }
    }

}
