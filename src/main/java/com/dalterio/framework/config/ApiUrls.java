/*
 * Holds only string constants. Account paths sit on the build's API host under /sdk/v1, order
 * creation on a fixed pay host, the pay page on the build's pay referer host, and the websocket at
 * a fixed address.
 */
package com.dalterio.framework.config;

import com.dalterio.sdk.core.BuildConfig;

/**
 * Endpoints of the SDK's account backend, the order and pay hosts and the report socket, plus
 * the tags the login flows report their results and errors under.
 */
public class ApiUrls {
    /**
     * Base of every account endpoint below; for example, LOGIN is BuildConfig.API_HOST +
     * "/sdk/v1/user/login".
     */
    private static final String API = BuildConfig.API_HOST + "/sdk/v1";
    /**
     * A fixed host, not taken from BuildConfig; only createOrderUrl uses it.
     */
    private static final String PAY_API = "https://pay-api.vendor.example/sdk/v1";

    public static final String LOGIN = API + "/user/login";
    public static final String SMS_LOGIN = API + "/user/sms-login";
    public static final String THIRD_LOGIN = API + "/user/third-login";
    public static final String ONE_CLICK_LOGIN = API + "/user/one-click-login";
    public static final String REGISTER = API + "/user/register";
    public static final String RESET_PASSWORD = API + "/user/reset-password";
    public static final String MOBILE_VCODE = API + "/user/mobile-vcode";
    public static final String FIND_PWD_VCODE = API + "/user/find-pwd-vcode";
    public static final String VERIFY_FIND_PWD = API + "/user/find-pwd-verify";
    public static final String CHECK_MOBILE = API + "/user/check-mobile";
    public static final String CHECK_MOBILE_VALID = API + "/user/check-mobile-valid";
    public static final String SUBMIT_TOKEN = API + "/user/submit-token";
    public static final String UPLOAD_DEVICE_ID = API + "/user/upload-device-id";
    public static final String UPLOAD_USER_NAME = API + "/user/upload-user-name";
    public static final String BIND_ACCOUNT = API + "/user/bind";
    public static final String BIND_ACCOUNT_BY_TYPE = API + "/user/bind-by-type";
    public static final String QUERY_USER_PROFILE = API + "/user/profile";
    /**
     * REPORT_APP_VERSION and QUERY_VERSION_BY_TYPE sit under /app rather than /user.
     */
    public static final String REPORT_APP_VERSION = API + "/app/report-version";
    public static final String QUERY_VERSION_BY_TYPE = API + "/app/version";

    /**
     * A fixed address, not taken from BuildConfig.
     */
    public static final String WEBSOCKET_URL = "wss://socket.vendor.example/sdk/v1/ws";
    public static final String createOrderUrl = PAY_API + "/order/create";
    /**
     * Built on API_PAY_REFERER rather than PAY_API, so the pay page and order creation are built
     * on different bases.
     */
    public static final String payPageUrl = BuildConfig.API_PAY_REFERER + "/sdk/v1/pay";

    // Tags of the login results handed to LoginManager.onLoginSuccess.
    public static final String ACCOUNT_LOGIN = "account_login";
    public static final String LOGIN_CODE_TYPE = "login_code";
    public static final String REG_ACCOUNT_TYPE = "reg_account";

    // Tags the error reports use.
    public static final String USER_PROFILE = "user_profile_error";
    public static final String VERIFY_PASSWORD = "verify_password_error";
    public static final String FETCH_ACCOUNT_ERROR = "fetch_account_error";
    public static final String FIND_PWD_TOKEN_ERROR = "find_pwd_token_error";
    public static final String QUERY_MOBILE_ERROR = "query_mobile_error";
}
