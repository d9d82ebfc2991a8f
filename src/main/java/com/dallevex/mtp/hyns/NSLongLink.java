/*
 * Keeps a push channel to the server by long polling, and serves token verification and group
 * registration as WUP calls over the same MtpMarsTransporter. Verification and group calls run one
 * at a time on a single-thread executor, and their listeners hear the outcome on that thread. The
 * poller thread starts at most once, and only after a push listener exists and a verification has
 * succeeded. It loops on pollPush, turns each answer's packets into HySignalMessages for every
 * listener, and reports changes of link state. call builds each UniPacket with the user's id,
 * posts it through the transporter, then decodes the packet that comes back.
 */
package com.dallevex.mtp.hyns;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.TransportRequestListener;
import com.dallevex.mtp.data.transporter.Transporter;
import com.dallevex.mtp.data.transporter.param.HttpBodyParam;
import com.dallevex.mtp.data.transporter.param.HttpParams;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.hyns.api.NSRegisterApi;
import com.dallevex.mtp.hyns.api.NSUserInfoApi;
import com.dallevex.mtp.hyns.api.NSVerifyApi;
import com.dallevex.mtp.hyns.miniprogram.jce.WsProxyPacket;
import com.dallevex.mtp.hyns.wup.WupUtils;
import com.duowan.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The long link of NS, carried here by WUP calls on the "hysignal" servant of the WUP host:
 * verifyToken (the user's UserId under "tId"), registerGroup / unRegisterGroup (plus the groups
 * under "vGroupId") and pollPush, which the server holds open until it has pushes for the user and
 * answers with them under "vPacket" (one WsProxyPacket each: the uri as its command, the message
 * as its data). The code is under "", 0 meaning done. Polling runs on its own thread while push
 * listeners are added and the user's token is verified.
 */
class NSLongLink implements NSLongLinkApi, NSRegisterApi, NSVerifyApi {

    private static final String TAG = "NSLongLink";
    static final String SERVANT = "hysignal";
    /**
     * Verification and group calls give the exchange 10 s.
     */
    private static final int CALL_TIMEOUT_MS = 10000;
    /**
     * Longer than for other calls because the server holds pollPush open until it has pushes.
     */
    private static final int POLL_TIMEOUT_MS = 40000;
    /**
     * After a failed poll the loop waits 3 s, so a link that keeps failing isn't retried in a
     * tight loop.
     */
    private static final long RETRY_DELAY_MS = 3000;

    private final MtpMarsTransporter transporter;
    private final NSUserInfoStore users;
    /**
     * Copy-on-write lets the poller iterate while addPushListener adds listeners from other
     * threads.
     */
    private final CopyOnWriteArrayList<PushListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One thread serializes verification and group calls, so each waits behind the one before it.
     */
    private final ExecutorService calls = Executors.newSingleThreadExecutor();
    /**
     * Each packet takes the next id: 1, 2, 3 and so on.
     */
    private final AtomicInteger requestIds = new AtomicInteger();

    /**
     * The user object last verified, compared by reference in verifyTokenIfNeed.
     */
    private volatile NSUserInfoApi.NSUserInfo verifiedUser;
    private volatile int linkState = LINK_STATE_DISCONNECTED;
    /**
     * Set once under startPolling's lock and never cleared, so polling cannot be started a second
     * time.
     */
    private Thread poller;

    NSLongLink(MtpMarsTransporter transporter, NSUserInfoStore users) {
        this.transporter = transporter;
        this.users = users;
    }

