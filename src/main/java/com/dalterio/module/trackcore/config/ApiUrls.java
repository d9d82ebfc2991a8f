/*
 * Exposes the BuildConfig endpoint strings under stable names; DATA_COLLECT_URL is where every
 * EventReporter upload posts.
 */
package com.dalterio.module.trackcore.config;

import com.dalterio.module.trackcore.BuildConfig;

public final class ApiUrls {

    /**
     * 收集上传地址
     */
    public static final String DATA_COLLECT_URL = BuildConfig.DATA_COLLECT;

    /**
     * 服务器时间
     */
    public static final String SERVERTIME_URL = BuildConfig.API_SERVICE_TIME;


    /**
     * 服务器时间2
     */
    public static final String SERVERTIME_URL2 = BuildConfig.API_SERVICE_TIME2;
}
