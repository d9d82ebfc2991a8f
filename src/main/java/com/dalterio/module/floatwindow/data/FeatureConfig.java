package com.dalterio.module.floatwindow.data;

import org.json.JSONObject;

/**
 * The features the login answer switches on for this account ({"message": 1, ...}); unknown
 * names are kept as they came.
 */
public class FeatureConfig {
    private static JSONObject features = new JSONObject();

    public static void update(JSONObject newFeatures) {
        features = newFeatures == null ? new JSONObject() : newFeatures;
    }

    /** Whether a feature is on: 1, "1" or true. */
    public static boolean isOn(String name) {
        Object value = features.opt(name);
        return value != null && ("1".equals(String.valueOf(value)) || "true".equals(String.valueOf(value)));
    }
}
