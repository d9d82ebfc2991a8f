package com.dallevex.mtp.http;

import java.io.Serializable;

/**
 * The file cache's entries.
 */
public interface Cache {

    /**
     * Cached bytes with the time (ms since the epoch) after which they should be refreshed and the
     * time after which they must not be used.
     */
    class CacheEntry implements Serializable {
        public byte[] data;
        public long refreshTime;
        public long expireTime;

        public CacheEntry(byte[] data) {
            this.data = data;
        }

        public boolean isExpired() {
            return expireTime < System.currentTimeMillis();
        }
    }
}
