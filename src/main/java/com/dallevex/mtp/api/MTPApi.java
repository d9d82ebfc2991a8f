package com.dallevex.mtp.api;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Where the toolkit finds its services: the logger, the application, the app's version and the
 * monitor. The host sets its logger and context once at start; until then LOGGER writes to
 * android.util.Log.
 */
public final class MTPApi {

    public static final LogApiDelegate LOGGER = new LogApiDelegate();

    public static final MonitorApiDelegate MONITOR = new MonitorApiDelegate();

    public static volatile ContextApi CONTEXT;

    public static final EnvVarApi ENVVAR = new EnvVarApi() {
        @Override
        public String getVersionName() {
            try {
                Context context = CONTEXT.getApplicationContext();
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info.versionName;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public int getHotFixVersionCode() {
            return 0;
        }
    };

    private MTPApi() {
    }

    public static void setLogger(LogApi logger) {
        LOGGER.setLogger(logger);
    }

    public static void setContextApi(ContextApi contextApi) {
        CONTEXT = contextApi;
    }
}
