/*
 * Finds the running process's name from three sources in turn: the API 28 static, the activity
 * manager's list matched by pid, then the app's declared process name.
 */
package com.dalterio.open.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Name of the process this code runs in.
 */
public class ProcessUtils {
    public static String getCurrentProcessName(Context context) {
        // Application.getProcessName exists only from API 28; a null or empty result falls through
        // to the lookups below.
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null && name.length() > 0) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        }
        // Reached when the service, the list or a pid match is missing; this is the name declared
        // for the app, not read from the running process.
        return context.getApplicationInfo().processName;
    }
}
