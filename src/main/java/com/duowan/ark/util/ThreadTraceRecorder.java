/*
 * Records one thread's nested spans as a tree. enter adds a child under the current node and makes
 * it current. leave finishes the current span and moves back to its parent.
 */
package com.duowan.ark.util;

class ThreadTraceRecorder {
    private TraceNode root;
    private TraceNode current;
    private long threadId;

    public ThreadTraceRecorder() {
        root = new TraceNode();
        current = root;
        threadId = Thread.currentThread().getId();
    }

    public void enter(String name) {
        if (current == null) {
            current = root;
        }
        TraceNode node = new TraceNode();
        current.addChild(node);
        TimeSpan span = node.getSpan();
        span.setName(name);
        current = node;
    }

    /**
     * After reset, current is null, so leave does nothing until enter restarts at root. An extra
     * leave at root marks root's own span and sets current to null.
     */
    public void leave() {
        if (current == null) {
            return;
        }
        TimeSpan span = current.getSpan();
        span.markFinished();
        current = current.getParent();
    }

    @Override
    public String toString() {
        return "e mTid = " + threadId + ", result = " + root.getChildren();
    }

    public void reset() {
        root.reset();
        current = null;
    }
}
