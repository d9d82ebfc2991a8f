/*
 * All state is static and guarded by the class lock: write filters a line by level, formats it
 * into the shared buffer and counts it, and flushToDisk appends the buffer to the file and empties
 * it. init and setLogFile choose where lines go, and setLogLevel and setDebugEnabled choose what
 * is kept; each takes effect on the next write or flush. The public level methods only pick the
 * level and letter and, for the args forms, format the text first.
 */
package com.dallevex.mtp.logwrapper;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The log file: lines at or above the log level (android.util.Log levels) are appended, with time,
 * level and tag, to the log file in the directory given to init (none: no file). Lines are buffered and written
 * by flushToDisk, and at once for errors. With debug enabled every level is kept.
 */
public final class LogWrapper {

    /**
     * Counts write calls, not text lines: a stack trace counts as one.
     */
    private static final int MAX_BUFFERED = 64;
    /**
     * SimpleDateFormat is not thread-safe; it is used only inside the synchronized write.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    private static final StringBuilder buffer = new StringBuilder();
    private static int buffered;
    /**
     * Null means no log directory, so flushes discard the buffer.
     */
    private static File dir;
    private static String fileName = "log.txt";
    /**
     * INFO by default, so VERBOSE and DEBUG lines are dropped.
     */
    private static int logLevel = Log.INFO;
    private static boolean debugEnabled;

    private LogWrapper() {
    }

    /** An empty path leaves file logging off. */
    public static synchronized void init(Application application, String path) {
        // A later setLogFile with an absolute path replaces this directory.
        dir = path == null || path.isEmpty() ? null : new File(path);
    }

    /** A file name in the log directory, or a path of its own. */
    public static synchronized void setLogFile(String name) {
        if (name == null || name.isEmpty()) {
            return;
        }
        // E.g. "/a/b/app.log" sets the directory to /a/b and the name to app.log; "sub/app.log"
        // keeps the directory and is resolved under it.
        File file = new File(name);
        if (file.isAbsolute()) {
            dir = file.getParentFile();
            fileName = file.getName();
        } else {
            fileName = name;
        }
    }

    public static synchronized void setLogLevel(int level) {
        logLevel = level;
    }

    public static synchronized void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /** Writes a line at info level. */
    public static void log(String tag, String msg) {
        write(Log.INFO, "I", tag, msg, null);
    }

