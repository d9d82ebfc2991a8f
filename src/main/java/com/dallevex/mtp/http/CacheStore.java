package com.dallevex.mtp.http;

import com.dallevex.mtp.api.MTPApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The file cache: one file per key in the cache directory, named by the key's hash. Reads and
 * writes are meant to run on executor.
 */
public final class CacheStore {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private CacheStore() {
    }

    private static File fileOf(String dir, String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    /** The entry stored under the key, or null when there is none or it has expired. */
    public static Cache.CacheEntry get(String dir, String key) {
        if (dir == null || key == null) {
            return null;
        }
        File file = fileOf(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Cache.CacheEntry entry = (Cache.CacheEntry) in.readObject();
            if (entry.isExpired()) {
                file.delete();
                return null;
            }
            return entry;
        } catch (Exception e) {
            MTPApi.LOGGER.error("CacheStore", e);
            file.delete();
            return null;
        }
    }

    /** Stores the entry under the key; a null entry removes it. */
    public static void put(String dir, String key, Cache.CacheEntry entry) {
        if (dir == null || key == null) {
            return;
        }
        File file = fileOf(dir, key);
        if (entry == null) {
            file.delete();
            return;
        }
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(entry);
        } catch (Exception e) {
            MTPApi.LOGGER.error("CacheStore", e);
        }
    }
}
