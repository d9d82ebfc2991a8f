/*
 * Holds the tracking state in static fields that initActive fills: the application context and the
 * app, channel and md ids. Every event method after that goes the same way: infos() stamps the ids
 * and a Base64 PbBasicInfo built from them, from PrefStore values and from the device's Build
 * fields; payload() adds a Base64 PbEventInfo whose data is the event's fields as JSON; and the
 * matching EventReporter method sends it with LOG_ONLY. Until initActive has run, each event
 * method logs and drops its event. Calling obtainOaid before initActive lets a first run derive
 * the device id from the OAID.
 */
package com.dalterio.module.trackcore;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalterio.module.trackcore.bean.PbComm;
import com.dalterio.module.trackcore.bean.RoleParams;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.config.PrefStore;
import com.dalterio.module.trackcore.config.TrackConstants;
import com.dalterio.module.trackcore.crypto.ClassUtils;
import com.dalterio.module.trackcore.crypto.LogUtils;
import com.dalterio.module.trackcore.crypto.TrackManager;
import com.dalterio.module.trackcore.msa.MittApi;
import com.dalterio.module.trackcore.net.EventReporter;
import com.dalterio.open.common.EncodeUtils;
import com.dalterio.open.common.EncryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Turns the tracking calls into uploads: keeps the app's ids from initActive, builds the basic
 * info of the device and app and the payload of each event (Base64 of the PbComm messages) and
 * hands them to EventReporter. Uploads whose answer is not needed are only logged.
 */
public final class TrackDispatcher {

    /**
     * Set only by initActive; notStarted tests it, so it serves as the flag that tracking has
     * begun.
     */
    private static Context appContext;
    /**
     * Empty until initActive; parsed to a number for the basic info, where a non-number becomes 0.
     */
    private static String appId = "";
    private static String channelKey = "";
    private static String mdId = "";

    /**
     * The one answer handler for every upload here: it only logs, so a failed upload is neither
     * retried nor reported to the caller.
     */
    private static final RastarTrackHttpCallback LOG_ONLY = new RastarTrackHttpCallback() {
        @Override
        public void onSuccess(String body) {
            LogUtils.log("track upload answered: " + body);
        }

        @Override
        public void onFail(int code, String message) {
            LogUtils.log("track upload failed: " + code + " " + message);
        }
    };

    private TrackDispatcher() {
    }

    /**
     * Starts the tracking of this run: keeps the ids, counts the run, opens a session and sends
     * the activation with the basic info (the first upload, which the later ones rest on).
     */
    public static synchronized void initActive(Context context, String appid, String channel, String mdid,
                                               String appkey, boolean isDebug) {
        // Falls back to the given context when it has no application context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appId = appid;
        channelKey = channel;
        mdId = mdid;
        LogUtils.enabled = isDebug;
        PrefStore.setAppKey(appContext, appkey);
        // Counts the runs: a stored "4" becomes "5"; nothing stored, or a non-number, parses to 0
        // and gives "1".
        PrefStore.setSdkRunId(appContext, String.valueOf(parse(PrefStore.getSdkRunId(appContext)) + 1));
        // A new session id on each initActive, carried by the basic info of every later upload.
        PrefStore.setGlobalSessionId(appContext, UUID.randomUUID().toString());
        // The Android id is read once and kept; a null from Settings is stored as "", so the next
        // run reads it again.
        if (TextUtils.isEmpty(PrefStore.getDeviceAndroidId(appContext))) {
            String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            PrefStore.setDeviceAndroidId(appContext, androidId == null ? "" : androidId);
        }
        // newDevice is true only on the run that first stores a device id, and goes into the
        // activation as new_device.
        boolean newDevice = TextUtils.isEmpty(PrefStore.getDeviceId(appContext));
        if (newDevice) {
            String oaid = PrefStore.getDeviceOaid(appContext);
            // With a valid OAID stored, the id is its MD5 in lower-case hex, so the same OAID
            // always yields the same id; otherwise it is a random UUID with its dashes removed.
            PrefStore.setDeviceId(appContext, ClassUtils.isValid(oaid) ? EncryptUtils.encryptMD5ToString(oaid)
                    .toLowerCase(Locale.ROOT) : UUID.randomUUID().toString().replace("-", ""));
        }
        // The activation's basic info is built after all the stores above, so it already carries
        // the new run, session and device ids.
        TrackInfos infos = infos(TrackConstants.EVENT_ACTIVE);
        infos.setDeviceActiveInfoStr(payload(TrackConstants.EVENT_ACTIVE, fields("new_device", newDevice ? "1" : "0",
                "run_id", PrefStore.getSdkRunId(appContext))));
        EventReporter.reportInitCollect(appContext, infos, LOG_ONLY);
    }

