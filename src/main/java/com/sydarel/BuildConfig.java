package com.sydarel;

public final class BuildConfig {
    public static final boolean IS_HUYA_ACCOUNT = true;
}
