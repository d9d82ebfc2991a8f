package com.dalterio.module.trackcore.msa;

import android.content.Context;

/**
 * One way of reading the device's OAID (the MSA SDK generations, Honor, Realme). getDeviceOAID
 * answers whether a lookup started; the id itself comes through the callback.
 */
public abstract class MittApi {

    public interface OaidCallback {
        void onResult(String oaid);
    }

    public abstract boolean getDeviceOAID(Context context, OaidCallback oaidCallback);

    /** Loads what the provider needs before its first lookup; most need nothing. */
    public void initEntry(Context context) {
    }

    /** Starts the provider's SDK and answers its result code. */
    protected int callFromReflect(Context context) {
        return 0;
    }
}
