/*
 * Six levels, verbose to fatal, each come in five overloads: bare text, tag and text, tag with
 * format arguments, tag with a throwable, and a throwable alone; flushing, a level check and
 * uncaught exception reporting complete the sink.
 */
package com.dallevex.mtp.api;

/**
 * The log sink that MTPApi.LOGGER hands each call to. Levels follow android.util.Log.
 */
public interface LogApi {

    /**
     * Overloads without a tag leave it to the implementation; LogApiDelegate's fallback uses
     * "mtp".
     */
    void verbose(String format);

    void debug(String format);

    void info(String format);

    void warn(String format);

    void error(String format);

    void fatal(String format);

    void verbose(Object tag, String format);

    void debug(Object tag, String format);

    void info(Object tag, String format);

    void warn(Object tag, String format);

    void error(Object tag, String format);

    void fatal(Object tag, String format);

    /**
     * format is a String.format pattern filled from args.
     */
    void verbose(Object tag, String format, Object... args);

    void debug(Object tag, String format, Object... args);

    void info(Object tag, String format, Object... args);

    void warn(Object tag, String format, Object... args);

    void error(Object tag, String format, Object... args);

    void fatal(Object tag, String format, Object... args);

    void verbose(Object tag, String format, Throwable t);

    void debug(Object tag, String format, Throwable t);

    void info(Object tag, String format, Throwable t);

    void warn(Object tag, String format, Throwable t);

    void error(Object tag, String format, Throwable t);

    void fatal(Object tag, String format, Throwable t);

    void verbose(Object tag, Throwable t);

    void debug(Object tag, Throwable t);

    void info(Object tag, Throwable t);

    void warn(Object tag, Throwable t);

    void error(Object tag, Throwable t);

    void fatal(Object tag, Throwable t);

    void flushToDisk();

    /**
     * logLevel is an android.util.Log priority; LogApiDelegate's fallback passes it to
     * Log.isLoggable.
     */
    boolean isLogLevelEnabled(int logLevel);

    void uncaughtException(Throwable ex);
}
