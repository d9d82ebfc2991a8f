// Stand-in for the ad-log reporting SDK (outside code, an ad-attribution service that is not
// rebuilt): once initialised, it logs each game-online event (START, PING, END...) with the ids it
// was set up with, in debug mode; it sends nothing.
package com.pf.module.adlogevent;

import android.content.Context;
import android.util.Log;

public class RSAppLogCore {

    private static final String TAG = "RSAppLogCore";

    private static volatile InitAdLogConfig config;

    public static void init(Context context, InitAdLogConfig initConfig) {
        config = initConfig;
        if (initConfig.debug) {
            Log.d(TAG, "init appId=" + initConfig.appId + " cchId=" + initConfig.cchId + " userId="
                    + initConfig.userId + " deviceId=" + initConfig.deviceId + " oaid=" + initConfig.oaid);
        }
    }

    public static void onGameOnlineEvent(Context context, String action, String roleId, String roleName,
            String serverId, String serverName) {
        InitAdLogConfig current = config;
        if (current == null) {
            Log.w(TAG, "online event before init: " + action);
            return;
        }
        if (current.debug) {
            Log.d(TAG, "online " + action + " appId=" + current.appId + " userId=" + current.userId + " role="
                    + roleId + "/" + roleName + " server=" + serverId + "/" + serverName);
        }
    }
}
