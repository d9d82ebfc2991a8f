/*
 * Holds two trace recorders and switches timing on or off for both. enter and leave nest spans per
 * calling thread through TraceMultiThreadRecorder. enterByLinear and leaveByLinear keep one flat
 * list of named spans through TraceRecorder. finish logs both reports at debug level and then
 * resets them.
 */
package com.duowan.ark.util;

/**
 * The PerformanceLogger is used to record time span between many modules or nodes
 */
public class PerformanceLogger {

    static {
        new PerformanceLogger();
    }

    private TraceRecorder recorder;
    private TraceMultiThreadRecorder multiThreadRecorder;

    /**
     * Checked on every call, so disabling ignores only later calls; spans already open stay
     * unfinished.
     */
    private boolean enabled = true;

    public PerformanceLogger() {
        recorder = new TraceRecorder();
        multiThreadRecorder = new TraceMultiThreadRecorder();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void enterByLinear(String name) {
        if (enabled) {
            recorder.enter(name);
        }
    }

    public void leaveByLinear(String name) {
        if (enabled) {
            recorder.leaveNamed(name);
        }
    }

    public void enter(String name) {
        if (enabled) {
            multiThreadRecorder.enter(name);
        }
    }

    public void leave() {

        if (enabled) {
            multiThreadRecorder.leave();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(formatPerformance("", multiThreadRecorder.toString()))
                .append("\n")
                .append(formatPerformance("", recorder.toString()))
                .append("\n");
        return builder.toString();
    }

    private String formatPerformance(String name, String result) {
        return String.format("performance for %s:%s", name, result);
    }

    /**
     * Each recorder is logged before it is reset, so a report covers everything since the last
     * finish; when disabled, nothing is logged or cleared.
     */
    public synchronized void finish(String name) {
        if (enabled) {
            logPerformance(name, multiThreadRecorder.toString());
            multiThreadRecorder.reset();
            logPerformance(name, recorder.toString());
            recorder.reset();
        }
    }

    private void logPerformance(String name, String result) {
        Log2.logDebug("PLogger", formatPerformance(name, result));
    }

}
