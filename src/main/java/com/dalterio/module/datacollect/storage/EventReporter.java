/*
 * Turns one CollectDataInfo into a flat, signed form map and posts it to CollectEndpoint.URL
 * through HttpPoster, leaving the callback to receive the result.
 */
package com.dalterio.module.datacollect.storage;

import android.content.Context;

import com.dalterio.framework.core.ConfigManager;
import com.dalterio.framework.sign.RequestSigner;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.module.datacollect.RastarCollectHttpCallback;
import com.dalterio.module.datacollect.config.CollectEndpoint;
import com.dalterio.module.datacollect.info.CollectDataInfo;
import com.dalterio.module.datacollect.info.PropertiesInfo;
import com.dalterio.module.datacollect.transport.HttpPoster;

import java.util.HashMap;

/**
 * 事件上报
 */
public class EventReporter {
    public static void report(Context context, CollectDataInfo collectDataInfo, RastarCollectHttpCallback callback) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("session_id", collectDataInfo.getSessionId());
            params.put("from", collectDataInfo.getFrom());
            params.put("caller_ver", collectDataInfo.getCallerVer());
            params.put("type", collectDataInfo.getType());
            params.put("cch_id", collectDataInfo.getCchId());
            params.put("app_id", collectDataInfo.getAppId());
            params.put("ver", collectDataInfo.getVer());
            // ts is the send time, not the event's time, so a retried event goes out with a new
            // timestamp.
            params.put("ts", "" + TimeUtils.getTimestamp());
            // The properties object is nested as one JSON string field.
            params.put("properties", PropertiesInfo.toJson(collectDataInfo.getProperties()).toString());
            // 签名
            RequestSigner.addSign(params, ConfigManager.getInstance().getAppKey(context));
            HttpPoster.post(CollectEndpoint.URL, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
