package com.dallevex.statistics.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fields that one event adds to what it reports.
 */
public class StatisticsContent {

    private final Map<String, String> fields = new LinkedHashMap<>();

    public StatisticsContent put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public Map<String, String> getFields() {
        return fields;
    }
}
