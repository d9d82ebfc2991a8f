/*
 * One process-wide map of named switches: setFlag writes one, getFlag reads it with a missing key
 * meaning false, and getKeys lists the names sorted.
 */
package com.duowan.ark.app;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named on/off switches that the debug console flips; an unknown switch is off.
 */
public final class FeatureSwitch {

    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    private final ConcurrentHashMap<String, Boolean> flags = new ConcurrentHashMap<>();

    private FeatureSwitch() {
    }

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    public void setFlag(String key, boolean flag) {
        flags.put(key, flag);
    }

    public boolean getFlag(String key) {
        Boolean flag = flags.get(key);
        return flag != null && flag;
    }

    public Set<String> getKeys() {
        // A sorted copy, so later setFlag calls do not change it.
        return new TreeSet<>(flags.keySet());
    }
}
