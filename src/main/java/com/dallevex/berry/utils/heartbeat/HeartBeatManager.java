/*
 * Sends periodic heartbeat reports while started, through one lazily created instance. start sends
 * one beat at once on the caller's thread, then posts message 1 to a handler on a "heartbeat"
 * thread. Each time that message arrives, the handler sends a beat and posts the next one, delayed
 * by the global heartbeat interval. stop clears the running flag and removes pending messages,
 * which ends the loop.
 */
package com.dallevex.berry.utils.heartbeat;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.duowan.ark.data.transporter.Transporter;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.globalconfig.GlobalConfigManager;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.network.jce.HeartBeatReq;
import com.dallevex.berry.network.jce.HeartBeatRsp;
import com.dallevex.berry.network.request.HeartBeatReportFunction;
import com.dallevex.berry.utils.LazyValue;
import com.dallevex.hal.Hal;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.HandlerUtils;

public class HeartBeatManager  {

    /**
     * Volatile so the handler thread sees a change made by start or stop on another thread.
     */
    private volatile boolean running = false;

    private final Handler handler = HandlerUtils.createHandler("heartbeat", msg -> {
        // Checking the flag drops a message already being handled when stop ran; returning true
        // marks every message as consumed.
        if (!running || msg.what != 1) {
            return true;
        }

        sendBeat();

        // The delay is read from the global config on each cycle, so a changed interval applies
        // from the next beat.
        this.handler.sendEmptyMessageDelayed(1, GlobalConfigManager.getInstance().getHeartIntervalMillis());

        return true;
    });

    private void sendBeat() {
        MTPApi.LOGGER.debug(BerryConfig.berryTag, "heart beat; send beat  Thread:" + Thread.currentThread().getName());

        HeartBeatReq req = new HeartBeatReq();

        req.tEvent = new HeartBeatEvent();
        req.tEvent.sAppId = Properties.token.get();
        // A userId of 0 means no logged-in user, and the channel id is reported in its place.
        if (Properties.userId.get() == 0){
            req.tEvent.sUid = Properties.channelId.get();  // channel Id
        }else {
            req.tEvent.sUid = String.valueOf(Properties.userId.get());  // uid
        }

        // An empty id skips this report only; the handler still posts the next beat.
        if (TextUtils.isEmpty(req.tEvent.sUid)) {
            MTPApi.LOGGER.error(BerryConfig.berryTag, "sUid is null");
            return;
        }

        req.tEvent.sGuid = Hal.getDeviceInfo().getGuid();

        req.tEvent.iTerminal = 2;
        req.tEvent.lEventTimeMS = System.currentTimeMillis();
        new HeartBeatReportFunction(req) {
            @Override
            public void onResponse(HeartBeatRsp response, boolean fromCache) {
                // The response is only logged; no state depends on it.
                if (null == response) {
                    MTPApi.LOGGER.error(BerryConfig.berryTag, "heart beat; send beat back  data is null ");
                    return;
                }

                if (null == response.response) {
                    MTPApi.LOGGER.error(BerryConfig.berryTag, "heart beat; send beat back  data response is null ");
                    return;
                }

                MTPApi.LOGGER.debug(BerryConfig.berryTag, "heart beat; send beat back  result res: " + response.response.res);
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
                super.onError(error, transporter);
                MTPApi.LOGGER.error(BerryConfig.berryTag, error);
            }
        }.execute();
    }


    private HeartBeatManager() {

    }

    public static HeartBeatManager getInstance() {
        return instanceHolder.getValue(null);
    }

    private static final LazyValue<HeartBeatManager, Void> instanceHolder = new LazyValue<HeartBeatManager, Void>() {
        @Override
        protected HeartBeatManager create(Void data) {
            return new HeartBeatManager();
        }
    };

    public void start() {
        if (running) {
            return;
        }
        MTPApi.LOGGER.debug(BerryConfig.berryTag, "heart beat started");
        running = true;

        sendBeat();

        handler.sendEmptyMessageDelayed(1, GlobalConfigManager.getInstance().getHeartIntervalMillis());
    }

    public void stop() {
        if (running) {
            MTPApi.LOGGER.debug(BerryConfig.berryTag, "heart beat stopped");
            running = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

}
