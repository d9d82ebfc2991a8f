/*
 * Turns network-availability signals into a one-key map, {"status": value}, and forwards it to the
 * listener; the value is wifi, 2G, 3G, 4G, unknown or notreachable.
 */
package com.duowan.live.common.webview.jssdk.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.one.util.NetworkUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络状态变化
 */
public class NetworkChange extends ListenerBase {

    private final String KEY_KEY = "status";
    private final String KEY_2G = "2G";
    private final String KEY_3G = "3G";
    private final String KEY_4G = "4G";
    private final String KEY_NO = "notreachable";
    private final String KEY_WIFI = "wifi";
    private final String KEY_UNKNOWN = "unknown";

    /**
     * The PropertySet argument is not read; the state is queried fresh from NetworkUtils2 on every
     * signal, so a signal of either value reports the current status.
     */
    @IASlot(mark = "networkAvailable")
    public void onNetworkAvailable(PropertySet<Boolean> isNetworkAvailable) {
        Map<String, Object> map = new HashMap<>();
        if (NetworkUtils2.isNetworkConnected(ArkValue.gContext)) {
            if (NetworkUtils2.isWifiConnected(ArkValue.gContext)) {
                map.put(KEY_KEY, KEY_WIFI);
            } else {
                // Cellular type strings map to labels of the same text, and any other string, for
                // example "5G", falls through to unknown; so a connected non-wifi "3G" network
                // gives {"status":"3G"}.
                String NETWORK_TYPE = NetworkUtils2.getNetworkType(ArkValue.gContext);
                if (NETWORK_TYPE.equals("2G")) {
                    map.put(KEY_KEY, KEY_2G);
                } else if (NETWORK_TYPE.equals("unknown")) {
                    map.put(KEY_KEY, KEY_UNKNOWN);
                } else if (NETWORK_TYPE.equals("3G")) {
                    map.put(KEY_KEY, KEY_3G);
                } else if (NETWORK_TYPE.equals("4G")) {
                    map.put(KEY_KEY, KEY_4G);
                } else {
                    map.put(KEY_KEY, KEY_UNKNOWN);
                }
            }
        } else {
            map.put(KEY_KEY, KEY_NO);
        }

        onChange(map);
    }

    @Override
    public void onStart() {
        ArkUtils.register(this);
    }

    @Override
    public void onStop() {
        ArkUtils.unregister(this);
    }
}
