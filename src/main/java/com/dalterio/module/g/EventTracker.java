/*
 * Routes the SDK's tracking calls to two places: node events and request errors go to
 * LogCollectCore, while prepare and init start RastarTrackHelper and store the application
 * context. Each alias method forwards its arguments unchanged to track or trackRequestError.
 * trackError fills in fixed values for unreadable responses. Three plain GET requests also go out
 * through HttpClient, carrying the app and channel ids. reportPing needs prepare or init to have
 * run first, since it uses the stored context.
 */
package com.dalterio.module.g;

import android.content.Context;

import com.dalterio.framework.config.SdkInfo;
import com.dalterio.framework.config.SdkPreferences;
import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpClient;
import com.dalterio.module.datacollect.LogCollectCore;
import com.dalterio.module.datacollect.config.LogConstants;
import com.dalterio.module.datacollect.info.NetRespInfo;
import com.dalterio.module.trackcore.RastarTrackHelper;
import com.dalterio.module.trackcore.RastarTrackResult;
import com.dalterio.sdk.core.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's tracking front. Node events (page, dot and flow events) and request errors go to the
 * data collection queue (LogCollectCore); init and prepare start the device tracking
 * (RastarTrackHelper). Callers reach each kind under several names.
 */
public class EventTracker {

    /**
     * The three GET endpoints below are built on BuildConfig.API_HOST, and all three take the same
     * two query fields from params.
     */
    static final String HELP_INFO_URL = BuildConfig.API_HOST + "/sdk/v1/service/help-info";
    static final String USER_ID_URL = BuildConfig.API_HOST + "/sdk/v1/service/user-id";
    static final String NOTICE_URL = BuildConfig.API_HOST + "/sdk/v1/notice";

    /**
     * Set by prepare or init and null until one of them runs; reportPing is its only reader.
     */
    private static Context appContext;

    public static void prepare(Context context, RastarTrackResult result) {
        // The application context is stored rather than the caller's, so an Activity passed in is
        // not held by this static field.
        appContext = context.getApplicationContext();
        RastarTrackHelper.initObtainOaid(appContext, result);
    }

    public static void init(Context context, String appId, String appKey, String channel, String gameEncryptKey,
                            boolean debug) {
        appContext = context.getApplicationContext();
        // Arguments go to initActive in its own order: appId, channel, the SdkInfo.getMdId value,
        // appKey, then debug.
        RastarTrackHelper.initActive(appContext, appId, channel, SdkInfo.getMdId(appContext), appKey, debug);
    }

    /** A node event: what a player did or saw, in a scene, child scene and action. */
    public static void track(Context context, String sessionId, String sceneId, String childSceneId, String actionId,
                             String serverArea, String uid, boolean needDeviceInfo, String message) {
        // The arguments pass to LogCollectCore unchanged, and every node-event alias below ends
        // here.
        LogCollectCore.onEvenTrackingNode(context, sessionId, sceneId, childSceneId, actionId, serverArea, uid,
                needDeviceInfo, message);
    }

    /**
     * Forwards to the nine-argument track unchanged. A same-named twelve-argument form further
     * down records request errors instead.
     */
    public static void trackEvent(Context context, String sessionId, String sceneId, String childSceneId,
                                  String actionId, String serverArea, String uid, boolean needDeviceInfo, String message) {
        track(context, sessionId, sceneId, childSceneId, actionId, serverArea, uid, needDeviceInfo, message);
    }

    /**
     * An alias of track, as are trackPageEvent, onEvent, logEvent and reportDot below.
     */
    public static void report(Context context, String sessionId, String sceneId, String childSceneId, String actionId,
                              String serverArea, String uid, boolean needDeviceInfo, String message) {
        track(context, sessionId, sceneId, childSceneId, actionId, serverArea, uid, needDeviceInfo, message);
    }

    public static void trackPageEvent(Context context, String sessionId, String sceneId, String childSceneId,
                                      String actionId, String serverArea, String uid, boolean needDeviceInfo,
                                      String message) {
        track(context, sessionId, sceneId, childSceneId, actionId, serverArea, uid, needDeviceInfo, message);
    }

    public static void onEvent(Context context, String sessionId, String sceneId, String childSceneId, String actionId,
                               String serverArea, String uid, boolean needDeviceInfo, String message) {
        track(context, sessionId, sceneId, childSceneId, actionId, serverArea, uid, needDeviceInfo, message);
    }

    public static void logEvent(Context context, String sessionId, String sceneId, String childSceneId,
                                String actionId, String serverArea, String uid, boolean needDeviceInfo, String message) {
        track(context, sessionId, sceneId, childSceneId, actionId, serverArea, uid, needDeviceInfo, message);
    }

    public static void reportDot(Context context, String sessionId, String sceneId, String childSceneId,
                                 String actionId, String serverArea, String uid, boolean needDeviceInfo, String message) {
        track(context, sessionId, sceneId, childSceneId, actionId, serverArea, uid, needDeviceInfo, message);
    }

    /** A failed request, with what was sent and what came back. */
    public static void trackRequestError(Context context, String sessionId, String sceneId, String childSceneId,
                                         String actionId, String category, NetRespInfo netResp, String uid,
                                         String apiUri, HashMap<String, String> params, boolean needDeviceInfo,
                                         String errorMessage) {
        // Every request-error alias ends here, passing its arguments to LogCollectCore unchanged.
        LogCollectCore.onEvenTrackingError(context, sessionId, sceneId, childSceneId, actionId, category, netResp, uid,
                apiUri, params, needDeviceInfo, errorMessage);
    }

