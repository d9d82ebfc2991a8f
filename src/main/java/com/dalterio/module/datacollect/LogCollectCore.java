/*
 * Static entry points that forward error and node tracking events to LogReporter, which builds
 * each event and queues it on the shared collection service. stop shuts down that service's
 * scheduler.
 */
package com.dalterio.module.datacollect;

import android.content.Context;

import com.dalterio.module.datacollect.info.NetRespInfo;

import java.util.HashMap;

public class LogCollectCore {

    /**
     * 采集请求错误数据
     */
    public static void onEvenTrackingError(Context context, String sessionId, String sceneId, String childSceneId,
                                  String actionId, String category, NetRespInfo netResp, String uid, String apiUri,
                                  HashMap<String, String> params, boolean needDeviceInfo, String errorMessage) {
        // Passes every argument through unchanged. The check for an empty session, scene, child
        // scene or action id, and the drop that follows it, both happen in LogReporter.
        LogReporter.reportTrackingError(context, sessionId, sceneId, childSceneId, actionId, category, netResp, uid, apiUri, params, needDeviceInfo, errorMessage);
    }

    //节点埋点数据
    public static void onEvenTrackingNode(Context context, String sessionId, String sceneId, String childSceneId,
                                   String actionId, String serverArea, String uid,
                                   boolean needDeviceInfo, String message) {
        LogReporter.reportTrackingNode(context, sessionId, sceneId, childSceneId, actionId, serverArea, uid, needDeviceInfo, message);
    }

    public static void stop(Context context) {
        LogReporter.stop(context);
    }

}
