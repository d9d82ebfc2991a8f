/*
 * Loads an ad-log core by class name and reports game online status through it. initLog must
 * succeed before anything is reported. startSchedulerGameOnlineUpload sends a START event, then a
 * PING every 60 seconds from a one-thread scheduler. stopGameOnlineUpload sends END with role and
 * server data read from DeviceInfo2, then shuts that scheduler down. While appLogCore is null,
 * onGameOnlineEvent reports nothing and no scheduler is created.
 */
package com.dalterio.module.adlogevent;

import android.content.Context;
import android.text.TextUtils;

import com.pf.module.adlogevent.InitAdLogConfig;
import com.pf.module.adlogevent.RSAppLogCore;
import com.dalterio.framework.data.DeviceInfo2;
import com.dalterio.framework.utils.AppMetaUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RSAppLogIml {
    public static class OnlineAction {
        public static final String START = "START";
        public static final String PING = "PING";
        public static final String END = "END";
        public static final String SWITCHBACKEND = "SWITCHBACKEND";

    }

    /**
     * Declared volatile so the double-checked locking in getInstance never lets another thread see
     * a partly constructed instance.
     */
    private static volatile RSAppLogIml INSTANCE = null;
    private static final String TAG = "RSAppLogCore";

    /**
     * The instance itself is used only as a flag that the module loaded; every call on it goes
     * through static methods of RSAppLogCore.
     */
    private RSAppLogCore appLogCore = null;
    private ScheduledExecutorService scheduler;
    /**
     * Used both as the initial delay and as the period, so the first PING arrives 60 seconds after
     * START.
     */
    private static final int INTERVAL_TIME = 60;

    private RSAppLogIml() {
    }

    public static RSAppLogIml getInstance() {
        if (INSTANCE == null) {
            synchronized (RSAppLogIml.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RSAppLogIml();
                }
            }
        }
        return INSTANCE;
    }

    public void initLog(Context context, String adType, String adId, String adChannel, String deviceId, String oaid, String userId, boolean isDebug) {
        // 使用 AppMetaUtils.createInstance 方法创建实例
        try {
            // Loaded by reflection; a null result, a wrong type or any exception all leave
            // appLogCore null, which disables reporting.
            Object logInstance = AppMetaUtils.createInstance("com.pf.module.adlogevent.RSAppLogCore");

            if (logInstance == null) {
                System.out.println("AppLog 模块创建失败，返回值为 null！");
                appLogCore = null;
            } else if (logInstance instanceof RSAppLogCore) {
                appLogCore = (RSAppLogCore) logInstance;
            } else {
                System.out.println("AppLog 模块类型不匹配，无法转换为 RSAppLogCore");
                appLogCore = null;
            }
        } catch (Exception e) {
            // 捕获异常并打印错误信息
            e.printStackTrace();
            System.out.println("AppLog 模块创建发生错误: " + e.getMessage());
            appLogCore = null;
        }
        // Any previous ping loop is stopped before RSAppLogCore.init runs; an empty or null oaid
        // is passed to init as "".
        if (appLogCore != null) {
            //先清除定时任务
            if (scheduler != null) {
                // The field still holds the shut-down executor after this call, and shutting it
                // down again later does nothing.
                scheduler.shutdown();
            }
            //初始化ADLOG
            RSAppLogCore.init(context, new InitAdLogConfig().setAppId(adType).setCchId(adId).setMdTraceId(adChannel).setUserId(userId).setDeviceId(deviceId).setOaid(TextUtils.isEmpty(oaid) ? "" : oaid).setDebug(isDebug));
        }
    }

    public void onGameOnlineEvent(Context context, String action, String fieldRoleId, String fieldRoleName, String fieldServerId, String fieldServerName) {
        if (appLogCore != null) {
            RSAppLogCore.onGameOnlineEvent(context, action, fieldRoleId, fieldRoleName, fieldServerId, fieldServerName);
        }

    }

    /**
     * Shutting down the old scheduler first keeps repeated calls from stacking several PING loops
     * on top of each other.
     */
    public void startSchedulerGameOnlineUpload(Context context, String roleId, String roleName, String serverId, String serverName) {
        if (appLogCore != null) {
            if (scheduler != null) {
                scheduler.shutdown();
            }
        }
        //首先上报开始
        onGameOnlineEvent(context, OnlineAction.START, roleId, roleName, serverId, serverName);
        if (appLogCore != null) {
            scheduler = Executors.newScheduledThreadPool(1);
            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The exception is caught because a periodic task that throws is never run
                        // again by scheduleAtFixedRate.
                        RSAppLogCore.onGameOnlineEvent(context, OnlineAction.PING, roleId, roleName, serverId, serverName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, INTERVAL_TIME, INTERVAL_TIME, TimeUnit.SECONDS);
        }
    }

    /**
     * The END event takes role and server values from DeviceInfo2, not from the arguments given to
     * startSchedulerGameOnlineUpload.
     */
    public void stopGameOnlineUpload(Context context) {
        //首先上报结束
        onGameOnlineEvent(context, OnlineAction.END, DeviceInfo2.getRoleId(context), DeviceInfo2.getRoleName(context), DeviceInfo2.getServerId(context), DeviceInfo2.getServerName(context));
        //结束定时器
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }
}
