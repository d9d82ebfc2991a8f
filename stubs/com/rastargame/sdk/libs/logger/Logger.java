// Stand-in for a small pretty-printing logging library (outside code): messages go to every adapter
// added, and nowhere while none is.
package com.rastargame.sdk.libs.logger;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Logger {

    private static final List<AndroidLogAdapter> adapters = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void addLogAdapter(AndroidLogAdapter adapter) {
        adapters.add(adapter);
    }

    /** Logs at info level; with args, message is a String.format pattern. */
    public static void i(String message, Object... args) {
        String text = args == null || args.length == 0 ? message : String.format(message, args);
        for (AndroidLogAdapter adapter : adapters) {
            adapter.log(Log.INFO, text);
        }
    }
}
