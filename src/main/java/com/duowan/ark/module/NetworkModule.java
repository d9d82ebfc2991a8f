/*
 * Reads the current network availability and type from NetworkUtils, logs each value, and stores
 * it in NetworkStateHolder. reportNetworkState runs the availability update and then the type
 * update.
 */
package com.duowan.ark.module;

import com.duowan.ark.state.NetworkStateHolder;
import com.duowan.ark.util.Log2;
import com.dallevex.mtp.utils.NetworkUtils;

/**
 * 监控当前的网络。
 * 并且向NetworkStateHolder汇报当前状态。
 */
public class NetworkModule {

    /**
     * 网络可用性更新。
     */
    public static void reportNetworkAvailable() {
        // The value is queried fresh on each call and stored without comparing it to the previous
        // one.
        boolean result = NetworkUtils.isNetworkAvailable();
        Log2.logInfo("NetworkModule", "networkAvailable: %b", result);
        NetworkStateHolder.available.set(result);
    }


    /**
     * 网络类型更新。
     */
    public static void reportNetworkType() {
        String result = NetworkUtils.getNetworkType();
        Log2.logInfo("NetworkModule", "networkType: %s", result);
        NetworkStateHolder.networkType.set(result);
    }

    /**
     * 网络状态更新。
     */
    public static void reportNetworkState() {
        reportNetworkAvailable();
        reportNetworkType();
    }
}
