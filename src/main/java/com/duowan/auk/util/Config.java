package com.duowan.auk.util;

import android.content.Context;

/**
 * The app's key-value settings, as the auk libraries reach them: the toolkit's Config.
 */
public final class Config {

    private Config() {
    }

    public static com.dallevex.mtp.utils.Config getInstance(Context context) {
        return com.dallevex.mtp.utils.Config.getInstance(context);
    }
}
