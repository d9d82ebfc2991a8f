/*
 * A lazily created singleton wraps one SharedPreferences file; getters read it and each put, set
 * or remove commits a single change with apply. getInstance creates the instance on first use,
 * while init installs an opener and replaces the instance, so later getInstance calls see the file
 * it opened. The set and getValue methods are aliases for the put and get methods.
 */
package com.dallevex.mtp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one SharedPreferences file. getInstance works before
 * init; init only changes how the file is opened (for instance across processes).
 */
public class Config {

    private static final String FILE = "mtp_config";

    /**
     * The opener is always called with the FILE name and isMultiProcess false.
     */
    public interface IConfig {
        SharedPreferences getSharedPreferences(Context context, String filePath, boolean isMultiProcess);
    }

    /**
     * Volatile so the unlocked read in getInstance sees a fully built Config.
     */
    private static volatile Config instance;
    private static volatile IConfig opener;

    private final SharedPreferences prefs;

    private Config(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Double-checked locking: the common path reads the field once without a lock; only early
     * callers synchronize, and the inner check keeps a second Config from being made.
     */
    public static Config getInstance(Context context) {
        Config config = instance;
        if (config == null) {
            synchronized (Config.class) {
                if (instance == null) {
                    instance = new Config(open(context.getApplicationContext()));
                }
                config = instance;
            }
        }
        return config;
    }

    public static synchronized void init(Context context, IConfig iConfig) {
        opener = iConfig;
        // Replaces any existing instance; Config objects handed out earlier keep their own
        // preferences.
        instance = new Config(open(context.getApplicationContext()));
    }

    private static SharedPreferences open(Context context) {
        IConfig o = opener;
        return o != null ? o.getSharedPreferences(context, FILE, false)
                : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public long getValue(String key, long defValue) {
        return getLong(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, reporting no failure.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public void setInt(String key, int value) {
        putInt(key, value);
    }

    public void setLong(String key, long value) {
        putLong(key, value);
    }

    public void setValue(String key, String value) {
        putString(key, value);
    }

    public void setValue(String key, long value) {
        putLong(key, value);
    }

    public void setValue(String key, boolean value) {
        putBoolean(key, value);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
