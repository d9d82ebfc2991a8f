/*
 * Result param wrapping a Cache.CacheEntry that is read from or written to the file cache.
 */
package com.dallevex.mtp.data.transporter.param;

import com.dallevex.mtp.http.Cache;

public class FileResultParam extends ResultParam<Cache.CacheEntry> {

    public FileResultParam(Cache.CacheEntry value) {
        super(value);
    }
}
