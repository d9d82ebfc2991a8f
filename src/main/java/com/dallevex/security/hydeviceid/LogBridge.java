/*
 * Logging helpers. write reads a frame from the current thread's stack inside a catch-all, and
 * getStackTraceAsString renders a throwable's whole trace as text.
 */
package com.dallevex.security.hydeviceid;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogBridge {
    /**
     * log日志
     */
    public static void write(int level, String msg) {
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            // The last array element is the outermost frame (the thread's entry point), not the
            // method that called write.
            StackTraceElement e = stackTraceElements[stackTraceElements.length - 1];
            String className = e.getFileName();
            int linenumber = e.getLineNumber();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the trace into an in-memory writer and returns its text, including any "Caused by"
     * sections.
     */
    public static String getStackTraceAsString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.getBuffer().toString();
    }
}
