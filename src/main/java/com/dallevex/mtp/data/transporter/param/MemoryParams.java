package com.dallevex.mtp.data.transporter.param;

/** The key of a request's entry in the memory cache. */
public interface MemoryParams extends Params {
    String getCacheKey();
}
