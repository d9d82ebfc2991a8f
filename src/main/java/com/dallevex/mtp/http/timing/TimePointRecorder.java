package com.dallevex.mtp.http.timing;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records when a request reached each of its stages (points numbered from 100: start, body
 * encoded, sent, answered, decoding, decoded, delivered ... 112 done).
 */
public class TimePointRecorder {

    private final Map<Integer, Long> points = new LinkedHashMap<>();

    public void record(int point) {
        points.put(point, System.currentTimeMillis());
    }

    public Map<Integer, Long> getPoints() {
        return points;
    }

    public String getPointName(int point) {
        switch (point) {
            case 100:
                return "start";
            case 106:
                return "decode_start";
            case 107:
                return "decode_end";
            case 108:
                return "deliver";
            case 112:
                return "end";
            default:
                return "point_" + point;
        }
    }
}
