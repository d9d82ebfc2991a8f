/*
 * Shared constants of the collect module: the log tag, version, platform and protocol labels, and
 * event type names. appId, deviceId and userToken are mutable statics that start as empty strings.
 */
package com.dalterio.module.datacollect.config;

/**
 * 数据采集模块配置常量
 */
public class LogConstants {
    public static final String TAG = "log-collect";
    public static final String VERSION = "1.0";
    public static final String SDK_VERSION = "1.0";
    public static final String PLATFORM = "android-sdk";
    public static final String PROTOCOL = "http";
    public static final String METHOD = "post";

    /**
     * 事件类型
     */
    public static final String ERROR_TYPE = "error";
    public static final String ACTION_TRACKING = "action-tracking";

    /**
     * 采集模块公共参数
     */
    public static String appId="";
    public static String deviceId="";
    public static String userToken="";
}
