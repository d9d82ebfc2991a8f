package com.duowan.ark.http.v2;

/**
 * Where a function's result may come from: the network only, or the cache when it holds one.
 */
public enum CacheType {
    NetOnly, CacheFirst
}
