// Stand-in for the X5 web view engine's set-up entry (outside code). The engine here is the system
// android.webkit web view, which needs no core download: initX5Environment reports the core ready
// and the web view usable at once.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {

        void onCoreInitFinished();

        /** True when web views run on the engine's own core. */
        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
