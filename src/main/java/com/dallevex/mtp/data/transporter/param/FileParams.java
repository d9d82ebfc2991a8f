package com.dallevex.mtp.data.transporter.param;

/** Where and for how long a request's result is kept in the file cache. */
public interface FileParams extends Params {
    String getCacheDir();

    String getCacheKey();

    long getCacheRefreshTimeMillis();

    long getCacheExpireTimeMillis();
}
