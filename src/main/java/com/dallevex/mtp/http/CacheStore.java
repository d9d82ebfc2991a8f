package com.dallevex.mtp.http;

import com.dallevex.mtp.api.MTPApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(dir, new BigInteger(1, digest).toString(16) + "_" + key.length());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
