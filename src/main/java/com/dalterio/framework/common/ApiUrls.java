package com.dalterio.framework.common;

import com.dalterio.sdk.core.BuildConfig;

/**
 * The float window's session-state endpoint and the tags the login handlers and float window
 * report under.
 */
public class ApiUrls {
    public static final String stateUrl = BuildConfig.API_HOST + "/sdk/v1/user/session-state";

    public static final String LOGIN_ACTION = "login";
    public static final String SMS_LOGIN_ACTION = "sms_login";
    public static final String THIRD_PARTY_LOGIN_ACTION = "third_party_login";

    public static final String bindParseError = "bind_parse_error";
    public static final String profileParseError = "profile_parse_error";
}
