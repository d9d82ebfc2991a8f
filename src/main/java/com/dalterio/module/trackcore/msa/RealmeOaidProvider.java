/*
 * Fetches the OAID through OppoImpl from a repackaged Realme library and passes it to a
 * MittApi.OaidCallback. getDeviceOAID stores the callback and calls requestOaid, which creates a
 * new OppoImpl, keeps it in a field and asks it to report through an IGetter. A non-empty id is
 * forwarded; an empty id, a reported error or an exception during setup all end as "". isSupported
 * asks a separate OppoImpl whether the device is supported.
 */
package com.dalterio.module.trackcore.msa;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import repackage.rs.com.realme.IGetter;
import repackage.rs.com.realme.OAIDException;
import repackage.rs.com.realme.iml.OppoImpl;

public class RealmeOaidProvider extends MittApi {
    /**
     * Replaced on each request, so it holds only the instance from the latest requestOaid call.
     */
    private OppoImpl oppoImpl;

    private static RealmeOaidProvider instance;

    /**
     * Read inside the IGetter methods when a result arrives, so the callback set most recently is
     * the one called.
     */
    private MittApi.OaidCallback callback;

    public RealmeOaidProvider() {
        Log.d("AppTrackLog", "call sdk Realme AdvertisingId.");
    }

    public static RealmeOaidProvider getInstance() {
        if (null == instance) {
            synchronized (RealmeOaidProvider.class) {
                if (null == instance) {
                    instance = new RealmeOaidProvider();
                }
            }
        }
        return instance;
    }


    private void requestOaid(final Context context) {
        try {
            oppoImpl = new OppoImpl(context);
            /**
             * 获取设备OAID
             */
            oppoImpl.doGet(new IGetter() {
                @Override
                public void onOAIDGetComplete(String oaid) {
                    // An empty id is routed through onOAIDGetError, so empty and failed lookups
                    // both reach the caller as "".
                    if (TextUtils.isEmpty(oaid)) {
                        onOAIDGetError(new OAIDException("OAID is empty"));
                        return;
                    }
                    // Every successful lookup writes the id to the log.
                    Log.d("AppTrackLog", "oaid: " + oaid);
                    if(callback != null) {
                        callback.onResult(oaid);
                    }
                }

                @Override
                public void onOAIDGetError(Exception e) {
                    Log.d("AppTrackLog", e.toString());
                    if(callback != null) {
                        callback.onResult("");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onResult("");
            }
        }
    }

    @Override
    public boolean getDeviceOAID(Context context, OaidCallback oaidCallback) {
        this.callback = oaidCallback;
        requestOaid(context);
        // Always true; success or failure is reported only through the callback.
        return true;
    }

    public boolean isSupported(Context context){
        // Uses a fresh OppoImpl, independent of the one stored by requestOaid.
        return new OppoImpl(context).supported();
    }
}
