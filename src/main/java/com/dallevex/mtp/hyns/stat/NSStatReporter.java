/*
 * Implements the NSStat callbacks for requests. Timing points are recorded from start point 100
 * until point 112 arrives. They are then sent to a StatSender as offsets from point 100, keyed by
 * point name. Success and failure are passed straight to the sender with their request and
 * transporter.
 */
package com.dallevex.mtp.hyns.stat;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.Transporter;
import com.dallevex.mtp.hyns.NSRequest;
import com.dallevex.mtp.hyns.NSStat;
import com.dallevex.mtp.hyns.Response2;

import java.util.Map;
import java.util.TreeMap;

public class NSStatReporter implements NSStat {

    private com.dallevex.mtp.http.timing.TimePointRecorder statCollector = new com.dallevex.mtp.http.timing.TimePointRecorder();
    private StatSender sender = new StatSender();

    /**
     * Point 100 must already be recorded; with 100 at 1000 and 112 at 1250, the name for 112 maps
     * to 250 and the name for 100 maps to 0. The TreeMap orders entries by name, and clearing the
     * points lets the recorder serve the next request.
     */
    private void flushStats(NSRequest<?> request) {
        Map<String, Integer> map = new TreeMap<>();
        // each point is reported as its offset from the start point (100)
        for (Integer integer : statCollector.getPoints().keySet()) {
            map.put(statCollector.getPointName(integer), (int) (statCollector.getPoints().get(integer) - statCollector.getPoints().get(100)));
        }
        statCollector.getPoints().clear();
        sender.reportTimings(request, map);
    }

    @Override
    public void onRequestStart(NSRequest<?> request) {
        sender.onRequestStart();
        // Point 100 is the baseline that flushStats subtracts from.
        onTimePoint(request, 100);
    }

    @Override
    public void onTimePoint(NSRequest<?> request, int perf) {
        statCollector.record(perf);

        // Point 112 closes the set; because flushStats clears the points, each sequence is flushed
        // once.
        if (!statCollector.getPoints().isEmpty() && statCollector.getPoints().containsKey(112)) {
            flushStats(request);
        }
    }

    @Override
    public <T> void onSuccess(NSRequest<T> request, Response2<T> response, Transporter<?, ?> transporter) {
        sender.reportSuccess(request, transporter, response);
    }

    @Override
    public void onFailure(NSRequest<?> request, DataException exception, Transporter<?, ?> transporter) {
        sender.reportFailure(request, exception, transporter);
    }
}
