// Stand-in for the pretty-printing logging library's format (outside code): writes each message to
// android.util.Log in a box, under the tag, with the thread name and the calling methods above it
// when asked to.
package com.rastargame.sdk.libs.logger;

import android.util.Log;

public class PrettyFormatStrategy {

    private static final String TOP = "┌────────────────────────────────────────────────────────";
    private static final String MIDDLE = "├┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄";
    private static final String BOTTOM = "└────────────────────────────────────────────────────────";
    private static final String SIDE = "│ ";

    private final boolean showThreadInfo;
    private final int methodCount;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        methodCount = builder.methodCount;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    void log(int priority, String message) {
        Log.println(priority, tag, TOP);
        if (showThreadInfo) {
            Log.println(priority, tag, SIDE + "Thread: " + Thread.currentThread().getName());
        }
        if (methodCount > 0) {
            if (showThreadInfo) {
                Log.println(priority, tag, MIDDLE);
            }
            // The frames above the first one outside this library are the callers.
            StackTraceElement[] trace = new Throwable().getStackTrace();
            int first = 0;
            while (first < trace.length && trace[first].getClassName().startsWith(Logger.class.getPackage().getName())) {
                first++;
            }
            String indent = "";
            for (int i = first; i < trace.length && i < first + methodCount; i++) {
                StackTraceElement frame = trace[i];
                Log.println(priority, tag, SIDE + indent + frame.getClassName() + "." + frame.getMethodName()
                        + " (" + frame.getFileName() + ":" + frame.getLineNumber() + ")");
                indent += "   ";
            }
        }
        if (showThreadInfo || methodCount > 0) {
            Log.println(priority, tag, MIDDLE);
        }
        // The library cuts messages over 4000 bytes into chunks so logcat keeps them whole; here
        // each line goes out uncut, however long.
        for (String line : String.valueOf(message).split("\n")) {
            Log.println(priority, tag, SIDE + line);
        }
        Log.println(priority, tag, BOTTOM);
    }

    public static class Builder {

        private boolean showThreadInfo = true;
        private int methodCount = 2;
        private String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        public Builder showThreadInfo(boolean show) {
            showThreadInfo = show;
            return this;
        }

        public Builder methodCount(int count) {
            methodCount = count;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
