/*
 * Posts the role's online state to ONLINE_URL through HttpSender, with auth parameters from
 * RequestSigner; the answer is only logged, and nothing is sent before MsdkManager.appContext is
 * set.
 */
package com.dalterio.module.socket.online;

import android.content.Context;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.config.SdkInfo;
import com.dalterio.framework.http.HttpSender;
import com.dalterio.framework.log.Logger;
import com.dalterio.framework.net.RequestSigner;
import com.dalterio.msdk.manager.MsdkManager;
import com.dalterio.sdk.core.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the SDK backend that the game's role went online (with its fields) or, given null,
 * offline; the role is the one the game last reported.
 */
public class OnlineReporter {
    static final String ONLINE_URL = BuildConfig.API_HOST + "/sdk/v1/role/online";

    private static OnlineReporter instance;

    public static synchronized OnlineReporter getInstance() {
        if (instance == null) {
            instance = new OnlineReporter();
        }
        return instance;
    }

    public void report(HashMap<String, String> infos) {
        Context context = MsdkManager.appContext;
        if (context == null) {
            return;
        }
        // The game's fields are copied first, so the state, role_id and server_id put after them
        // win over keys of the same name in infos.
        Map<String, String> params = new HashMap<>();
        if (infos != null) {
            params.putAll(infos);
        }
        // With null infos the post carries only the state "offline" and the stored role and server
        // ids, plus what RequestSigner adds.
        params.put("state", infos == null ? "offline" : "online");
        params.put("role_id", SdkInfo.getRoleId(context));
        params.put("server_id", SdkInfo.getServerId(context));
        RequestSigner.addAuthParams(context, params);
        HttpSender.sendPost(ONLINE_URL, 5000, params, null, new RSHttpCallback() {
            @Override
            public void onSuccess(String content) {
                Logger.log("OnLine", "online state reported: " + content);
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.log("OnLine", "online state not reported: " + code + " " + msg);
            }
        });
    }
}
