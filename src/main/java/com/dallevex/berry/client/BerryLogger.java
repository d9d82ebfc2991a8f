/*
 * Implements LogApi by sending every message to two sinks: LogWrapper first, then Android logcat
 * through android.util.Log. Most logcat lines start with the calling site, found by walking the
 * current thread's stack. findCallerStackElement looks for the frame right after a LogApiDelegate
 * frame and falls back to a LogApi frame. buildCallerPrefix then formats that frame. Untagged
 * calls use TAG and tagged calls use tag.toString(), so a null tag throws at the logcat step.
 * isLogLevelEnabled reports true for every level.
 */
package com.dallevex.berry.client;

import android.util.Log;

import com.dallevex.mtp.api.LogApi;
import com.dallevex.mtp.api.LogApiDelegate;
import com.dallevex.mtp.logwrapper.LogWrapper;

public class BerryLogger implements LogApi {

    /**
     * Logcat tag for the overloads without a tag argument; it is not final, so reassigning it
     * changes the tag for all later untagged calls.
     */
    static String TAG = "berry";


    /**
     * Returns null when neither class appears at or beyond index 5, and buildCallerPrefix turns
     * that into a placeholder text.
     */
    private StackTraceElement findCallerStackElement() {

        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        // LogApiDelegate is checked first, so a call routed through the delegate reports the
        // delegate's caller rather than the delegate itself.
        int index = indexOfCallerFrame(elements, LogApiDelegate.class);

        if (index == -1) {
            index = indexOfCallerFrame(elements, LogApi.class);
        }

        if (index == -1) {
            return null;
        } else {

            return elements[index];
        }
    }

    /**
     * Produces text such as "Foo.bar(Foo.java:42)". For the element com.x.Foo.bar(Foo.java:42),
     * the substring from the last '(' gives "(Foo.java:42)" and the class name cut after its last
     * dot gives "Foo". The method name goes between the two.
     */
    private String buildCallerPrefix() {

        StackTraceElement element = findCallerStackElement();
        if (element == null) {
            return "getTopStackInfo is null???";
        }

        String ali = element.toString();
        String args = ali.substring(ali.lastIndexOf('('), ali.length());
        String name = element.getClassName();

        String shortClassName = name.substring(name.lastIndexOf(".") + 1);

        return String.format("%s.%s%s", shortClassName, element.getMethodName(), args);
    }

    /**
     * Captures a full stack trace on every call, so each prefixed line costs a stack walk.
     */
    @Override
    public void debug(String format) {
        LogWrapper.debug(format);
        Log.d(TAG, buildCallerPrefix()+" : "+format);
    }

    @Override
    public void error(String format) {
        LogWrapper.error(format);
        Log.e(TAG, buildCallerPrefix() + " : " + format);
    }

    @Override
    public void fatal(String format) {
        LogWrapper.fatal(format);
        Log.wtf(TAG, buildCallerPrefix() + " : " + format);
    }

    /**
     * Flushes only LogWrapper; logcat has no flush step here.
     */
    @Override
    public void flushToDisk() {
        LogWrapper.flushToDisk();
    }

    /**
     * Unlike the other untagged methods, info(String) and warn(String) send the raw message to
     * logcat without a caller prefix.
     */
    @Override
    public void info(String format) {
        LogWrapper.info(format);
        Log.i(TAG, format);
    }

    /**
     * Always true, so callers that gate on this never skip building a message.
     */
    @Override
    public boolean isLogLevelEnabled(int logLevel) {
        return true;
    }

    /**
     * Goes to LogWrapper only; nothing is written to logcat.
     */
    @Override
    public void uncaughtException(Throwable ex) {
        LogWrapper.uncaughtException(ex);
    }

    @Override
    public void verbose(String format) {
        LogWrapper.verbose(format);
        Log.v(TAG, buildCallerPrefix() + " : " + format);
    }

    @Override
    public void warn(String format) {
        LogWrapper.warn(format);
        Log.w(TAG, format);
    }

    @Override
    public void debug(Object tag, String format) {
        LogWrapper.debug(tag, format);
        Log.d(tag.toString(), buildCallerPrefix()+" : "+format);
    }

    @Override
    public void error(Object tag, String format) {
        LogWrapper.error(tag, format);
        Log.e(tag.toString(), buildCallerPrefix()+" : "+format);
    }

    @Override
    public void fatal(Object tag, String format) {
        LogWrapper.fatal(tag, format);
        Log.wtf(tag.toString(), buildCallerPrefix()+" : "+format);
    }

    @Override
    public void info(Object tag, String format) {
        LogWrapper.info(tag, format);
        Log.i(tag.toString(), buildCallerPrefix()+" : "+format);
    }

    @Override
    public void verbose(Object tag, String format) {
        LogWrapper.verbose(tag, format);
        Log.v(tag.toString(), buildCallerPrefix()+" : "+format);
    }

    @Override
    public void warn(Object tag, String format) {
        LogWrapper.warn(tag, format);
        Log.w(tag.toString(), buildCallerPrefix()+" : "+format);
    }

