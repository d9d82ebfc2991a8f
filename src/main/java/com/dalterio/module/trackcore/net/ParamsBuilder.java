package com.dalterio.module.trackcore.net;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.sign.RequestSigner;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.config.PrefStore;
import com.dalterio.module.trackcore.config.TrackConstants;

import java.util.HashMap;

/**
 * The form and headers of one tracking upload: the given analysis fields, the app and channel,
 * the event, the basic info, the payload, the time and the sign with the app key stored at init.
 */
public class ParamsBuilder {

    public static HashMap<String, String> buildParams(Context context, HashMap<String, String> analysisParams,
                                                      TrackInfos trackInfos, String payload) {
        HashMap<String, String> params = new HashMap<>();
        if (analysisParams != null) {
            params.putAll(analysisParams);
        }
        params.put("app_id", nonNull(trackInfos.getAppId()));
        params.put("cch_id", nonNull(trackInfos.getCchId()));
        params.put("event", nonNull(trackInfos.getTrackEvent()));
        params.put("basic_info", nonNull(trackInfos.getBasicInfoStr()));
        params.put("data", nonNull(payload));
        params.put("ver", TrackConstants.API_VERSION);
        params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        RequestSigner.addSign(params, PrefStore.getAppKey(context));
        return params;
    }

    public static HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(TrackConstants.HEADER_DATA_VERSION, TrackConstants.PB_VERSION);
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    private static String nonNull(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
