/*
 * Gives each thread its own ThreadTraceRecorder through a ThreadLocal. All recorders are also kept
 * in a shared list, so toString and reset cover every thread that has called enter or leave.
 */
package com.duowan.ark.util;

import java.util.ArrayList;
import java.util.List;

public class TraceMultiThreadRecorder {
    private ThreadLocal<ThreadTraceRecorder> localRecorder = new ThreadLocal<ThreadTraceRecorder>();
    private List<ThreadTraceRecorder> recorders = new ArrayList<ThreadTraceRecorder>();

    /**
     * The ThreadLocal lookup needs no lock, but the shared list is guarded by this, matching the
     * synchronized toString and reset.
     */
    private ThreadTraceRecorder currentRecorder() {
        ThreadTraceRecorder recorder = localRecorder.get();
        if (recorder == null) {
            recorder = new ThreadTraceRecorder();
            localRecorder.set(recorder);
            synchronized (this) {
                recorders.add(recorder);
            }
        }
        return recorder;
    }

    public void enter(String name) {
        ThreadTraceRecorder recorder = currentRecorder();
        recorder.enter(name);
    }

    public void leave() {
        ThreadTraceRecorder recorder = currentRecorder();
        recorder.leave();
    }

    @Override
    public synchronized String toString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < recorders.size(); i++) {
            builder.append(" TraceMultiThreadRecorder:")
                    .append(recorders.get(i))
                    .append("\n");

        }
        return builder.toString();
    }

    /**
     * Recorders stay in the list after reset, so a thread that has ended still prints, now with an
     * empty result.
     */
    public synchronized void reset() {
        for (int i = 0; i < recorders.size(); i++) {
            recorders.get(i).reset();
        }
    }
}
