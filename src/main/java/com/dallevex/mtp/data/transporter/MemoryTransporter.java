/*
 * Serves requests from a process-wide LruCache that holds up to 20 responses by cache key.
 * transport reads the cache synchronously on the caller's thread, and saveParam writes into it.
 * canHandle reports false for every request.
 */
package com.dallevex.mtp.data.transporter;

import android.util.LruCache;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.param.MemoryParams;
import com.dallevex.mtp.data.transporter.param.MemoryResultParam;
import com.dallevex.mtp.http.CachedResponse;

/**
 * 以内存缓存作为请求方式
 *
 */
public class MemoryTransporter extends Transporter<MemoryParams, MemoryResultParam> {
    /**
     * The cache is static, so all instances share the same 20 slots. With the default sizeOf each
     * entry counts as one, and the least recently used entry is evicted first.
     */
    private static LruCache<String, CachedResponse> cache = new LruCache<>(20);

    @Override
    public boolean canHandle(MemoryParams params) {
        return false;
    }

    public MemoryResultParam createParam(MemoryParams params) {
        return new MemoryResultParam(cache.get(params.getCacheKey()));
    }

    @Override
    public void transport(MemoryParams request, TransportRequestListener<MemoryResultParam> requestListener) {
        try {
            requestListener.onSuccess(createParam(request), this);
        } catch (DataException e) {
            requestListener.onError(e, MemoryTransporter.this);
        }
    }

    public void saveParam(MemoryParams request, MemoryResultParam param) {
        cache.put(request.getCacheKey(), param.value);
    }

}
