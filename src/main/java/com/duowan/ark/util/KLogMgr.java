/*
 * Every logging method passes through one threshold held in a static volatile field, so all
 * instances share it and a setLogLevel call reaches them all at once. Each of the six levels
 * (verbose, debug, info, warn, error, fatal) has five overloads of the same shape: compare that
 * level's android.util.Log constant with the threshold, then forward the arguments unchanged to
 * the matching MTPApi.LOGGER method, or drop the call. No call order is needed, and this class
 * never formats or builds a message itself.
 */
package com.duowan.ark.util;

import android.util.Log;

import com.dallevex.mtp.api.MTPApi;

/**
 * Ark's log manager: the log level (android.util.Log levels) and the log behind {@link Log2}, which
 * passes each message at or above the level to MTPApi.LOGGER.
 */
public final class KLogMgr implements IKLog {

    /**
     * Starts at INFO (4), so verbose (2) and debug (3) calls are dropped until the level is
     * lowered; volatile lets a change made on one thread reach loggers on other threads without
     * locking.
     */
    private static volatile int sLogLevel = Log.INFO;

    /**
     * Any int is taken without a range check: Log.VERBOSE (2) lets every level through, and a
     * value above Log.ASSERT (7) silences even fatal.
     */
    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    @Override
    public boolean isLogLevelEnabled(int level) {
        // The comparison is inclusive: with the threshold at WARN (5), warn (5) passes and info
        // (4) is dropped.
        return level >= sLogLevel;
    }

    @Override
    public void verbose(String message) {
        // When the gate fails, LOGGER is never called, so any formatting or writing it would do is
        // skipped as well.
        if (isLogLevelEnabled(Log.VERBOSE)) {
            MTPApi.LOGGER.verbose(message);
        }
    }

    @Override
    public void verbose(Object thiz, Throwable t) {
        // The object and the throwable are handed over as they are; no message text is built from
        // them here.
        if (isLogLevelEnabled(Log.VERBOSE)) {
            MTPApi.LOGGER.verbose(thiz, t);
        }
    }

    @Override
    public void verbose(Object thiz, String message) {
        if (isLogLevelEnabled(Log.VERBOSE)) {
            MTPApi.LOGGER.verbose(thiz, message);
        }
    }

    @Override
    public void verbose(Object thiz, String format, Object... args) {
        if (isLogLevelEnabled(Log.VERBOSE)) {
            // The varargs array is passed as one array, so LOGGER receives the caller's arguments
            // unchanged.
            MTPApi.LOGGER.verbose(thiz, format, args);
        }
    }

    @Override
    public void verbose(Object thiz, String message, Throwable t) {
        if (isLogLevelEnabled(Log.VERBOSE)) {
            MTPApi.LOGGER.verbose(thiz, message, t);
        }
    }

    @Override
    public void debug(String message) {
        // Off at the default threshold, because DEBUG (3) is below the starting INFO (4).
        if (isLogLevelEnabled(Log.DEBUG)) {
            MTPApi.LOGGER.debug(message);
        }
    }

    @Override
    public void debug(Object thiz, Throwable t) {
        if (isLogLevelEnabled(Log.DEBUG)) {
            MTPApi.LOGGER.debug(thiz, t);
        }
    }

    @Override
    public void debug(Object thiz, String message) {
        if (isLogLevelEnabled(Log.DEBUG)) {
            MTPApi.LOGGER.debug(thiz, message);
        }
    }

    @Override
    public void debug(Object thiz, String format, Object... args) {
        if (isLogLevelEnabled(Log.DEBUG)) {
            MTPApi.LOGGER.debug(thiz, format, args);
        }
    }

    @Override
    public void debug(Object thiz, String message, Throwable t) {
        if (isLogLevelEnabled(Log.DEBUG)) {
            MTPApi.LOGGER.debug(thiz, message, t);
        }
    }

    @Override
    public void info(String message) {
        // Info is the lowest level that passes at the default threshold.
        if (isLogLevelEnabled(Log.INFO)) {
            MTPApi.LOGGER.info(message);
        }
    }

