/*
 * Relays two kinds of binary traffic to the listener as maps of subUri and encoded data. Push
 * messages from HySignalProxy are filtered against the subUri list parsed from the start
 * parameter. WupResponse events from the ArkUtils bus are always tagged with subUri 10000. onStart
 * registers both sources and then parses the parameter; onStop clears the list and unregisters, so
 * a later onStart rebuilds the list.
 */
package com.duowan.live.common.webview.jssdk.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.webview.jssdk.callhandler.WupResponse;
import com.duowan.networkmars.hysignal.HySignalProxy;
import com.duowan.networkmars.hysignal.ServicePushObserver;
import com.google.gson.internal.LinkedTreeMap;
import com.dallevex.mtp.utils.ByteUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * wup透传转发
 * <p>
 * 将已订阅subUri的推送数据和wup应答数据通知给h5
 */
public class WupTransmit extends ListenerBase implements ServicePushObserver {
    private static final String TAG = "WupTransmit";
    private static final String PARAM_KEY_URI = "subUri";
    private static final String PARAM_KEY_DATA = "data";

    /**
     * Kept free of duplicates by parseParams and emptied by onStop.
     */
    private List<Integer> mSubUriList = new ArrayList<>();

    // wup 应答subUri 给10000
    private static final int WUPRSP = 10000;

    private void notifyCashPushReceived(int uri, byte[] data) {
        Map<String, Object> map = new HashMap<>();
        map.put(PARAM_KEY_URI, String.valueOf(uri));
        map.put(PARAM_KEY_DATA, ByteUtils.encodeToString(data));
        onChange(map);
    }

    private void notifyWupRespReceived(byte[] result, Object userInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put(PARAM_KEY_URI, String.valueOf(WUPRSP));
        map.put(PARAM_KEY_DATA, ByteUtils.encodeToString(result));
        map.put("userInfo", userInfo);
        map.put("status", "ok");
        onChange(map);
    }

    private void parseParams() {
        // The parameter must be a Gson LinkedTreeMap whose subUris entry is a list of strings.
        LinkedTreeMap lTreeMap = (LinkedTreeMap) getParam();
        ArrayList subUris = (ArrayList) lTreeMap.get("subUris");
        for (Object subUri : subUris) {
            try {
                // Parsed as a double and then truncated, so "8006" and "8006.0" both give 8006; a
                // non-string or non-numeric entry is logged and skipped, and the other entries are
                // still read.
                int sUri = Double.valueOf(Double.parseDouble((String) subUri)).intValue();
                if (!mSubUriList.contains(sUri)) {
                    mSubUriList.add(sUri);
                    L.info(TAG, "subUris add %d", sUri);
                }
            } catch (Exception e) {
                L.error(TAG, "convert from double to int", e);
            }
        }
    }

    @Override
    public void onStart() {
        HySignalProxy.getInstance().addObserver(this);
        ArkUtils.register(this);

        parseParams();
    }

    @Override
    public void onStop() {
        mSubUriList.clear();
        HySignalProxy.getInstance().removeObserver(this);
        ArkUtils.unregister(this);
    }

    @IASlot
    public void onWupResp(WupResponse event) {
        notifyWupRespReceived(event.data, event.userInfo);
    }

    @Override
    public void onReceiveEvent(int subUri, byte[] data) {
        if (data == null) {
            return;
        }
        // Pushes for URIs not in the list are dropped, including any that arrive after
        // registration but before parseParams has run.
        if (mSubUriList.contains(subUri)) {
            notifyCashPushReceived(subUri, data);
        }
    }

}