    private static String format(String format, Object... args) {
        // Without args the text is used as is, so a literal "%" is kept; a null format becomes
        // "null".
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    private static synchronized void write(int level, String letter, Object tag, String msg, Throwable t) {
        // E.g. with the default INFO (4), a DEBUG (3) line is dropped unless debug is enabled.
        if (level < logLevel && !debugEnabled) {
            return;
        }
        // A null tag prints "-" and a null msg prints "null".
        buffer.append(TIME.format(new Date())).append(' ').append(letter).append('/')
                .append(tag == null ? "-" : tag).append(": ").append(msg).append('\n');
        if (t != null) {
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            buffer.append(trace);
        }
        // ERROR and ASSERT lines flush at once instead of waiting for the 64-call threshold.
        if (++buffered >= MAX_BUFFERED || level >= Log.ERROR) {
            flushToDisk();
        }
    }

    public static synchronized void flushToDisk() {
        // Pending lines are discarded, not kept, so they are lost even if init comes later; a
        // directory that can't be created below drops them the same way.
        if (buffer.length() == 0 || dir == null) {
            buffer.setLength(0);
            buffered = 0;
            return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            buffer.setLength(0);
            buffered = 0;
            return;
        }
        // Append mode adds to the end of the file and creates it when absent.
        try (Writer out = new FileWriter(new File(dir, fileName), true)) {
            out.write(buffer.toString());
            // Reset only after a successful write, so on IOException the buffer is kept for the
            // next flush.
            buffer.setLength(0);
            buffered = 0;
        } catch (IOException e) {
            Log.e("LogWrapper", "log file not written", e);
        }
    }

    public static void uncaughtException(Throwable ex) {
        // ASSERT is above ERROR, so this write already flushes; the extra flush finds an empty
        // buffer or retries one whose write failed.
        write(Log.ASSERT, "F", "uncaught", "uncaught exception", ex);
        flushToDisk();
    }

    /**
     * Each level family below has the same shape: forms without args log the text unformatted,
     * args forms format it first, and Throwable forms append the stack trace under the line.
     */
    public static void verbose(String format) {
        write(Log.VERBOSE, "V", null, format, null);
    }

    public static void verbose(Object tag, String format) {
        write(Log.VERBOSE, "V", tag, format, null);
    }

    public static void verbose(Object tag, String format, Object... args) {
        write(Log.VERBOSE, "V", tag, format(format, args), null);
    }

    public static void verbose(Object tag, String format, Throwable t) {
        write(Log.VERBOSE, "V", tag, format, t);
    }

    /**
     * Logs only the stack trace, with an empty message.
     */
    public static void verbose(Object tag, Throwable t) {
        write(Log.VERBOSE, "V", tag, "", t);
    }

    public static void debug(String format) {
        write(Log.DEBUG, "D", null, format, null);
    }

    public static void debug(Object tag, String format) {
        write(Log.DEBUG, "D", tag, format, null);
    }

    public static void debug(Object tag, String format, Object... args) {
        write(Log.DEBUG, "D", tag, format(format, args), null);
    }

    public static void debug(Object tag, String format, Throwable t) {
        write(Log.DEBUG, "D", tag, format, t);
    }

    public static void debug(Object tag, Throwable t) {
        write(Log.DEBUG, "D", tag, "", t);
    }

    public static void info(String format) {
        write(Log.INFO, "I", null, format, null);
    }

    public static void info(Object tag, String format) {
        write(Log.INFO, "I", tag, format, null);
    }

    public static void info(Object tag, String format, Object... args) {
        write(Log.INFO, "I", tag, format(format, args), null);
    }

    public static void info(Object tag, String format, Throwable t) {
        write(Log.INFO, "I", tag, format, t);
    }

    public static void info(Object tag, Throwable t) {
        write(Log.INFO, "I", tag, "", t);
    }

    public static void warn(String format) {
        write(Log.WARN, "W", null, format, null);
    }

    public static void warn(Object tag, String format) {
        write(Log.WARN, "W", tag, format, null);
    }

    public static void warn(Object tag, String format, Object... args) {
        write(Log.WARN, "W", tag, format(format, args), null);
    }

    public static void warn(Object tag, String format, Throwable t) {
        write(Log.WARN, "W", tag, format, t);
    }

    public static void warn(Object tag, Throwable t) {
        write(Log.WARN, "W", tag, "", t);
    }

    public static void error(String format) {
        write(Log.ERROR, "E", null, format, null);
    }

    public static void error(Object tag, String format) {
        write(Log.ERROR, "E", tag, format, null);
    }

    public static void error(Object tag, String format, Object... args) {
        write(Log.ERROR, "E", tag, format(format, args), null);
    }

    public static void error(Object tag, String format, Throwable t) {
        write(Log.ERROR, "E", tag, format, t);
    }

    public static void error(Object tag, Throwable t) {
        write(Log.ERROR, "E", tag, "", t);
    }

    /**
     * Fatal lines use Log.ASSERT, the highest android.util.Log level, so they pass the standard
     * levels and flush at once.
     */
    public static void fatal(String format) {
        write(Log.ASSERT, "F", null, format, null);
    }

    public static void fatal(Object tag, String format) {
        write(Log.ASSERT, "F", tag, format, null);
    }

    public static void fatal(Object tag, String format, Object... args) {
        write(Log.ASSERT, "F", tag, format(format, args), null);
    }

    public static void fatal(Object tag, String format, Throwable t) {
        write(Log.ASSERT, "F", tag, format, t);
    }

    public static void fatal(Object tag, Throwable t) {
        write(Log.ASSERT, "F", tag, "", t);
    }

}
