/*
 * Logging interface with six levels: debug, info, verbose, warn, error and fatal. Each level has
 * the same five overloads: a bare message, an Object thiz with a throwable, with a message, with a
 * format and arguments, or with a message and a throwable.
 */
package com.duowan.ark.util;

public interface IKLog {

    /**
     * Lets callers skip building a costly message for a disabled level; the meaning of level's
     * values belongs to the implementation.
     */
    boolean isLogLevelEnabled(int level);

    /*debug*/
    void debug(String message);

    void debug(Object thiz, Throwable t);

    void debug(Object thiz, String message);

    /**
     * args fill the placeholders in format; Log2 passes %s-style formats.
     */
    void debug(Object thiz, String format, Object... args);

    void debug(Object thiz, String message, Throwable t);

    /*info*/
    void info(String message);

    void info(Object thiz, Throwable t);

    void info(Object thiz, String message);

    void info(Object thiz, String format, Object... args);

    void info(Object thiz, String message, Throwable t);

    /*verbose*/
    void verbose(String message);

    void verbose(Object thiz, Throwable t);

    void verbose(Object thiz, String message);

    void verbose(Object thiz, String format, Object... args);

    void verbose(Object thiz, String message, Throwable t);

    /*warn*/
    void warn(String message);

    void warn(Object thiz, Throwable t);

    void warn(Object thiz, String message);

    void warn(Object thiz, String format, Object... args);

    void warn(Object thiz, String message, Throwable t);

    /*error*/
    void error(String message);

    void error(Object thiz, Throwable t);

    void error(Object thiz, String message);

    void error(Object thiz, String format, Object... args);

    void error(Object thiz, String message, Throwable t);

    /*fatal*/
    void fatal(String message);

    void fatal(Object thiz, Throwable t);

    void fatal(Object thiz, String message);

    void fatal(Object thiz, String format, Object... args);

    void fatal(Object thiz, String message, Throwable t);

}
