package com.dalterio.module.floatwindow.message;

import com.dalterio.module.floatwindow.data.FeatureConfig;

/**
 * Whether the ball shows its message point: the "message" feature of the login answer.
 */
public class MessageSwitch {

    public static boolean isEnabled() {
        return FeatureConfig.isOn("message");
    }
}
