/*
 * Reads battery state. Temperature, voltage and plug status come from the sticky
 * ACTION_BATTERY_CHANGED broadcast, and instantaneous current comes from BatteryManager.
 * getBatteryVoltage and getCurrentNow store their readings in static fields, and getChargePower
 * multiplies those cached values. getChargePower therefore returns "-1" until both have been read,
 * and otherwise reflects the last reads.
 */
package com.dallevex.security.unifyid.DeviceInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.dallevex.security.utils.AndroidUtils;

public class Battery {

    /**
     * Stays -1 until getBatteryVoltage runs.
     */
    static int mVoltage = -1;
    /**
     * Stays 0 until getCurrentNow runs on API 21 or later.
     */
    static long mCurrentNow = 0;


    public static long getBatteryTemperature() {
        // Registering a null receiver returns the last sticky battery intent without subscribing
        // to updates. The temperature is in tenths of a degree Celsius, and 99999 is returned if
        // the extra is absent.
        Intent batteryIntent = AndroidUtils.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return batteryIntent.getIntExtra("temperature", 99999);
    }

    public static long getBatteryVoltage() {
        Intent batteryIntent = AndroidUtils.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // In millivolts. If the extra is absent, 99999 is cached and getChargePower will use it.
        mVoltage = batteryIntent.getIntExtra("voltage", 99999);
        return mVoltage;
    }

    public static String getBatteryVoltage2() {
        long battery = getBatteryVoltage();
        return String.valueOf(battery);
    }

    @SuppressLint("NewApi")
    public static String getCurrentNow() {
        int version = Build.VERSION.SDK_INT;
        // Below API 21 this returns "-1" and leaves the cached current unchanged.
        if (version < Build.VERSION_CODES.LOLLIPOP) {
            return "-1";
        }
        BatteryManager mBatteryManager = (BatteryManager) AndroidUtils.getContext().getSystemService(Context.BATTERY_SERVICE);
        mCurrentNow = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        return String.valueOf(mCurrentNow);
    }

    public static String getPlugedStatu() {
        Intent batteryIntent = AndroidUtils.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Returns -1 when the extra is missing; 0 means the device is running on battery.
        int pluged = batteryIntent.getIntExtra("plugged", -1);
        return String.valueOf(pluged);
    }

    @SuppressLint("NewApi")
    public static String getChargePower() {
        // A genuine reading of zero current also returns "-1".
        if (0.0f == mCurrentNow || mVoltage == -1) {
            return "-1";
        }
        // CURRENT_NOW is in microamperes, so this gives amperes; the voltage divided by 1000 gives
        // volts, and their product is watts. For example, 4000 mV and 500000 µA give 4.0 × 0.5 =
        // 2.0. The result keeps the sign of the current.
        float reciprocalPower = mCurrentNow / 1E06F;
        float voltagePower = mVoltage / 1000.0F;
        float power = voltagePower * reciprocalPower;
        return String.valueOf(power);
    }
}
