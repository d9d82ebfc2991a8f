/*
 * On any broadcast it receives, logs the action and refreshes both network availability and
 * network type through NetworkModule.
 */
package com.duowan.ark.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.ark.util.Log2;

/**
 * 监控网络状态改变的
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log2.logDebug("NetworkReceiver", "received broadcast: %s", intent.getAction());
        NetworkModule.reportNetworkAvailable();
        NetworkModule.reportNetworkType();
    }
}
