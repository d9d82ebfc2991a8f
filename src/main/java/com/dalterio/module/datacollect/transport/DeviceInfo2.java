/*
 * Reads device details for collected events: the CPU ABI, an Android version label and the system
 * locale, as static lookups that keep no state.
 */
package com.dalterio.module.datacollect.transport;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * 额外的设备信息采集
 */
public class DeviceInfo2 {

    public static String getCpuAbi() {
        String cpuAbi = "x86";
        try {
            // 优先使用系统支持的ABI列表
            String[] supportList = Build.SUPPORTED_ABIS;
            // SUPPORTED_ABIS lists the preferred ABI first, so index 0 is the device's primary
            // ABI; the getprop path runs only when the list is empty.
            if (supportList.length > 0) {
                return supportList[0];
            }
            // 通过读取系统属性再判断
            Process process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String result = bufferedReader.readLine();
            // x86 is tested first, so x86_64 also maps to x86; if readLine returns null, contains
            // throws and the catch gives armeabi.
            if (result.contains("x86")) {
                cpuAbi = "x86";
            } else if (result.contains("armeabi-v7a")) {
                cpuAbi = "armeabi-v7a";
            } else if (result.contains("arm64-v8a")) {
                cpuAbi = "arm64-v8a";
            } else {
                cpuAbi = "armeabi";
            }
        } catch (Exception e) {
            cpuAbi = "armeabi";
        }
        if (!TextUtils.isEmpty(cpuAbi)) {
            return cpuAbi;
        } else {
            return "armeabi";
        }
    }


    public static String getAndroidVersion() {
        // Android 13 reports release "13", for example, which gives "android13".
        return "android" + Build.VERSION.RELEASE;
    }

    public static Locale getLocale() {
        return getLocaleFromConfig(Resources.getSystem().getConfiguration());
    }

    /**
     * 根据Configuration获取当前应用语言区域
     */
    private static Locale getLocaleFromConfig(Configuration config) {
        // 7.0及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the locale list is ordered by the user's preference, so index 0 is the
            // top choice.
            return config.getLocales().get(0);
        }
        // 7.0以下版本
        else {
            return config.locale;
        }
    }
}
