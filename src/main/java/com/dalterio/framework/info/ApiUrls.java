package com.dalterio.framework.info;

import com.dalterio.sdk.core.BuildConfig;

/**
 * Endpoints of the common account API: request token, configuration, version check, role
 * report, activation codes, identity verification and account binding.
 */
public class ApiUrls {
    private static final String API = BuildConfig.API_HOST + "/sdk/v1";

    public static final String tokenUrl = API + "/token";
    public static final String configUrl = API + "/config";
    public static final String versionInfoUrl = API + "/app/version-info";
    public static final String roleInfoUrl = API + "/role/report";
    public static final String checkActiveCodeUrl = API + "/active-code/check";
    public static final String submitActiveCodeUrl = API + "/active-code/submit";
    public static final String idVerifyUrl = API + "/user/id-verify";
    public static final String bindIdUrl = API + "/user/bind-id";
    public static final String unbindUrl = API + "/user/unbind";
}
