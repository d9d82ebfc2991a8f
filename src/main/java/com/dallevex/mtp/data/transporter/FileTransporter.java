/*
 * Serves requests from the on-disk CacheStore. transport reads the entry on CacheStore.executor
 * and reports it to the listener, and saveParam fills in unset refresh and expiry times before
 * storing the entry. canHandle reports false for every request.
 */
package com.dallevex.mtp.data.transporter;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.param.FileParams;
import com.dallevex.mtp.data.transporter.param.FileResultParam;
import com.dallevex.mtp.http.Cache;
import com.dallevex.mtp.http.CacheStore;

/**
 * 以文件缓存作为请求方式
 *
 */
public class FileTransporter extends Transporter<FileParams, FileResultParam> {

    @Override
    public boolean canHandle(FileParams params) {
        return false;
    }

    public FileResultParam createParam(FileParams params) {
        return new FileResultParam(CacheStore.get(params.getCacheDir(), params.getCacheKey()));
    }

    @Override
    public void transport(FileParams request, final TransportRequestListener<FileResultParam> requestListener) {
        // The callbacks arrive on whichever thread CacheStore.executor runs this task on.
        CacheStore.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    requestListener.onSuccess(createParam(request), FileTransporter.this);
                } catch (DataException e) {
                    requestListener.onError(e, FileTransporter.this);
                }
            }
        });
    }

    public void saveParam(FileParams request, FileResultParam param) {
        Cache.CacheEntry entry = applyExpiry(request, param);
        CacheStore.put(request.getCacheDir(), request.getCacheKey(), entry);
    }

    private Cache.CacheEntry applyExpiry(FileParams request, FileResultParam param) {
        Cache.CacheEntry entry = param.value;
        // When there is no entry, null is passed on to CacheStore.put.
        if (entry == null) {
            return null;
        }
        long now = System.currentTimeMillis();

        // Zero marks an unset time, and any preset value is kept as it is.
        if (entry.refreshTime == 0) {
            entry.refreshTime = now + request.getCacheRefreshTimeMillis();
            // A sum past Long.MAX_VALUE wraps negative, so it is clamped. For example, a duration
            // of Long.MAX_VALUE added to any positive now wraps negative and becomes
            // Long.MAX_VALUE.
            if (entry.refreshTime < 0) {
                entry.refreshTime = Long.MAX_VALUE;
            }
        }
        if (entry.expireTime == 0) {
            entry.expireTime = now + request.getCacheExpireTimeMillis();
            if (entry.expireTime < 0) {
                entry.expireTime = Long.MAX_VALUE;
            }
        }
        return entry;
    }
}
