package com.dalterio.sdk.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalterio.sdk.core";
  public static final String BUILD_TYPE = "release";
  public static final String API_HOST = "https://api.vendor.example";
  public static final String API_HOST_BACKUP = "https://api-backup.vendor.example";
  public static final String API_SERVICE_TIME = API_HOST + "/sdk/v1/hybrid/servertime";
  public static final String API_SDK_INIT = API_HOST + "/sdk/v1/init";
  public static final String API_SDK_INIT_BACKUP = API_HOST_BACKUP + "/sdk/v1/init";
  public static final String API_REFRESH = API_HOST+ "/sdk/v1/hybrid/refresh-api-list";
  public static final String API_REFRESH_BACKUP = API_HOST_BACKUP+ "/sdk/v1/hybrid/refresh-api-list";
  public static final String WEBVIEW_USER_AGENT = "Vendor/SDK/Android";
  public static final String SDK_VERSION_TAG = "6.4.0";
  public static final String SDK_CLIENT_OP_VALUE = "detectionNetwork";
  public static final String SDK_CLIENT_OP_KEY = "Rastar-Client-Op";
  public static final String WEB_JS_OBJ_NAME = "RaStarWeb";
  public static final String WEB_PAY_JS_OBJ_NAME = "RaStarPay";
  public static final String SDK_BELONG = "vendor";
  public static final String WEB_SDK_GAME_CENTER = "https://m.vendor.example";
  public static final String API_PAY_QUERYORDER = "https://pay-api.vendor.example/api/SdkQueryOrder/query/";
  public static final String WEB_SDK_PROTOCOL = "https://static.vendor.example/protocol";
  public static final String API_SDK_USER_PROTOCAL = API_HOST + "/sdk/v1/hybrid/agreement";
  public static final String API_SDK_USER_PROTOCAL_BACKUP = API_HOST_BACKUP + "/sdk/v1/hybrid/agreement";
  public static final String API_SDK_CHANNEL_USER_PROTOCAL = "https://channel.vendor.example" + "/sdk/v1/hybrid/agreement";
  public static final String API_SDK_CHANNEL_USER_PROTOCAL_BACKUP = "https://channel-backup.vendor.example" + "/sdk/v1/hybrid/agreement";
  public static final String API_SDK_LOG_COLLECT = "https://logs.vendor.example/common";
  public static final String SDK_LOG_TAG = "Vendor";
  public static final String SDK_RASTAR_TAG = "sy-zy";
  public static final String SDK_CHANNEL_TAG = "sy-channel";
  public static final String API_PAY_REFERER = "https://pay.vendor.example";
}