    public static void trackRequestEvent(Context context, String sessionId, String sceneId, String childSceneId,
                                         String actionId, String category, NetRespInfo netResp, String uid,
                                         String apiUri, HashMap<String, String> params, boolean needDeviceInfo,
                                         String errorMessage) {
        trackRequestError(context, sessionId, sceneId, childSceneId, actionId, category, netResp, uid, apiUri, params,
                needDeviceInfo, errorMessage);
    }

    /**
     * This track overload accepts any Map and copies it into a new HashMap, because
     * trackRequestError takes a HashMap. Null params stay null, and the caller's own map is not
     * passed on.
     */
    public static void track(Context context, String sessionId, String sceneId, String childSceneId,
                             String actionId, String category, NetRespInfo netResp, String uid, String apiUri,
                             Map<String, String> params, boolean needDeviceInfo, String errorMessage) {
        trackRequestError(context, sessionId, sceneId, childSceneId, actionId, category, netResp, uid, apiUri,
                params == null ? null : new HashMap<>(params), needDeviceInfo, errorMessage);
    }

    /**
     * Unlike the nine-argument trackEvent above, this twelve-argument form records a request
     * error.
     */
    public static void trackEvent(Context context, String sessionId, String sceneId, String childSceneId,
                                  String actionId, String category, NetRespInfo netResp, String uid, String apiUri,
                                  HashMap<String, String> params, boolean needDeviceInfo, String errorMessage) {
        trackRequestError(context, sessionId, sceneId, childSceneId, actionId, category, netResp, uid, apiUri, params,
                needDeviceInfo, errorMessage);
    }

    /**
     * reportEvent, trackAction and trackLoginEvent are further aliases of trackRequestError with
     * the same arguments.
     */
    public static void reportEvent(Context context, String sessionId, String sceneId, String childSceneId,
                                   String actionId, String category, NetRespInfo netResp, String uid, String apiUri,
                                   HashMap<String, String> params, boolean needDeviceInfo, String errorMessage) {
        trackRequestError(context, sessionId, sceneId, childSceneId, actionId, category, netResp, uid, apiUri, params,
                needDeviceInfo, errorMessage);
    }

    public static void trackAction(Context context, String sessionId, String sceneId, String childSceneId,
                                   String actionId, String category, NetRespInfo netResp, String uid, String apiUri,
                                   HashMap<String, String> params, boolean needDeviceInfo, String errorMessage) {
        trackRequestError(context, sessionId, sceneId, childSceneId, actionId, category, netResp, uid, apiUri, params,
                needDeviceInfo, errorMessage);
    }

    public static void trackLoginEvent(Context context, String sessionId, String sceneId, String childSceneId,
                                       String actionId, String category, NetRespInfo netResp, String uid,
                                       String apiUri, HashMap<String, String> params, boolean needDeviceInfo,
                                       String errorMessage) {
        trackRequestError(context, sessionId, sceneId, childSceneId, actionId, category, netResp, uid, apiUri, params,
                needDeviceInfo, errorMessage);
    }

    /** A response that could not be read, in the module, child module and action under way. */
    public static void trackError(Context context, String tag) {
        // tag is sent both as the api uri and as the error message. The uid is empty, there is no
        // response info and no params, the category is respdataError, and device info is
        // requested.
        trackRequestError(context, SdkPreferences.getAppId(context), LogConstants.userToken,
                LogConstants.appId, LogConstants.deviceId, EventNames.ErrorCodes.respdataError, null,
                "", tag, null, true, tag);
    }

    /**
     * An alias of trackError, as are reportError and trackException below.
     */
    public static void logError(Context context, String tag) {
        trackError(context, tag);
    }

    public static void reportError(Context context, String tag) {
        trackError(context, tag);
    }

    public static void trackException(Context context, String tag) {
        trackError(context, tag);
    }

    /** One round of pings to a host, as a node event of the logged-in user. */
    public static void reportPing(String uid, String ip, String loss, String delay, String ttl, String host,
                                  String serverArea) {
        // If prepare or init never stored a context, the ping is dropped without a report.
        if (appContext == null) return;
        track(appContext, SdkPreferences.getAppId(appContext), EventNames.ReportModules.sdkDot, "ping", host,
                serverArea, uid, false, "ip=" + ip + "&loss=" + loss + "&delay=" + delay + "&ttl=" + ttl);
    }

    /** The customer service's help entry ({"id": ...}) for the help button. */
    public static void fetchHelpInfo(Context context, HttpCallback callback) {
        // Sent as a GET with app_id and cch_id, and the answer reaches the callback as HttpClient
        // delivers it.
        HttpClient.get(HELP_INFO_URL, params(context), callback);
    }

    /** The customer service's user id ({"id": ...}) for the help URL. */
    public static void fetchUserId(Context context, HttpCallback callback) {
        HttpClient.get(USER_ID_URL, params(context), callback);
    }

    /**
     * Uses the same two query fields as the other GETs, sent to the notice endpoint.
     */
    public static void requestNotice(Context context, HttpCallback callback) {
        HttpClient.get(NOTICE_URL, params(context), callback);
    }

    /**
     * A new map per call, filled from SdkPreferences: app_id holds the app id and cch_id the
     * channel id.
     */
    private static HashMap<String, String> params(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", SdkPreferences.getAppId(context));
        params.put("cch_id", SdkPreferences.getChannelId(context));
        return params;
    }
}
