package com.dallevex.security.hydeviceid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.dallevex.security.hydeviceid";

  public static final String BUILD_TYPE = "releaseObf";

  public static final String VERSION_NAME = "1.14.29";

  public static final String EncriptVersion = "1";

  public static final int VERSION_CODE = 1;
}