    /**
     * The logcat copy is formatted here with String.format, so format must use java.util.Formatter
     * syntax such as %s. A mismatched specifier throws IllegalFormatException at this point, after
     * LogWrapper has already received the call.
     */
    @Override
    public void debug(Object tag, String format, Object... argArray) {
       LogWrapper.debug(tag, format, argArray);
        Log.d(tag.toString(), buildCallerPrefix()+" : "+String.format(format, argArray));
    }

    @Override
    public void error(Object tag, String format, Object... argArray) {
        LogWrapper.error(tag, format, argArray);
        Log.e(tag.toString(), buildCallerPrefix()+" : "+String.format(format, argArray));
    }

    @Override
    public void fatal(Object tag, String format, Object... argArray) {
        LogWrapper.fatal(tag, format, argArray);
        Log.wtf(tag.toString(), buildCallerPrefix()+" : "+String.format(format, argArray));
    }

    @Override
    public void info(Object tag, String format, Object... argArray) {
        LogWrapper.info(tag, format, argArray);
        Log.i(tag.toString(), buildCallerPrefix()+" : "+String.format(format, argArray));
    }

    @Override
    public void verbose(Object tag, String format, Object... argArray) {
        LogWrapper.verbose(tag, format, argArray);
        Log.v(tag.toString(), buildCallerPrefix()+" : "+String.format(format, argArray));
    }

    @Override
    public void warn(Object tag, String format, Object... argArray) {
        LogWrapper.warn(tag, format, argArray);
        Log.w(tag.toString(), buildCallerPrefix()+" : "+String.format(format, argArray));
    }

    /**
     * The throwable is passed to Log, so logcat prints its stack trace under the prefixed message.
     */
    @Override
    public void debug(Object tag, String format, Throwable t) {
        LogWrapper.debug(tag, format, t);
        Log.d(tag.toString(), buildCallerPrefix()+" : "+format, t);
    }

    @Override
    public void error(Object tag, String format, Throwable t) {
        LogWrapper.error(tag, format, t);
        Log.e(tag.toString(), buildCallerPrefix()+" : "+format, t);
    }

    @Override
    public void fatal(Object tag, String format, Throwable t) {
        LogWrapper.fatal(tag, format, t);
        Log.wtf(tag.toString(), buildCallerPrefix()+" : "+format, t);
    }

    @Override
    public void info(Object tag, String format, Throwable t) {
        LogWrapper.info(tag, format, t);
        Log.i(tag.toString(), buildCallerPrefix()+" : "+format, t);
    }

    @Override
    public void verbose(Object tag, String format, Throwable t) {
        LogWrapper.verbose(tag, format, t);
        Log.v(tag.toString(), buildCallerPrefix()+" : "+format, t);
    }

    @Override
    public void warn(Object tag, String format, Throwable t) {
        LogWrapper.warn(tag, format, t);
        Log.w(tag.toString(), buildCallerPrefix()+" : "+format, t);
    }

    /**
     * With no message text, the logcat line is the prefix followed by " : " and then the
     * throwable's trace.
     */
    @Override
    public void debug(Object tag, Throwable t) {
        LogWrapper.debug(tag, t);
        Log.d(tag.toString(), buildCallerPrefix()+" : ", t);
    }

    @Override
    public void error(Object tag, Throwable t) {
        LogWrapper.error(tag, t);
        Log.e(tag.toString(), buildCallerPrefix()+" : ", t);
    }

    @Override
    public void fatal(Object tag, Throwable t) {
        LogWrapper.fatal(tag, t);
        Log.wtf(tag.toString(), buildCallerPrefix()+" : ", t);
    }

    @Override
    public void info(Object tag, Throwable t) {
        LogWrapper.info(tag, t);
        Log.i(tag.toString(), buildCallerPrefix()+" : ", t);
    }

    @Override
    public void verbose(Object tag, Throwable t) {
        LogWrapper.verbose(tag, t);
        Log.v(tag.toString(), buildCallerPrefix()+" : ", t);
    }

    @Override
    public void warn(Object tag, Throwable t) {
        LogWrapper.warn(tag, t);
        Log.w(tag.toString(), buildCallerPrefix()+" : ", t);
    }

    /**
     * Scans upward from index 5 for the first frame whose class name exactly equals delegate's
     * name. It returns the index just after that frame, which is the frame that called into that
     * class, or -1 if nothing matches. Exact comparison means frames of nested or anonymous
     * classes of delegate do not match.
     */
    private int indexOfCallerFrame(StackTraceElement[] elements, Class delegate) {

        // 跳过前5层栈帧开始查找
        int index = 5;

        while (index < elements.length) {

            StackTraceElement info = elements[index];

            if (info.getClassName().equals(delegate.getName())) {

                // 匹配到代理类的调用，再下一个则为真实的调用方法
                return index + 1;
            }

            ++index;
        }

        return -1;
    }
}
