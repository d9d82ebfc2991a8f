/*
 * Each method reads the volatile logger field into a local once, then either forwards the call
 * with its arguments untouched or falls back to print. print maps the level to an android.util.Log
 * priority, with fatal becoming ASSERT, substitutes "mtp" for a missing tag and appends any
 * throwable's stack trace. Only the varargs overloads format in the fallback; the others print
 * their text verbatim. The target can be swapped at any time, including back to null, and each
 * call follows whichever logger it read.
 */
package com.dallevex.mtp.api;

import android.util.Log;

/**
 * The logger behind MTPApi.LOGGER: hands each call to the LogApi set with MTPApi.setLogger, or,
 * while none is set, writes it to android.util.Log (formatting the arguments itself).
 */
public class LogApiDelegate implements LogApi {

    /**
     * Tag for calls with no tag or a null one, and the tag that isLogLevelEnabled checks in the
     * fallback.
     */
    private static final String DEFAULT_TAG = "mtp";

    /**
     * Volatile so a logger set on one thread is seen by the logging threads.
     */
    private volatile LogApi logger;

    /**
     * Package-private, reached through MTPApi.setLogger; passing null sends all later calls back
     * to android.util.Log.
     */
    void setLogger(LogApi logger) {
        this.logger = logger;
    }

