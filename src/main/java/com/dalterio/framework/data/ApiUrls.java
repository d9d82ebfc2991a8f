package com.dalterio.framework.data;

/**
 * Endpoints the msdk side calls for a channel login: login verify, order creation, real-name
 * certification, adult check and role names.
 */
public class ApiUrls {
    private static final String API = "https://api.sdk-service.example/sdk/v1";

    public static final String loginVerifyUrl = API + "/channel/login-verify";
    public static final String cchCreateOrderUrl = API + "/channel/create-order";
    public static final String certificationUrl = API + "/channel/certification";
    public static final String adultVerifyUrl = API + "/channel/adult-verify";
    public static final String roleNameUrl = API + "/channel/role-name";
}
