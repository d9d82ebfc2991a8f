package com.dallevex.hybrid.webview.report.performance;

import com.dallevex.hybrid.webview.proguard.NoProguard;

import java.util.HashMap;
import java.util.Map;

/**
 * Timings of one page load as the page's performance API reports them, in milliseconds.
 */
public class Performance implements NoProguard {

    private final Map<String, String> mTimings = new HashMap<>();

    public void put(String name, long millis) {
        mTimings.put(name, String.valueOf(millis));
    }

    public Map<String, String> toMap() {
        return new HashMap<>(mTimings);
    }

    @Override
    public String toString() {
        return "Performance" + mTimings;
    }
}