    @Override
    public void info(Object thiz, Throwable t) {
        if (isLogLevelEnabled(Log.INFO)) {
            MTPApi.LOGGER.info(thiz, t);
        }
    }

    @Override
    public void info(Object thiz, String message) {
        if (isLogLevelEnabled(Log.INFO)) {
            MTPApi.LOGGER.info(thiz, message);
        }
    }

    @Override
    public void info(Object thiz, String format, Object... args) {
        if (isLogLevelEnabled(Log.INFO)) {
            MTPApi.LOGGER.info(thiz, format, args);
        }
    }

    @Override
    public void info(Object thiz, String message, Throwable t) {
        if (isLogLevelEnabled(Log.INFO)) {
            MTPApi.LOGGER.info(thiz, message, t);
        }
    }

    @Override
    public void warn(String message) {
        // Warn (5) passes unless the threshold is raised to ERROR (6) or higher.
        if (isLogLevelEnabled(Log.WARN)) {
            MTPApi.LOGGER.warn(message);
        }
    }

    @Override
    public void warn(Object thiz, Throwable t) {
        if (isLogLevelEnabled(Log.WARN)) {
            MTPApi.LOGGER.warn(thiz, t);
        }
    }

    @Override
    public void warn(Object thiz, String message) {
        if (isLogLevelEnabled(Log.WARN)) {
            MTPApi.LOGGER.warn(thiz, message);
        }
    }

    @Override
    public void warn(Object thiz, String format, Object... args) {
        if (isLogLevelEnabled(Log.WARN)) {
            MTPApi.LOGGER.warn(thiz, format, args);
        }
    }

    @Override
    public void warn(Object thiz, String message, Throwable t) {
        if (isLogLevelEnabled(Log.WARN)) {
            MTPApi.LOGGER.warn(thiz, message, t);
        }
    }

    @Override
    public void error(String message) {
        // Error (6) is dropped only when the threshold is ASSERT (7) or higher.
        if (isLogLevelEnabled(Log.ERROR)) {
            MTPApi.LOGGER.error(message);
        }
    }

    @Override
    public void error(Object thiz, Throwable t) {
        if (isLogLevelEnabled(Log.ERROR)) {
            MTPApi.LOGGER.error(thiz, t);
        }
    }

    @Override
    public void error(Object thiz, String message) {
        if (isLogLevelEnabled(Log.ERROR)) {
            MTPApi.LOGGER.error(thiz, message);
        }
    }

    @Override
    public void error(Object thiz, String format, Object... args) {
        if (isLogLevelEnabled(Log.ERROR)) {
            MTPApi.LOGGER.error(thiz, format, args);
        }
    }

    @Override
    public void error(Object thiz, String message, Throwable t) {
        if (isLogLevelEnabled(Log.ERROR)) {
            MTPApi.LOGGER.error(thiz, message, t);
        }
    }

    @Override
    public void fatal(String message) {
        // Fatal is gated at Log.ASSERT (7), the highest standard level, so it passes for any
        // threshold set from the Log constants.
        if (isLogLevelEnabled(Log.ASSERT)) {
            MTPApi.LOGGER.fatal(message);
        }
    }

    @Override
    public void fatal(Object thiz, Throwable t) {
        if (isLogLevelEnabled(Log.ASSERT)) {
            MTPApi.LOGGER.fatal(thiz, t);
        }
    }

    @Override
    public void fatal(Object thiz, String message) {
        if (isLogLevelEnabled(Log.ASSERT)) {
            MTPApi.LOGGER.fatal(thiz, message);
        }
    }

    @Override
    public void fatal(Object thiz, String format, Object... args) {
        if (isLogLevelEnabled(Log.ASSERT)) {
            MTPApi.LOGGER.fatal(thiz, format, args);
        }
    }

    @Override
    public void fatal(Object thiz, String message, Throwable t) {
        if (isLogLevelEnabled(Log.ASSERT)) {
            MTPApi.LOGGER.fatal(thiz, message, t);
        }
    }
}
