/*
 * Builds the GET parameters of the token request (device id, SDK version, and fixed os and purpose
 * values), lets RequestSigner add the common ones, and sends the request through HttpSender; fetch
 * returns at once, and the answer, success or failure, reaches only the callback.
 */
package com.dalterio.module.socket.api;

import android.content.Context;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.config.DeviceIdProvider;
import com.dalterio.framework.http.HttpSender;
import com.dalterio.framework.info.ApiUrls;
import com.dalterio.framework.info.DeviceInfo2;
import com.dalterio.framework.net.RequestSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * The token the report socket connects with: the raw answer {"code", "msg", "data": {"token",
 * "forbidden"}} goes to the callback.
 */
public class TokenApi {

    public static void fetch(Context context, RSHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
        params.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
        params.put("os", "android");
        params.put("purpose", "socket");
        RequestSigner.addCommonParams(context, params);
        HttpSender.sendGet(ApiUrls.tokenUrl, 5000, params, null, callback);
    }
}