    @Override
    public void verifyTokenIfNeed(final VerifyBizListener listener) {
        calls.execute(new Runnable() {
            @Override
            public void run() {
                NSUserInfoApi.NSUserInfo user = users.getUserInfo();
                // A reference comparison: only the very object last verified is skipped, and an
                // equal but new object from the store triggers another verifyToken.
                if (user == verifiedUser) {
                    listener.onResult(true, "verified already");
                    return;
                }
                try {
                    int code = WupUtils.getResultCode(call("verifyToken", params(), CALL_TIMEOUT_MS), "");
                    if (code == 0) {
                        verifiedUser = user;
                        // The poller starts here only if a push listener has already been added.
                        startPolling();
                        listener.onResult(true, "");
                    } else {
                        listener.onResult(false, "token refused, code " + code);
                    }
                } catch (DataException e) {
                    // The exception's message may be null, which String.valueOf turns into "null".
                    listener.onResult(false, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    @Override
    public void addPushListener(PushListener listener) {
        listeners.add(listener);
        // Whichever comes second, the first listener or the first successful verification, starts
        // the poller.
        startPolling();
    }

    @Override
    public void registerGroup(final ArrayList<String> groups, final RegisterPushMsgListener listener) {
        calls.execute(new Runnable() {
            @Override
            public void run() {
                RegistResultInfo info = groupCall("registerGroup", groups);
                if (info.code == 0) {
                    listener.onRegisterSucceed(info);
                } else {
                    listener.onRegisterFailed(info);
                }
            }
        });
    }

    @Override
    public void unRegisterGroup(final ArrayList<String> groups, final UnRegisterPushMsgListener listener) {
        calls.execute(new Runnable() {
            @Override
            public void run() {
                RegistResultInfo info = groupCall("unRegisterGroup", groups);
                if (info.code == 0) {
                    listener.onUnRegisterSucceed(info);
                } else {
                    listener.onUnRegisterFailed(info);
                }
            }
        });
    }

    private RegistResultInfo groupCall(String func, ArrayList<String> groups) {
        Map<String, Object> params = params();
        // A null group list is sent as an empty list, while the result info still carries the null
        // given.
        params.put("vGroupId", groups == null ? new ArrayList<String>() : groups);
        try {
            int code = WupUtils.getResultCode(call(func, params, CALL_TIMEOUT_MS), "");
            // Code 0 gives an empty message and any other code "refused"; a transport failure
            // becomes code -1 with the exception's message.
            return new RegistResultInfo(code, code == 0 ? "" : "refused", groups);
        } catch (DataException e) {
            return new RegistResultInfo(-1, String.valueOf(e.getMessage()), groups);
        }
    }

    private synchronized void startPolling() {
        // All three conditions must hold: not yet started, at least one listener, and a verified
        // user.
        if (poller != null || listeners.isEmpty() || verifiedUser == null) {
            return;
        }
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll();
            }
        }, "hyns-longlink");
        // A daemon thread, so it does not keep the JVM alive; nothing else stops it.
        poller.setDaemon(true);
        poller.start();
    }

    private void poll() {
        // A one-element list holding an empty WsProxyPacket; decodeResponse gets a fresh copy of
        // it on each poll, so this list itself is never handed out.
        List<WsProxyPacket> proto = Collections.singletonList(new WsProxyPacket());
        while (true) {
            try {
                // Blocks for up to 40 s per attempt, and call allows two attempts because it asks
                // for one retry.
                UniPacket answer = call("pollPush", params(), POLL_TIMEOUT_MS);
                int code = WupUtils.getResultCode(answer, "");
                // A non-zero code follows the same path as a transport failure: disconnected
                // state, then a 3 s pause.
                if (code != 0) {
                    throw new DataException("poll refused, code " + code);
                }
                // Only a successful poll marks the link connected, and listeners hear about it
                // only when the state changes.
                setLinkState(LINK_STATE_CONNECTED);
                @SuppressWarnings("unchecked")
                List<WsProxyPacket> packets = WupUtils.decodeResponse(answer, "vPacket", new ArrayList<>(proto));
                if (packets != null) {
                    for (WsProxyPacket packet : packets) {
                        HySignalMessage message = new HySignalMessage(packet.iCommand,
                                packet.vData == null ? new byte[0] : packet.vData);
                        // Listeners run on the poller thread. One that throws a RuntimeException
                        // sends control to the catch below, marking the link disconnected and
                        // skipping the remaining packets of that answer.
                        for (PushListener listener : listeners) {
                            listener.onPush(message);
                        }
                    }
                }
            } catch (RuntimeException e) {
                // call declares no checked exception, so its DataException is unchecked and ends
                // up here together with decoding errors.
                setLinkState(LINK_STATE_DISCONNECTED);
                MTPApi.LOGGER.warn(TAG, "poll failed: %s", e.getMessage());
                try {
                    Thread.sleep(RETRY_DELAY_MS);
                } catch (InterruptedException interrupted) {
                    // An interrupt during the pause ends the thread; since poller stays set, no
                    // new poller starts afterwards.
                    return;
                }
            }
        }
    }

    private void setLinkState(int state) {
        // Repeated states are dropped, so a first failure while still disconnected notifies no
        // one.
        if (linkState == state) {
            return;
        }
        linkState = state;
        for (PushListener listener : listeners) {
            listener.onLinkStateChange(state);
        }
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        // Every call carries the user's id under "tId", read from the store each time so the
        // current user is sent.
        params.put("tId", users.toUserId());
        return params;
    }

    /** One WUP call on the hysignal servant; the answer's packet, or a DataException. */
    private UniPacket call(String func, Map<String, Object> params, final int timeoutMs) {
        final UniPacket packet = new UniPacket();
        packet.useVersion3();
        packet.setServantName(SERVANT);
        packet.setFuncName(func);
        // Request ids come from the shared counter, so concurrent calls from the executor and the
        // poller get distinct ids.
        packet.setRequestId(requestIds.incrementAndGet());
        for (Map.Entry<String, Object> en : params.entrySet()) {
            packet.put(en.getKey(), en.getValue());
        }
        // For example, the config's WUP URL followed by "/hysignal/pollPush".
        final String url = transporter.getConfig().getWupUrl() + "/" + SERVANT + "/" + func;
        final HttpBodyParam[] result = new HttpBodyParam[1];
        final DataException[] error = new DataException[1];
        // The results are read right after transport returns. This depends on MtpMarsTransporter
        // finishing the exchange and calling the listener on this thread before returning.
        transporter.transport(new HttpParams() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public int getMethod() {
                return 1;
            }

            @Override
            public Map<String, String> getHeaders() {
                return null;
            }

            @Override
            public Map<String, String> getParams() {
                return null;
            }

            @Override
            public byte[] encodeBody() {
                return packet.encode();
            }

            @Override
            public String getBodyContentType() {
                return "application/multipart-formdata; charset=UTF-8";
            }

            @Override
            public int getTimeout() {
                return timeoutMs;
            }

            @Override
            public int getMaxRetryTimes() {
                // One retry means at most two attempts per call.
                return 1;
            }
        }, new TransportRequestListener<HttpBodyParam>() {
            @Override
            public void onSuccess(HttpBodyParam response, Transporter<?, ?> t) {
                result[0] = response;
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> t) {
                error[0] = e;
            }

            @Override
            public void onCancelled() {
                error[0] = new DataException("cancelled");
            }

            @Override
            public void onProducerEvent(int event) {
            }
        });
        if (error[0] != null) {
            // A transport failure is rethrown unchanged, with its message kept for the listeners.
            throw error[0];
        }
        try {
            UniPacket answer = new UniPacket();
            // A reply that fails to decode with a runtime exception becomes a DataException naming
            // the function.
            answer.decode(result[0].value.data);
            return answer;
        } catch (RuntimeException e) {
            throw new DataException("bad answer to " + func, e);
        }
    }
}
