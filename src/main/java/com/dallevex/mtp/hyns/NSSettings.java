/*
 * Holds the settings of one call. A Builder collects the cache, priority, retry, timeout and merge
 * options, and build() copies them into public final fields that callers read directly. Options
 * left unset keep the Builder's defaults, so DEFAULT holds exactly those defaults: no custom
 * cache, cache type 0, a null key and directory, zero cache times and priority, one retry, timeout
 * 10000, no merging and no timeout increment.
 */
package com.dallevex.mtp.hyns;

/**
 * How one call runs: its cache (type as the ordinal of the caller's cache type: 0 network only,
 * 1 cache first; key, directory and times), priority, retries and timeout.
 */
public class NSSettings {

    /**
     * Built during class initialization from an untouched Builder. Its fields are final, so one
     * instance can be shared across calls without copying.
     */
    public static final NSSettings DEFAULT = newBuilder().build();

    public final boolean useCustomCache;
    public final int cacheType;
    public final String cacheKey;
    public final String cacheDir;
    public final long cacheExpireTimeMillis;
    public final long cacheRefreshTimeMillis;
    public final int priority;
    public final int maxRetryTimes;
    public final int timeout;
    public final boolean mergeRequest;
    public final int timeoutIncrement;

    private NSSettings(Builder b) {
        useCustomCache = b.useCustomCache;
        cacheType = b.cacheType;
        cacheKey = b.cacheKey;
        cacheDir = b.cacheDir;
        cacheExpireTimeMillis = b.cacheExpireTimeMillis;
        cacheRefreshTimeMillis = b.cacheRefreshTimeMillis;
        priority = b.priority;
        maxRetryTimes = b.maxRetryTimes;
        timeout = b.timeout;
        mergeRequest = b.mergeRequest;
        timeoutIncrement = b.timeoutIncrement;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Unset booleans, ints, longs and strings start at Java's false, zero or null, and build()
         * carries those values over as they are.
         */
        private boolean useCustomCache;
        private int cacheType;
        private String cacheKey;
        private String cacheDir;
        private long cacheExpireTimeMillis;
        private long cacheRefreshTimeMillis;
        private int priority;
        /**
         * Together with timeout below, the only options whose default is not zero, false or null.
         */
        private int maxRetryTimes = 1;
        private int timeout = 10000;
        private boolean mergeRequest;
        private int timeoutIncrement;

        public Builder useCustomCache(boolean useCustomCache) {
            this.useCustomCache = useCustomCache;
            return this;
        }

        public Builder cacheType(int cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        public Builder cacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder cacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder cacheExpireTimeMillis(long millis) {
            this.cacheExpireTimeMillis = millis;
            return this;
        }

        public Builder cacheRefreshTimeMillis(long millis) {
            this.cacheRefreshTimeMillis = millis;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder maxRetryTimes(int maxRetryTimes) {
            this.maxRetryTimes = maxRetryTimes;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder mergeRequest(boolean mergeRequest) {
            this.mergeRequest = mergeRequest;
            return this;
        }

        public Builder timeoutIncrement(int timeoutIncrement) {
            this.timeoutIncrement = timeoutIncrement;
            return this;
        }

        /**
         * Each build() takes a snapshot, so changing the Builder afterwards leaves earlier
         * NSSettings as they were.
         */
        public NSSettings build() {
            return new NSSettings(this);
        }
    }
}
