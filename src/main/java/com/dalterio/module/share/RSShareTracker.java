/*
 * Reports progress through the share flow to the analytics pipeline. Each static method fetches
 * the device parameter set from DeviceInfo2 and hands it to EventTracker.report. Alongside it go
 * the fixed event name "sdkDot", one node key, and the description stored under that same key in
 * EventNames.Nodes.descriptions.
 */
package com.dalterio.module.share;

import android.content.Context;

import com.dalterio.framework.device.DeviceInfo2;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

public class RSShareTracker {

    /**
     * The node key appears twice, as the reported node and as the description lookup key, so a new
     * share target needs both to match one entry in EventNames.Nodes.descriptions.
     */
    public static void trackShareNodeLog(Context context) {
        // The two empty strings and the true flag are the same in every method here, so the node
        // key is the only thing that tells one share event from another.
        EventTracker.report(context, DeviceInfo2.getDeviceParams(context), "sdkDot", "sdkDot",
                "share_index", "", "",true, EventNames.Nodes.descriptions.get("share_index"));
    }

    public static void trackShareWeiBoNodeLog(Context context) {
        EventTracker.report(context, DeviceInfo2.getDeviceParams(context), "sdkDot", "sdkDot",
                "share_weibo_done", "", "",true, EventNames.Nodes.descriptions.get("share_weibo_done"));
    }

    public static void trackShareQQNodeLog(Context context) {
        EventTracker.report(context, DeviceInfo2.getDeviceParams(context), "sdkDot", "sdkDot",
                "share_qq_done", "", "",true, EventNames.Nodes.descriptions.get("share_qq_done"));
    }

    public static void trackShareQZoneNodeLog(Context context) {
        EventTracker.report(context, DeviceInfo2.getDeviceParams(context), "sdkDot", "sdkDot",
                "share_qzone_done", "", "",true, EventNames.Nodes.descriptions.get("share_qzone_done"));
    }

    public static void trackShareWeiXinNodeLog(Context context) {
        EventTracker.report(context, DeviceInfo2.getDeviceParams(context), "sdkDot", "sdkDot",
                "share_weixin_done", "", "",true, EventNames.Nodes.descriptions.get("share_weixin_done"));
    }
    public static void trackShareWeiXinPYQNodeLog(Context context) {
        EventTracker.report(context, DeviceInfo2.getDeviceParams(context), "sdkDot", "sdkDot",
                "share_weixinpyq_done", "", "",true, EventNames.Nodes.descriptions.get("share_weixinpyq_done"));
    }
    public static void trackShareURLNodeLog(Context context) {
        EventTracker.report(context, DeviceInfo2.getDeviceParams(context), "sdkDot", "sdkDot",
                "share_url_done", "", "",true, EventNames.Nodes.descriptions.get("share_url_done"));
    }
}
