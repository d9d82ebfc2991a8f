/*
 * Chooses once per process how the device's OAID is read, and keeps that provider for later calls.
 * init must run before getOaidApi, which answers null until then. choose first tries a
 * maker-specific service when the manufacturer name matches and that service reports it works.
 * Next it takes the OAID SDK whose listener interface class is found in the app, checking one
 * listener class and then the other. Otherwise it falls back to the core provider without any
 * check.
 */
package com.dalterio.module.trackcore.crypto;

import android.content.Context;
import android.os.Build;

import com.dalterio.module.trackcore.msa.HonorOaidProvider;
import com.dalterio.module.trackcore.msa.MittApi;
import com.dalterio.module.trackcore.msa.MsaCoreOaidProvider;
import com.dalterio.module.trackcore.msa.MsaInterfaceOaidProvider;
import com.dalterio.module.trackcore.msa.MsaSupplierOaidProvider;
import com.dalterio.module.trackcore.msa.RealmeOaidProvider;

import java.util.Locale;

/**
 * Picks the OAID provider for this device once: Honor's own id service on Honor devices that
 * have it, the Realme/OPPO service on those brands when supported, else the MSA SDK of the
 * newest generation found in the app.
 */
public class TrackManager {
    private static TrackManager instance;
    private MittApi oaidApi;

    private TrackManager() {
    }

    public static synchronized TrackManager getInstance() {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }

    public synchronized TrackManager init(Context context) {
        // Only the first init chooses; later calls, even with another context, keep that provider.
        if (oaidApi == null) {
            oaidApi = choose(context);
        }
        return this;
    }

    public MittApi getOaidApi() {
        return oaidApi;
    }

    private static MittApi choose(Context context) {
        // String.valueOf turns a null manufacturer into "null", and Locale.ROOT keeps the
        // lowercasing independent of the user's locale.
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        if (maker.contains("honor") && HonorOaidProvider.getInstance().isAvailable(context)) {
            return HonorOaidProvider.getInstance();
        }
        if ((maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus"))
                && RealmeOaidProvider.getInstance().isSupported(context)) {
            return RealmeOaidProvider.getInstance();
        }
        if (ClassUtils.findClass("com.bun.miitmdid.interfaces.IIdentifierListener") != null) {
            return MsaInterfaceOaidProvider.getInstance();
        }
        if (ClassUtils.findClass("com.bun.supplier.IIdentifierListener") != null) {
            return MsaSupplierOaidProvider.getInstance();
        }
        return MsaCoreOaidProvider.getInstance();
    }
}
