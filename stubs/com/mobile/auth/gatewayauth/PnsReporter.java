// Stand-in for the carrier one-click login SDK's reporter (outside code): whether the SDK writes
// its own log lines.
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class PnsReporter {

    private boolean loggerEnabled = true;

    public void setLoggerEnable(boolean enable) {
        loggerEnabled = enable;
    }

    void log(String message) {
        if (loggerEnabled) {
            Log.d("PhoneNumberAuthHelper", message);
        }
    }
}
