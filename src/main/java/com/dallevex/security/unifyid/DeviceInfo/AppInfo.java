/*
 * Gathers app-level facts: installed package lists with versions, an application id, the host
 * app's version name, install and update times, a fixed SDK version string and a dev-mode flag.
 * Package lists are delimited strings with one "package&&version;" entry per app. Some results are
 * wrapped in JSON maps by a Gson with HTML escaping turned off. getAppId caches its result in a
 * static field.
 */
package com.dallevex.security.unifyid.DeviceInfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dallevex.berry.utils.SystemInfoUtils;
import com.dallevex.security.utils.AndroidUtils;
import com.hy.HyDeviceProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AppInfo {

    /**
     * Cache for getAppId; null or empty means it has not been computed yet. Access is not
     * synchronized, so racing first calls may each compute the same value.
     */
    static private String appId;

    /**
     * Splits packages by FLAG_SYSTEM. System apps go to systemAppPackageName; the rest go to
     * thirdAppPackageName, with their labels in thirdAppLabels in the same order. For example, a
     * non-system app "a.b" at version "2.0" labelled "B" adds "a.b&&2.0;" and "B;". A missing
     * version gives "a.b&&;".
     */
    public static String getApplist2(Context ctx) {

        PackageManager pManager = ctx.getPackageManager();
        List<PackageInfo> packages = SystemInfoUtils.getInstalledPackages(pManager, 0);
        String system_apk = "";
        String third_apk = "";
        String third_apps = "";
        String info = "";
        String version = "";
        String packageName = "";
        String application_name = "";

        for (int i = 0; i < packages.size(); i++) {

            PackageInfo packageInfo = packages.get(i);
            packageName = packageInfo.packageName;
            version = packageInfo.versionName;
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;

            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                system_apk += packageName + "&&";
                if (version == null || version.length() == 0)
                    system_apk += ";";
                else
                    system_apk += version + ";";
            } else {
                // Reset for each app, so a failed label lookup records an empty label rather than
                // the previous app's. This keeps thirdAppLabels aligned entry by entry with
                // thirdAppPackageName.
                application_name = "";
                try {
                    application_name = pManager.getApplicationLabel(applicationInfo).toString();
                } catch (Exception e) {

                }

                third_apps += application_name + ";";
                third_apk += packageName + "&&";
                if (version == null || version.length() == 0)
                    third_apk += ";";
                else
                    third_apk += version + ";";

            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("systemAppPackageName", system_apk);
        map.put("thirdAppPackageName", third_apk);
        map.put("thirdAppLabels", third_apps);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        info = gson.toJson(map);
        return info;
    }


    /**
     * Lists every installed package, system and third-party together, as concatenated
     * "package&&version;" entries. It returns "unknown" when the package list is null and an empty
     * string when the list has no packages.
     */
    public static String getApplist(Context ctx) {

        PackageManager pManager = ctx.getPackageManager();
        List<PackageInfo> packages = SystemInfoUtils.getInstalledPackages(pManager, 0);
        if (packages == null) {
            return "unknown";
        }
        String apps = "";
        String apk = "";
        String version = "";
        for (int i = 0; i < packages.size(); i++) {

            PackageInfo packageInfo = (PackageInfo) packages.get(i);
            apk = packageInfo.packageName; // 获取应用的包名
            version = packageInfo.versionName; // 获取版本号
            String application_name = packageInfo.applicationInfo.name; // 获取应用名称

            apps += apk + "&&";
            if (version == null || version.length() == 0)
                apps += ";";
            else
                apps += version + ";";
        }
        return apps;

    }


    /**
     * Returns the cached value if it is non-empty. Otherwise a few fixed package names map to
     * fixed ids, and one branch matches by substring, so any package name containing that text
     * gets the same id. All other packages use the HY_APPID meta-data, or the package name itself
     * when that entry is null or empty.
     */
    public static String getAppId() {
        if (appId != null && !appId.isEmpty()) {
            return appId;
        }
        Context pContext = AndroidUtils.getContext();
        String packageName = pContext.getPackageName();
        if (packageName.equals("com.duowan.kiwi")) {
            appId = "5008";
        } else if (packageName.equals("com.duowan.live")) {
            appId = "5109";
        } else if (packageName.equals("com.dallevex.nimo") || packageName.contains("com.dallevex.nimogameassist")) {
            appId = "1005";
        } else if (packageName.equals("com.hucheng.lemon")) {
            appId = "350001";
        } else if (packageName.equals("com.dallevex.fig")) {
            appId = "5192";
        } else {
            String temId = AndroidUtils.getMetaData(pContext, "HY_APPID");
            if (temId == null || temId.isEmpty()) {
                appId = packageName;
            } else {
                appId = temId;
            }
        }
        return appId;
    }


    /**
     * Returns null, after printing the trace, if the package manager cannot find the app's own
     * package.
     */
    public static String getAppVersionName() {
        Context ctx = AndroidUtils.getContext();
        PackageManager manager = ctx.getPackageManager();
        String versionName = null;
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Both times start at -1, so a failed lookup yields "unknown" for each field. Formatting uses
     * SimpleDateFormat's default time zone and locale, so the same timestamp can print differently
     * on different devices.
     */
    public static String getAppInstallInfo(Context ctx) {

        long installTime = -1;
        long updateTime = -1;

        try {
            PackageInfo packageInfo = ctx.getApplicationContext().getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            installTime = packageInfo.firstInstallTime;
            updateTime = packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String installTimeStr = "unknown";
        String updateTimeStr = "unknown";
        HashMap<String, String> map = new HashMap<>();

        // Only negative values count as unknown; zero is formatted as a normal timestamp.
        if (installTime < 0) {
            installTimeStr = "unknown";
        } else {
            Date installDate = new Date(installTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            installTimeStr = dateFormat.format(installDate);
        }

        if (updateTime >= 0) {
            Date updateDate = new Date(updateTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            updateTimeStr = dateFormat.format(updateDate);
        }

        map.put("app_first_install_time",installTimeStr);
        map.put("app_update_time",updateTimeStr);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(map);
        return json;

    }

    public static String getSDKVersionName() {
        // Hard-coded rather than read from BuildConfig.VERSION_NAME, so the two values must be
        // changed together.
        return "1.14.29";
    }

    public static long isDevMode() {
        // Turns the boolean from HyDeviceProxy.getDevMode() into 1 or 0 as a long.
        return HyDeviceProxy.getDevMode() ? 1 : 0;
    }
}
