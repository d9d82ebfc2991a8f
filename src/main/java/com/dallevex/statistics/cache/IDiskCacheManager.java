/*
 * Declares the persistent store that a cache manager delegates to; its add methods return nothing,
 * while deleteRecords reports its outcome as a boolean.
 */
package com.dallevex.statistics.cache;

import java.util.Collection;
import java.util.List;

public interface IDiskCacheManager {
    void addRecord(CacheRecord r);

    void addRecords(List<CacheRecord> rs);

    Collection<CacheRecord> loadRecords(int maxSizeHint, long timestamp);

    void clearDisk();

    long getCount();

    boolean deleteRecords(Object[] removeRecords, boolean canRemoveLast);
}
