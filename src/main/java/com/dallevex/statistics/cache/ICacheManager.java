/*
 * Declares the local cache contract: records are added singly or in batches, loaded from and
 * deleted in persistent storage, and separately peeked at or trimmed from an in-memory queue by a
 * count.
 */
package com.dallevex.statistics.cache;

import java.util.Collection;
import java.util.List;

/**
 * 提供本地缓存接口
 */

public interface ICacheManager {
    boolean addRecord(CacheRecord r);

    boolean addRecords(List<CacheRecord> rs);

    Collection<CacheRecord> loadRecords(int maxSizeHint, long timestamp);

    /**
     * 清空所有缓存
     */
    void clearDisk();

    /**
     * @return 缓存的记录信息数
     */
    long getCount();

    Collection<CacheRecord> peekRecords(int num);

    boolean removeFromMemory(int num);

    boolean deleteRecords(Object[] removeRecords, boolean canRemoveLast);
}
