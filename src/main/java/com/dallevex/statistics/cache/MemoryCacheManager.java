/*
 * Writes each added record to a disk cache and also appends it to an in-memory FIFO list. Loading,
 * counting, clearing and deleting go straight to disk, while peekRecords and removeFromMemory
 * touch only the memory list, so peeking N and then removing N drops those same head records if no
 * other removal ran in between.
 */
package com.dallevex.statistics.cache;

import android.content.Context;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 提供本地缓存
 */

public class MemoryCacheManager implements ICacheManager {
    /**
     * Guarded by synchronizing on the list itself; new records go to the tail and removals take
     * from the head.
     */
    LinkedList<CacheRecord> memoryRecords = new LinkedList<CacheRecord>();
    private IDiskCacheManager diskCache;

    public MemoryCacheManager(Context context) {
        diskCache = new DiskCacheManager(context);
    }

    @Override
    public boolean addRecord(CacheRecord r) {
        // Disk is written first, so if that call throws, the record never enters the memory list.
        diskCache.addRecord(r);
        synchronized (memoryRecords) {
            memoryRecords.add(r);
        }
        return true;
    }

    @Override
    public Collection<CacheRecord> peekRecords(int num) {
        synchronized (memoryRecords) {
            // Clamps the request to the list size, e.g. num 10 with 3 queued gives 3; a negative
            // num makes subList throw.
            int maxSize = num > memoryRecords.size() ? memoryRecords.size() : num;
            return new LinkedList<>(memoryRecords.subList(0, maxSize));
        }
    }

    @Override
    public long getCount() {
        // Counts what disk holds, which can differ from the memory list after removeFromMemory.
        return diskCache.getCount();
    }

    @Override
    public boolean addRecords(List<CacheRecord> rs) {
        diskCache.addRecords(rs);
        synchronized (memoryRecords) {
            memoryRecords.addAll(rs);
        }
        return true;
    }

    @Override
    public Collection<CacheRecord> loadRecords(int maxSizeHint, long timestamp) {
        return diskCache.loadRecords(maxSizeHint, timestamp);
    }

    @Override
    public void clearDisk() {
        diskCache.clearDisk();
    }

    @Override
    public boolean removeFromMemory(int num) {
        synchronized (memoryRecords) {
            int maxSize = num > memoryRecords.size() ? memoryRecords.size() : num;
            // Clearing the subList view removes those head elements from the backing list.
            memoryRecords.subList(0, maxSize).clear();
            return true;
        }
    }

    @Override
    public boolean deleteRecords(Object[] removeRecords, boolean canRemoveLast) {
        return diskCache.deleteRecords(removeRecords, canRemoveLast);
    }
}