    /**
     * Reads the device's OAID through the provider for this device, keeps a real one, and tells
     * the result once the lookup is over ("0" is kept when no lookup could start).
     */
    public static void obtainOaid(final Context context, final RastarTrackResult result) {
        // Guards result so it is told once, whether the callback runs before getDeviceOAID returns
        // or later, and even when the fallback below also fires.
        final AtomicBoolean told = new AtomicBoolean();
        boolean started = false;
        // Any throwable from building the provider or starting the lookup leaves started false, so
        // the fallback below still tells result.
        try {
            MittApi api = TrackManager.getInstance().init(context).getOaidApi();
            started = api.getDeviceOAID(context, new MittApi.OaidCallback() {
                @Override
                public void onResult(String oaid) {
                    // An OAID failing ClassUtils.isValid is not stored, which keeps whatever was
                    // stored before.
                    if (ClassUtils.isValid(oaid)) {
                        PrefStore.setDeviceOaid(context, oaid);
                    }
                    if (told.compareAndSet(false, true)) {
                        result.onResult();
                    }
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (!started) {
            // "0" is written only when nothing is stored, so a real OAID from an earlier run is
            // kept.
            if (TextUtils.isEmpty(PrefStore.getDeviceOaid(context))) {
                PrefStore.setDeviceOaid(context, "0");
            }
            if (told.compareAndSet(false, true)) {
                result.onResult();
            }
        }
    }

    public static void onGameRole(RoleParams role, String trackType, RastarEventType eventType) {
        if (notStarted()) return;
        // An empty trackType falls back to EVENT_ROLE; the payload's event is read back from
        // infos, so the two always match.
        TrackInfos infos = infos(TextUtils.isEmpty(trackType) ? TrackConstants.EVENT_ROLE : trackType);
        // The role's fields plus type, which is the RastarEventType value, or "" for a null
        // eventType.
        infos.setRoleInfoStr(payload(infos.getTrackEvent(), role(role).put2("type",
                eventType == null ? "" : eventType.getValue())));
        EventReporter.reportSubmitRoleInfos(appContext, infos, LOG_ONLY);
    }

    public static void onRoleTask(RoleParams role, String taskId) {
        if (notStarted()) return;
        TrackInfos infos = infos(TrackConstants.EVENT_ROLE_TASK);
        infos.setSdkRoleTaskStr(payload(TrackConstants.EVENT_ROLE_TASK, role(role).put2("task_id", taskId)));
        EventReporter.reportSdkRoleTask(appContext, infos, LOG_ONLY);
    }

    public static void onRunning(String logContent) {
        if (notStarted()) return;
        TrackInfos infos = infos(TrackConstants.EVENT_SDK_RUNNING);
        infos.setSdkRunLogInfoStr(payload(TrackConstants.EVENT_SDK_RUNNING, fields("log", logContent)));
        EventReporter.reportSdkRunLog(appContext, infos, LOG_ONLY);
    }

    public static void onRunError(String type, String errorLogContent) {
        if (notStarted()) return;
        TrackInfos infos = infos(TrackConstants.EVENT_SDK_RUN_ERROR);
        infos.setSdkRunErrInfoStr(payload(TrackConstants.EVENT_SDK_RUN_ERROR, fields("type", type,
                "log", errorLogContent)));
        EventReporter.reportSdkRunError(appContext, infos, LOG_ONLY);
    }

    public static void onNode(String dot) {
        if (notStarted()) return;
        TrackInfos infos = infos(TrackConstants.EVENT_SDK_DOT);
        infos.setSdkDotInfoStr(payload(TrackConstants.EVENT_SDK_DOT, fields("dot", dot)));
        EventReporter.reportSdkNodeLog(appContext, infos, LOG_ONLY);
    }

    /** Sent only while the gyro reports are on (they are until switched off). */
    public static void onGyro(String gyroscope) {
        // The || stops at notStarted, so the gyro switch is read only once appContext exists.
        if (notStarted() || !PrefStore.isGyroEnabled(appContext)) return;
        TrackInfos infos = infos(TrackConstants.EVENT_GYRO_CHANGE);
        infos.setGyroInfoStr(payload(TrackConstants.EVENT_GYRO_CHANGE, fields("gyro", gyroscope)));
        EventReporter.reportSdkGyroscope(appContext, infos, LOG_ONLY);
    }

    public static void initDevice(Context context, int flag) {
        if (notStarted()) return;
        TrackInfos infos = infos(TrackConstants.EVENT_CACHE_DEVICE_INFO);
        infos.setDeviceActiveInfoStr(payload(TrackConstants.EVENT_CACHE_DEVICE_INFO, fields("flag",
                String.valueOf(flag))));
        EventReporter.reportSdkDevice(appContext, infos, LOG_ONLY);
    }

    public static void onNetworkPing(String netType, float ping1, float ping2, float ping3, float ping4, float ping5,
                                     String delay) {
        if (notStarted()) return;
        TrackInfos infos = infos(TrackConstants.EVENT_NETWORK_SONAR);
        // Each ping is sent as its decimal string: 12.5f becomes "12.5".
        infos.setSdkClientNetworkSonarStr(payload(TrackConstants.EVENT_NETWORK_SONAR, fields("net_type", netType,
                "ping1", String.valueOf(ping1), "ping2", String.valueOf(ping2), "ping3", String.valueOf(ping3),
                "ping4", String.valueOf(ping4), "ping5", String.valueOf(ping5), "delay", delay)));
        EventReporter.reportSdkNetworkSonar(appContext, infos, LOG_ONLY);
    }

    public static void onChannelDot(String channel, int app, String mdid, String sdkVersion, String event) {
        if (notStarted()) return;
        TrackInfos infos = infos(TrackConstants.EVENT_CHANNEL_SDK_DOT);
        // Replaces the upload's app and channel ids with the ones given, while the Base64 basic
        // info inside still carries those from initActive.
        infos.setAppId(String.valueOf(app)).setCchId(channel);
        infos.setChannelSdkDotStr(payload(TrackConstants.EVENT_CHANNEL_SDK_DOT, fields("md_id", mdid,
                "sdk_ver", sdkVersion, "event", event)));
        EventReporter.reportChannelSdkDot(appContext, infos, LOG_ONLY);
    }

    public static void onDaySpan(String day, String channelCode, String sdkVersion) {
        if (notStarted()) return;
        TrackInfos infos = infos(TrackConstants.EVENT_TOMORROW_LOGIN);
        infos.setSdkTomorrowLoginLogStr(payload(TrackConstants.EVENT_TOMORROW_LOGIN, fields("day", day,
                "channel", channelCode, "sdk_ver", sdkVersion)));
        EventReporter.reportSdkTomorrowLoginLog(appContext, infos, LOG_ONLY);
    }

    private static boolean notStarted() {
        if (appContext == null) {
            LogUtils.log("please init collect first!");
            return true;
        }
        return false;
    }

    private static TrackInfos infos(String event) {
        // The basic info is rebuilt on each call, so its ts, and any PrefStore value changed since
        // (the OAID, for one), are current.
        return new TrackInfos().setAppId(appId).setCchId(channelKey).setTrackEvent(event)
                .setBasicInfoStr(EncodeUtils.base64Encode2String(basicInfo().toByteArray()));
    }

    private static PbComm.PbBasicInfo basicInfo() {
        // Ids go through parse: appId "abc" gives 0, which PbBasicInfo then leaves out of the
        // bytes.
        return new PbComm.PbBasicInfo()
                .setAppId(parse(appId))
                .setCchId(parse(channelKey))
                .setMdId(mdId)
                .setSdkVer(TrackConstants.SDK_VERSION)
                .setDeviceId(PrefStore.getDeviceId(appContext))
                .setOaid(PrefStore.getDeviceOaid(appContext))
                .setAndroidId(PrefStore.getDeviceAndroidId(appContext))
                .setImei(PrefStore.getDeviceImei(appContext))
                .setMac(PrefStore.getDeviceMac(appContext))
                .setBrand(Build.BRAND)
                .setModel(Build.MODEL)
                .setOsVer(Build.VERSION.RELEASE)
                .setRunId(PrefStore.getSdkRunId(appContext))
                .setSessionId(PrefStore.getGlobalSessionId(appContext))
                .setTs(System.currentTimeMillis());
    }

    private static String payload(String event, JSONObject data) {
        // The event's fields travel as a JSON string in data, stamped with a
        // System.currentTimeMillis read apart from the one in the basic info.
        return EncodeUtils.base64Encode2String(new PbComm.PbEventInfo().setEvent(event)
                .setTs(System.currentTimeMillis()).setData(data.toString()).toByteArray());
    }

    private static Fields role(RoleParams role) {
        // Null getters become "" through put2, so every role field is present in the JSON.
        return fields("uid", role.getUid(), "role_id", role.getRoleId(), "role_name", role.getRoleName(),
                "role_level", role.getRoleLevel(), "server_id", role.getServerId(), "server_name", role.getServerName(),
                "vip", role.getVip());
    }

    private static Fields fields(String... keyValues) {
        Fields fields = new Fields();
        // Reads key/value pairs; a trailing key without a value is dropped: ("a", "1", "b") gives
        // {"a":"1"}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            fields.put2(keyValues[i], keyValues[i + 1]);
        }
        return fields;
    }

    private static int parse(String number) {
        try {
            // Trims first: " 12 " gives 12; null, empty or "1a" end in the catch and give 0.
            return Integer.parseInt(number.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A JSON object whose puts write a null as "" and never throw. */
    private static final class Fields extends JSONObject {
        Fields put2(String key, String value) {
            try {
                put(key, value == null ? "" : value);
            } catch (JSONException e) {
                // With a String value, JSONObject.put throws only for a null key; wrapping that
                // unchecked lets callers chain put2 without a try.
                throw new IllegalStateException(e);
            }
            return this;
        }
    }
}
