/*
 * Keeps a flat list of named spans under a single root, one per tag. All methods lock on the
 * recorder, so threads can share it.
 */
package com.duowan.ark.util;

import java.util.List;

public class TraceRecorder {
    private TraceNode root = new TraceNode();

    /**
     * add child to root by tag
     */
    public synchronized void enter(String tag) {
        // A tag already present is not entered again, even once finished, so its first start time
        // stands until reset.
        boolean contains = false;
        List<TraceNode> children = root.getChildren();
        for (TraceNode node : children) {
            TimeSpan span = node.getSpan();
            if (span.getName() != null && span.getName().equals(tag)) {
                contains = true;
            }
        }
        if (!contains) {
            TraceNode node = new TraceNode();
            root.addChild(node);
            TimeSpan spain = node.getSpan();
            spain.setName(tag);
        }
    }

    /**
     * mark child finished
     */
    public synchronized void leaveNamed(String tag) {
        List<TraceNode> children = root.getChildren();
        for (TraceNode node : children) {
            TimeSpan span = node.getSpan();
            // Only an unfinished span with this tag is marked, so a second leave keeps the first
            // leave time.
            if (span.getName() != null && span.getName().equals(tag) && !span.isFinished()) {
                span.markFinished();
            }
        }
    }

    @Override
    public synchronized String toString() {
        return "a, result = " + root.getChildren();
    }

    public synchronized void reset() {
        root.reset();
    }
}