    private static String format(String format, Object... args) {
        // Without arguments the text is returned unparsed, so a lone "%" is kept as it is; a null
        // format becomes "null".
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            // Uses the default locale, so numbers follow the device's locale; a mismatch such as
            // "%d" with a String throws IllegalFormatException, a RuntimeException, and the raw
            // pattern is logged instead.
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    private static void print(int priority, Object tag, String msg, Throwable t) {
        // Any object can serve as tag through String.valueOf, e.g. the Integer 7 gives the tag
        // "7".
        String tagText = tag == null ? DEFAULT_TAG : String.valueOf(tag);
        // With a throwable the message and its stack trace are joined by a newline, e.g. message
        // "load" gives "load" with the trace on the next line.
        Log.println(priority, tagText, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
    }

    @Override
    public void verbose(String format) {
        // Read once so a setLogger call on another thread cannot change the target between the
        // null check and the call.
        LogApi l = logger;
        if (l != null) {
            l.verbose(format);
        } else {
            // No tag here, so print falls back to "mtp".
            print(Log.VERBOSE, null, format, null);
        }
    }

    @Override
    public void verbose(Object tag, String format) {
        LogApi l = logger;
        if (l != null) {
            l.verbose(tag, format);
        } else {
            print(Log.VERBOSE, tag, format, null);
        }
    }

    @Override
    public void verbose(Object tag, String format, Object... args) {
        LogApi l = logger;
        if (l != null) {
            l.verbose(tag, format, args);
        } else {
            // Formatting happens only here in the fallback; a set logger receives format and args
            // as they came.
            print(Log.VERBOSE, tag, format(format, args), null);
        }
    }

    @Override
    public void verbose(Object tag, String format, Throwable t) {
        LogApi l = logger;
        if (l != null) {
            l.verbose(tag, format, t);
        } else {
            // The format string is printed verbatim, not formatted, ahead of the stack trace.
            print(Log.VERBOSE, tag, format, t);
        }
    }

    @Override
    public void verbose(Object tag, Throwable t) {
        LogApi l = logger;
        if (l != null) {
            l.verbose(tag, t);
        } else {
            // Empty message, so the output is a newline followed by the stack trace.
            print(Log.VERBOSE, tag, "", t);
        }
    }

    /**
     * The debug, info, warn, error and fatal groups repeat the verbose pattern, differing only in
     * the priority passed to print.
     */
    @Override
    public void debug(String format) {
        LogApi l = logger;
        if (l != null) {
            l.debug(format);
        } else {
            print(Log.DEBUG, null, format, null);
        }
    }

    @Override
    public void debug(Object tag, String format) {
        LogApi l = logger;
        if (l != null) {
            l.debug(tag, format);
        } else {
            print(Log.DEBUG, tag, format, null);
        }
    }

    @Override
    public void debug(Object tag, String format, Object... args) {
        LogApi l = logger;
        if (l != null) {
            l.debug(tag, format, args);
        } else {
            print(Log.DEBUG, tag, format(format, args), null);
        }
    }

    @Override
    public void debug(Object tag, String format, Throwable t) {
        LogApi l = logger;
        if (l != null) {
            l.debug(tag, format, t);
        } else {
            print(Log.DEBUG, tag, format, t);
        }
    }

    @Override
    public void debug(Object tag, Throwable t) {
        LogApi l = logger;
        if (l != null) {
            l.debug(tag, t);
        } else {
            print(Log.DEBUG, tag, "", t);
        }
    }

    @Override
    public void info(String format) {
        LogApi l = logger;
        if (l != null) {
            l.info(format);
        } else {
            print(Log.INFO, null, format, null);
        }
    }

    @Override
    public void info(Object tag, String format) {
        LogApi l = logger;
        if (l != null) {
            l.info(tag, format);
        } else {
            print(Log.INFO, tag, format, null);
        }
    }

    @Override
    public void info(Object tag, String format, Object... args) {
        LogApi l = logger;
        if (l != null) {
            l.info(tag, format, args);
        } else {
            print(Log.INFO, tag, format(format, args), null);
        }
    }

    @Override
    public void info(Object tag, String format, Throwable t) {
        LogApi l = logger;
        if (l != null) {
            l.info(tag, format, t);
        } else {
            print(Log.INFO, tag, format, t);
        }
    }

    @Override
    public void info(Object tag, Throwable t) {
        LogApi l = logger;
        if (l != null) {
            l.info(tag, t);
        } else {
            print(Log.INFO, tag, "", t);
        }
    }

    @Override
    public void warn(String format) {
        LogApi l = logger;
        if (l != null) {
            l.warn(format);
        } else {
            print(Log.WARN, null, format, null);
        }
    }

    @Override
    public void warn(Object tag, String format) {
        LogApi l = logger;
        if (l != null) {
            l.warn(tag, format);
        } else {
            print(Log.WARN, tag, format, null);
        }
    }

    @Override
    public void warn(Object tag, String format, Object... args) {
        LogApi l = logger;
        if (l != null) {
            l.warn(tag, format, args);
        } else {
            print(Log.WARN, tag, format(format, args), null);
        }
    }

    @Override
    public void warn(Object tag, String format, Throwable t) {
        LogApi l = logger;
        if (l != null) {
            l.warn(tag, format, t);
        } else {
            print(Log.WARN, tag, format, t);
        }
    }

    @Override
    public void warn(Object tag, Throwable t) {
        LogApi l = logger;
        if (l != null) {
            l.warn(tag, t);
        } else {
            print(Log.WARN, tag, "", t);
        }
    }

    @Override
    public void error(String format) {
        LogApi l = logger;
        if (l != null) {
            l.error(format);
        } else {
            print(Log.ERROR, null, format, null);
        }
    }

    @Override
    public void error(Object tag, String format) {
        LogApi l = logger;
        if (l != null) {
            l.error(tag, format);
        } else {
            print(Log.ERROR, tag, format, null);
        }
    }

    @Override
    public void error(Object tag, String format, Object... args) {
        LogApi l = logger;
        if (l != null) {
            l.error(tag, format, args);
        } else {
            print(Log.ERROR, tag, format(format, args), null);
        }
    }

    @Override
    public void error(Object tag, String format, Throwable t) {
        LogApi l = logger;
        if (l != null) {
            l.error(tag, format, t);
        } else {
            print(Log.ERROR, tag, format, t);
        }
    }

    @Override
    public void error(Object tag, Throwable t) {
        LogApi l = logger;
        if (l != null) {
            l.error(tag, t);
        } else {
            print(Log.ERROR, tag, "", t);
        }
    }

    @Override
    public void fatal(String format) {
        LogApi l = logger;
        if (l != null) {
            l.fatal(format);
        } else {
            // fatal maps to Log.ASSERT, the highest android.util.Log priority.
            print(Log.ASSERT, null, format, null);
        }
    }

    @Override
    public void fatal(Object tag, String format) {
        LogApi l = logger;
        if (l != null) {
            l.fatal(tag, format);
        } else {
            print(Log.ASSERT, tag, format, null);
        }
    }

    @Override
    public void fatal(Object tag, String format, Object... args) {
        LogApi l = logger;
        if (l != null) {
            l.fatal(tag, format, args);
        } else {
            print(Log.ASSERT, tag, format(format, args), null);
        }
    }

    @Override
    public void fatal(Object tag, String format, Throwable t) {
        LogApi l = logger;
        if (l != null) {
            l.fatal(tag, format, t);
        } else {
            print(Log.ASSERT, tag, format, t);
        }
    }

    @Override
    public void fatal(Object tag, Throwable t) {
        LogApi l = logger;
        if (l != null) {
            l.fatal(tag, t);
        } else {
            print(Log.ASSERT, tag, "", t);
        }
    }

    @Override
    public void flushToDisk() {
        LogApi l = logger;
        if (l != null) {
            // Without a set logger there is nothing to flush, as the fallback writes straight
            // through Log.println.
            l.flushToDisk();
        }
    }

    @Override
    public boolean isLogLevelEnabled(int logLevel) {
        LogApi l = logger;
        // The fallback asks Log.isLoggable for tag "mtp", which by default is true for INFO and
        // above unless a log.tag system property says otherwise; print itself never checks it, so
        // fallback output is written at every level.
        return l != null ? l.isLogLevelEnabled(logLevel) : Log.isLoggable(DEFAULT_TAG, logLevel);
    }

    @Override
    public void uncaughtException(Throwable ex) {
        LogApi l = logger;
        if (l != null) {
            l.uncaughtException(ex);
        } else {
            // Logged at ERROR with tag "mtp" and the text "uncaught exception" before the trace;
            // the exception is not rethrown.
            print(Log.ERROR, null, "uncaught exception", ex);
        }
    }
}
