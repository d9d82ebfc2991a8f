/*
 * Classifies the runtime as an emulator in two stages: cheap string checks on Build fields first,
 * then, only if none of them match, a lookup for an accelerometer. A single eagerly created
 * instance, with no state, is shared through getInstance.
 */
package com.dalterio.framework.utils.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * Tells an emulator from a device by the build properties emulators report and by the missing
 * motion sensors.
 */
public class EmulatorDetector {
    private static final EmulatorDetector INSTANCE = new EmulatorDetector();

    private EmulatorDetector() {
    }

    public static EmulatorDetector getInstance() {
        return INSTANCE;
    }

    public boolean isEmulator(Context context) {
        // String.valueOf turns a null field into "null", and lowercasing makes these substring
        // checks case-insensitive. The manufacturer check is the only one that stays
        // case-sensitive.
        String fingerprint = String.valueOf(Build.FINGERPRINT).toLowerCase();
        String model = String.valueOf(Build.MODEL).toLowerCase();
        String hardware = String.valueOf(Build.HARDWARE).toLowerCase();
        String product = String.valueOf(Build.PRODUCT).toLowerCase();
        if (fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("emulator") || model.contains("android sdk built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || product.contains("sdk_gphone") || product.startsWith("sdk")
                || String.valueOf(Build.MANUFACTURER).contains("Genymotion")) {
            return true;
        }
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service or no default accelerometer, the runtime is reported as an
        // emulator, so real hardware without an accelerometer also returns true.
        return sm == null || sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null;
    }
}
