package com.dallevex.mtp.api;

/**
 * The app's version, as the toolkit reports it.
 */
public interface EnvVarApi {

    String getVersionName();

    int getHotFixVersionCode();
}
