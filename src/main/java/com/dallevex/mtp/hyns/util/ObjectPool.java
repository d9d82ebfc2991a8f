package com.dallevex.mtp.hyns.util;

import java.util.ArrayDeque;

/**
 * Keeps up to a fixed number of released objects for reuse; acquire gives null when it holds none.
 */
public class ObjectPool<T> {

    private final int maxSize;
    private final ArrayDeque<T> pool = new ArrayDeque<>();

    public ObjectPool(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized T acquire() {
        return pool.pollFirst();
    }

    /** Returns false when the pool is full and the object is dropped. */
    public synchronized boolean release(T t) {
        if (t == null || pool.size() >= maxSize || pool.contains(t)) {
            return false;
        }
        pool.addFirst(t);
        return true;
    }
}
