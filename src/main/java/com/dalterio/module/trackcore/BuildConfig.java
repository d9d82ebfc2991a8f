package com.dalterio.module.trackcore;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalterio.module.trackcore";
  public static final String BUILD_TYPE = "release";
  public static final String API_SERVICE_TIME = "https://gamesdk.example/sdk/v1/hybrid/servertime";
  public static final String API_SERVICE_TIME2 = "https://slave2gamesdk.example/sdk/v1/hybrid/servertime";
  public static final String DATA_COLLECT = "https://data-collect.example/v1/event-data/do";
  public static final String SDK_VERSION_TAG = "6.4.0";
}
