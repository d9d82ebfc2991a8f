/*
 * Reads values from a possibly null JSONObject without throwing. Absent keys, null keys and JSON
 * null all map to defaults through the opt accessors. isTrue accepts more than booleans as true,
 * and getJSONObject also accepts a nested object stored as a JSON string.
 */
package com.dalterio.framework.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe reads from a JSONObject: a missing object or key gives "", 0, false or null instead
 * of an exception (getString and getInt declare JSONException, as their callers expect, but
 * don't throw it).
 */
public class JsonUtils {
    public static String getString(JSONObject json, String key) throws JSONException {
        // JSON null is filtered out first because optString would otherwise turn it into the text
        // "null".
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static String optString(JSONObject json, String key) {
        // isNull is also true for a missing key, so this gives the same result as getString
        // without a separate has check.
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) throws JSONException {
        // optInt coerces numbers and numeric strings, so "12" or 12.9 both give 12. Anything else
        // gives 0.
        return json == null || key == null ? 0 : json.optInt(key, 0);
    }

    public static Long getLong(JSONObject json, String key) {
        return json == null || key == null ? 0L : json.optLong(key, 0L);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json != null && key != null && json.optBoolean(key, false);
    }

    /**
     * True for true, "true", and any non-zero number (also as text).
     */
    public static boolean isTrue(JSONObject json, String key) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return false;
        }
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String text = String.valueOf(value).trim();
        if ("true".equalsIgnoreCase(text)) {
            return true;
        }
        try {
            // Numeric text counts by its value: "0.0" is false and "2" is true. Other text, such
            // as "yes", is false.
            return Double.parseDouble(text) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        Object value = json.opt(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        // A string value is parsed as JSON, so "{\"a\":1}" yields an object. Unparsable text, or a
        // value of any other type, yields null.
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
