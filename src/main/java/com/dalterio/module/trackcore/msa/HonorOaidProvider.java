/*
 * Reads the advertising identifier from the Honor AdvertisingIdClient on a background thread and
 * passes it to a MittApi.OaidCallback. getDeviceOAID stores the callback in a field and queues
 * fetchOaid on a new single-thread executor, so the result arrives after getDeviceOAID returns. A
 * null info object, a limited-tracking flag or any exception all report "" in place of an id.
 * isAvailable lets a caller check support before asking.
 */
package com.dalterio.module.trackcore.msa;

import android.content.Context;
import android.util.Log;

import com.hihonor.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.Executors;

public class HonorOaidProvider extends MittApi {
    private static HonorOaidProvider instance;
    /**
     * Written by getDeviceOAID on the caller's thread and read by fetchOaid on the worker, so the
     * callback set most recently receives the result.
     */
    private OaidCallback callback;

    public HonorOaidProvider() {
        Log.d("AppTrackLog", "call sdk honor AdvertisingId.");
    }

    /**
     * A null context is answered with false without calling the Honor client.
     */
    public boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        return AdvertisingIdClient.isAdvertisingIdAvailable(context);
    }

    @Override
    public boolean getDeviceOAID(final Context context, OaidCallback oaidCallback) {
        this.callback = oaidCallback;
        // Every call creates its own executor and worker thread for a single lookup.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                fetchOaid(context);
            }
        });
        // True only means the lookup was queued; failures are still reported as "" through the
        // callback.
        return true;
    }

    public static HonorOaidProvider getInstance() {
        if (instance == null) {
            synchronized (HonorOaidProvider.class) {
                if (instance == null) {
                    instance = new HonorOaidProvider();
                }
            }
        }
        return instance;
    }

    private void fetchOaid(Context context) {
        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (idInfo == null) {
                System.out.println("honor Advertising identifier info is null");
                if (callback != null) {
                    callback.onResult("");
                }
                return;
            }

            // When the user has limited ad tracking, "" is reported and the returned id is
            // ignored.
            if (idInfo.isLimit) {
                System.out.println("honor User has disabled advertising identifier, info id is 000..0");
                if (callback != null) {
                    callback.onResult("");
                }
                return;
            }
            if (callback != null) {
                callback.onResult(idInfo.id);
                System.out.println("--->honor o a i d:" + idInfo.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult("");
            }
        }
    }
}
