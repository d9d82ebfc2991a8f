// Stand-in for the pretty-printing logging library's adapter to android.util.Log (outside code): it
// writes each message in the form its strategy gives.
package com.rastargame.sdk.libs.logger;

public class AndroidLogAdapter {

    private final PrettyFormatStrategy formatStrategy;

    public AndroidLogAdapter(PrettyFormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    void log(int priority, String message) {
        formatStrategy.log(priority, message);
    }
}
