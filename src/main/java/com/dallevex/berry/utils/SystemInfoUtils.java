/*
 * Wraps Android system queries (settings, telephony, Wi-Fi, clipboard, package manager, location,
 * network interfaces) in static methods that cache each answer so repeated calls reach the system
 * less often. Values fixed for the process, such as android id, brand and model, use
 * double-checked locking. Telephony and BSSID reads use AtomicBoolean flags that latch a cached
 * value. Running processes, installed applications, network interfaces, last known location and
 * the clipboard are refreshed only after a millisecond window measured against an AtomicLong
 * timestamp, where 0 means never read. Wi-Fi info is held until a broadcast receiver, registered
 * on the first read, clears it. Several methods return fixed empty values without querying; every
 * Object provider parameter is ignored.
 */
package com.dallevex.berry.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.Criteria;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.ark.ArkDebug;
import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.util.Log2;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 统一的接口获取系统属性，简化流程，减少系统调用
 */
public class SystemInfoUtils {

    private static final String TAG = "SystemInfoUtils";

    // 获取imei
    private static final Object sImeiLock = new Object();
    private static volatile String sImei;

    // 获取androidId
    private static final Object sAndroidIdLock = new Object();
    /**
     * Volatile so the unsynchronized fast path in getAndroidId sees a fully published value; null
     * means not yet read or the system returned null.
     */
    private static volatile String sAndroidId;

    // 获取model
    private static final Object sModelLock = new Object();
    private static volatile String sModel;

    // 获取Brand
    private static final Object sBrandLock = new Object();
    private static volatile String sBrand;

    // hardware address
    private static final AtomicLong sHardwareAddressLock = new AtomicLong(0);
    private static volatile byte[] sHardwareAddress;
    // mac address
    private static volatile String sMacAddress = null;
    private static final AtomicLong sMacAddressLock = new AtomicLong(0);

    /**
     * Each flag turns true once its matching sCacheOf field holds the answer to return;
     * getSimOperator and getBSSID leave theirs false while the result is empty, so those two are
     * retried.
     */
    private static final AtomicBoolean sLockOfSimOperatorName = new AtomicBoolean(false);
    private static final AtomicBoolean sLockOfSimOperator = new AtomicBoolean(false);
    private static final AtomicBoolean sLockOfSimCountryIso = new AtomicBoolean(false);
    private static final AtomicBoolean sLockOfSubscriberId = new AtomicBoolean(false);
    private static final AtomicBoolean sLockOfBSSID = new AtomicBoolean(false);

    private static volatile String sCacheOfSimOperatorName;
    private static volatile String sCacheOfSimOperator;
    private static volatile String sCacheOfSimCountryIso;
    private static volatile String sCacheOfSubscriberId;
    private static volatile String sCacheOfBSSID;


    /**
     * Written and read without locking; replaced at most once per DEFAULT_TIME_INTERVAL by
     * getRunningAppProcesses, and may hold null if the system returned null.
     */
    private static List<ActivityManager.RunningAppProcessInfo> mAppProcess;
    private static final AtomicLong mAppProcessLock = new AtomicLong(0);
    private static List<PackageInfo> mInstalledPackagesCache;
    /**
     * 5 * 1000 * 60 = 300000 ms, five minutes; the refresh window shared by getNetworkInterfaces,
     * getRunningAppProcesses and getLastKnownLocation.
     */
    private static int DEFAULT_TIME_INTERVAL = 5 * 1000 * 60;
    /**
     * 9999 ms window for getConnectionInfo: a call 10000 ms after the last query re-queries, one
     * 9999 ms after does not.
     */
    private static int GET_CONNECTION_INFO_TIME_INTERVAL = 9999;
    private static int GET_CONNECTION_INFO_TIME_INTERVAL_FOR_SUB_PROC = 30 * 1000;
    /**
     * 4000 ms clipboard window, used by getPrimaryClip and hasPrimaryClip only while no
     * IDynamicConfigProvider is installed.
     */
    public static int ACCESS_CLIPBOARD_TIME_INTERVAL = 4 * 1000;
    /**
     * 300000 ms refresh window for getInstalledApplicationsInner when no IDynamicConfigProvider is
     * installed.
     */
    public static int DEFAULT_INSTALL_PACKAGE_INTERVAL = 5 * 1000 * 60;
    /**
     * Time in ms of the last getInstalledApplications refresh; 0 forces the next call to query.
     */
    private static final AtomicLong mPmsLock = new AtomicLong(0);

    /**
     * Cache for getWifiInfo; sWifiChangedRunnable sets it back to null on Wi-Fi broadcasts so the
     * next call re-queries.
     */
    private static volatile WifiInfo sWifiInfo = null;
    private static final Object sWifiInfoLock = new Object();
    /**
     * Separate from sWifiInfo: used only by getConnectionInfo and not cleared by the Wi-Fi
     * receiver.
     */
    private static WifiInfo sWifiInfoCache;
    private static String mSimSerialNumberCache;
    private static String mLine1NumberCache;
    /**
     * Null until initNewConfig is called; each reader checks for null and falls back to the static
     * defaults.
     */
    private static IDynamicConfigProvider sIDynamicConfigProvider = null;
    private static volatile List<NetworkInterface> sNetInterfaces = null;
    private static final AtomicLong sNetInterfacesLock = new AtomicLong(0);
    /**
     * Counters that let requestLocationUpdates and removeUpdates forward only one call each for
     * the life of the process; they are never reset.
     */
    private static AtomicInteger sCallCntOf_requestLocationUpdates = new AtomicInteger(0);
    private static AtomicInteger sCallCntOf_removeUpdates = new AtomicInteger(0);
    /**
     * The listener from the single forwarded requestLocationUpdates call; removeUpdates forwards
     * only when handed this same instance.
     */
    private static volatile LocationListener sRequestedLocationListener;

    private static List<ApplicationInfo> mInstalledApplicationsCache;

    private static String KEY_HAS_USER_AGREE_POLICY = "key_has_user_agree_Policy";
    /**
     * Time in ms of the last location refresh; starting at 0 makes the first getLastKnownLocation
     * call replace the initial Location below.
     */
    private static final AtomicLong sLastKnownLocationLock = new AtomicLong(0);
    private static Location sLastKnownLocation = new Location("");

    public static String getDeviceId(Object provider) {
        // Delegates to getDeviceId(), which returns "" without querying the system.
        return getDeviceId();
    }

    public static String getDeviceId(Object provider, int sim) {
        // The sim index is ignored; the result is the same "" as the other overloads.
        return getDeviceId();
    }

    /**
     * Double-checked locking: the volatile read skips the lock once a value exists; inside the
     * lock getValueFromSelfProcess is always true, so only the null check decides. If Settings
     * returns null the field stays null and every later call queries again.
     */
    public static String getAndroidId() {
        if (sAndroidId != null) {
            return sAndroidId;
        }

        synchronized (sAndroidIdLock) {
            if (sAndroidId == null && getValueFromSelfProcess()) {
                sAndroidId = getAndroidIdInner(BaseApplicationLike.application);
            }
        }
        // Reached only on the slow path, so a cached id is never logged.
        Log2.logInfo(TAG, "getAndroidId:" + sAndroidId);
        return sAndroidId;

    }

    private static String getAndroidIdInner(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Both getMacAddress overloads return "" and read no hardware address.
     */
    @Deprecated
    public static String getMacAddress() { return ""; }

    public static String getMacAddress(Object o){
        return "";
    }

    private static String getMacAddressInner(Context context) {
        return "";
    }

    /**
     * Returns a new one-byte array (holding 0) on each call without reading any interface.
     */
    public static byte[] getHardwareAddress(Object provider) {
        return new byte[1];
    }

    /**
     * Build.BRAND is read once through DeviceBuildInfo and kept in sBrand; getModel below follows
     * the same scheme for Build.MODEL.
     */
    public static String getBrand() {
        if (sBrand != null) {
            return sBrand;
        }
        synchronized (sBrandLock) {
            if (sBrand == null) {
                sBrand = DeviceBuildInfo.brand;
            }
        }
        return sBrand;
    }

    public static String getModel() {
        if (sModel != null) {
            return sModel;
        }
        synchronized (sModelLock) {
            if (sModel == null) {
                sModel = DeviceBuildInfo.model;
            }
        }
        return sModel;
    }

    /**
     * Queries the operator name at most once: the flag is set even when the result is empty, so an
     * empty or failed read is cached as "" for the rest of the process.
     */
    public static String getSimOperatorName(Object provider) {
        if (!sLockOfSimOperatorName.get()) {
            try {
                TelephonyManager tm = ((TelephonyManager) BaseApplicationLike.application.getSystemService(Context.TELEPHONY_SERVICE));
                if (tm != null) {
                    sCacheOfSimOperatorName = tm.getSimOperatorName();
                }
            } catch (Exception e) {
                // Exceptions from the telephony service are logged and swallowed; the cache then
                // falls back to "" below.
                Log2.logInfo(TAG, "getSimOperatorName E:" + e, e);
            }
            if (TextUtils.isEmpty(sCacheOfSimOperatorName)) {
                sCacheOfSimOperatorName = "";
            }
            sLockOfSimOperatorName.set(true);
        }
        return sCacheOfSimOperatorName;
    }

    /**
     * Unlike getSimOperatorName, an empty result is not latched: with no SIM each call queries
     * again and returns "", while the first non-empty value is kept for good.
     */
    public static String getSimOperator(Object provider) {
        if (!sLockOfSimOperator.get()) {
            try {
                TelephonyManager tm = ((TelephonyManager) BaseApplicationLike.application.getSystemService(Context.TELEPHONY_SERVICE));
                if (tm != null) {
                    sCacheOfSimOperator = tm.getSimOperator();
                }
            } catch (Exception e) {
                Log2.logInfo(TAG, "getSimOperator E:" + e, e);
            }
            if (TextUtils.isEmpty(sCacheOfSimOperator)) {
                sCacheOfSimOperator = "";
                // 取不到时不缓存，下次调用再尝试获取
                sLockOfSimOperator.set(false);
            } else {
                sLockOfSimOperator.set(true);
            }
        }
        Log2.logInfo(TAG, "getSimOperator result :" + sCacheOfSimOperator);
        return sCacheOfSimOperator;
    }

    /**
     * Same one-shot scheme as getSimOperatorName: an empty first result is cached as ""
     * permanently.
     */
    public static String getSimCountryIso(Object provider) {
        if (!sLockOfSimCountryIso.get()) {
            try {
                TelephonyManager tm = ((TelephonyManager) BaseApplicationLike.application.getSystemService(Context.TELEPHONY_SERVICE));
                if (tm != null) {
                    sCacheOfSimCountryIso = tm.getSimCountryIso();
                }
            } catch (Exception e) {
                Log2.logInfo(TAG, "getSimCountryIso E:" + e, e);
            }
            if (TextUtils.isEmpty(sCacheOfSimCountryIso)) {
                sCacheOfSimCountryIso = "";
            }
            sLockOfSimCountryIso.set(true);
        }
        return sCacheOfSimCountryIso;
    }

    /**
     * Never queries the system; sCacheOfSubscriberId is assigned only here, so the result is
     * always "".
     */
    public static String getSubscriberId(Object provider) {
        if (!sLockOfSubscriberId.get()) {
            if (TextUtils.isEmpty(sCacheOfSubscriberId)) {
                sCacheOfSubscriberId = "";
            }
            sLockOfSubscriberId.set(true);
        }
        return sCacheOfSubscriberId;
    }

    /**
     * Reads the BSSID through the cached getWifiInfo; the flag is set only for a non-empty BSSID,
     * and once set it stays, so later Wi-Fi changes that clear sWifiInfo do not update this value.
     */
    public static String getBSSID(Object provider) {
        if (!sLockOfBSSID.get()) {
            try {
                WifiInfo wifiInfo = SystemInfoUtils.getWifiInfo(BaseApplicationLike.application);
                if (wifiInfo != null) {
                    sCacheOfBSSID = wifiInfo.getBSSID();
                }
            } catch (Exception e) {
                Log2.logError(TAG, "getBSSID error:", e);
            }
            if (TextUtils.isEmpty(sCacheOfBSSID)) {
                sCacheOfBSSID = "";
            } else {
                sLockOfBSSID.set(true);
            }
        }
        return sCacheOfBSSID;
    }

    /**
     * 设备信息，可分享使用。
     */
    private static class DeviceBuildInfo {
        /**
         * Build fields are copied when this nested class is first initialized, which happens on
         * the first getBrand or getModel call.
         */
        static final String model = Build.MODEL;
        static final String brand = Build.BRAND;
    }

    /**
     * Always true, so getAndroidId always reads Settings when its cache is null.
     */
    private static boolean getValueFromSelfProcess() {
        return true;
    }

    /**
     * ANDROID_ID requests are served from the cached getAndroidId and ignore cr; any other name
     * goes straight to Settings.Secure on each call.
     */
    public static String getString(ContentResolver cr, String name) {
        if (Settings.Secure.ANDROID_ID.equals(name)) {
            return getAndroidId();
        }
        return Settings.Secure.getString(cr, name);
    }

    /**
     * Double-checked locking around the Wi-Fi query; a null result leaves sWifiInfo null so the
     * next call retries. The receiver is created and registered once, inside the lock, on the
     * first slow-path call, whatever that query returned.
     */
    public static WifiInfo getWifiInfo(Object provider) {
        if (sWifiInfo == null) {
            synchronized (sWifiInfoLock) {
                if (sWifiInfo == null) {
                    sWifiInfo = getWifiInfoInner(BaseApplicationLike.application);
                    Log2.logInfo(TAG, "getWifiInfo Success");
                    if (sWifiChangeReceiver == null) {
                        sWifiChangeReceiver = new WifiChangeReceiver();
                        registerWifiChangeReceiver(sWifiChangeReceiver);
                    }
                }
            }
        }
        return sWifiInfo;

    }

    /**
     * Any Throwable, including a failed cast or a null service, is logged and turns into a null
     * result.
     */
    private static WifiInfo getWifiInfoInner(Context context) {
        WifiInfo wifiInfo = null;
        try {
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiMan.getConnectionInfo();
        } catch (Throwable e) {
            Log.d(TAG, "getWifiInfoInner E:" + e, e);
            Log2.logInfo(TAG, "getWifiInfoInner E: " + e, e);
        }

        return wifiInfo;
    }


    /**
     * Logs a stack trace to record the caller. Nothing here fills mInstalledPackagesCache, so it
     * returns one empty ArrayList created on first use and shared by all callers, who see each
     * other's changes.
     */
    public static List<PackageInfo> getInstalledPackagesCache() {
        String errorMsg = "getInstalledPackagesCache stack: ";
        Throwable throwable = new Throwable();
        throwable.fillInStackTrace();
        Log2.logInfo("SystemInfoTag", errorMsg, throwable);

        if (null == mInstalledPackagesCache) {
            ArkDebug.logDebug("SystemInfoUtils getInstalledPackagesCache is null");
            mInstalledPackagesCache = new ArrayList<>();
        }
        return mInstalledPackagesCache;
    }

    /**
     * Logs the caller's stack and returns a new empty list; flags is ignored and the package
     * manager is not asked.
     */
    public static List<PackageInfo> getInstalledPackages(Object provider, int flags) {
        String errorMsg = "getInstalledPackages stack: ";

        Throwable throwable = new Throwable();
        throwable.fillInStackTrace();
        Log2.logInfo("SystemInfoCallTag", errorMsg, throwable);

        List<PackageInfo> installedPackages = new ArrayList<>();

        return installedPackages;
    }

    /**
     * Returns a new empty list without querying the package manager.
     */
    public static List<ResolveInfo> queryIntentActivities(Object provider, Intent intent, int flags) {
        Log2.logInfo(TAG, "queryIntentActivities: ");
        return new ArrayList<>();
    }

    /**
     * Always returns null without asking the package manager.
     */
    public static String getInstallerPackageName(Object provider, String packageName) {
        return null;
    }

    /**
     * 设置clipboard，
     *
     * @param provider
     * @param clip
     */
    public static void setPrimaryClip(Object provider, ClipData clip) {
        // 初始化数据
        mCacheOfClipData = null;
        // 设为1而不是0，下次读取时立即重新获取，但不按首次访问处理
        mPreRealGetClipDataTime.set(1);
        // The same reset for hasPrimaryClip: with the timestamp at 1, |now - 1| exceeds any
        // realistic interval, so the next call queries, and because the value is not 0 it records
        // now rather than now plus the interval.
        mPreRealCallHasPrimaryClipTime.set(1);
        // Runs after the caches are cleared, so a reader that passes the check afterwards reads
        // the clip set here.
        setPrimaryClipUncheckInner(clip);
    }


    /**
     * 直接设置剪切板内容
     *
     * @param clip
     */
    private static void setPrimaryClipUncheckInner(ClipData clip) {
        ((ClipboardManager) BaseApplicationLike.application.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
    }

    /**
     * Time in ms of the last real clipboard read; 0 means never, and after the first read it holds
     * a time one interval in the future.
     */
    private static final AtomicLong mPreRealGetClipDataTime = new AtomicLong(0);
    private static final AtomicLong mPreRealCallHasPrimaryClipTime = new AtomicLong(0);
    /**
     * Clipboard caches, written only inside the synchronized blocks of getPrimaryClip and
     * hasPrimaryClip.
     */
    private static ClipData mCacheOfClipData;
    private static boolean mCacheHasPrimaryClip;

    /**
     * 尽量别用这个
     *
     * @param provider
     * @return
     */
    public static ClipData getPrimaryClip(Object provider) {
        // Defaults apply until a provider is installed; with one, both the on/off switch and the
        // interval come from it on every call.
        boolean isPrimaryClipEnabled = true;
        long aChardTime = ACCESS_CLIPBOARD_TIME_INTERVAL;
        if (sIDynamicConfigProvider != null) {
            isPrimaryClipEnabled = sIDynamicConfigProvider.isPrimaryClipEnabled();
            aChardTime = sIDynamicConfigProvider.getClipboardAccessInterval();
        }

        // When disabled, null is returned and neither the cache nor the timestamp changes.
        if (!isPrimaryClipEnabled) {
            return null;
        }

        long currentTime = System.currentTimeMillis();
        long preRealGetClipDataTimeValue = mPreRealGetClipDataTime.get();
        // Math.abs makes a timestamp in the future count too. Example with 4000 ms: first call at
        // t reads and stores t+4000; a call at t+3000 gives 1000 and returns the cache; the next
        // real read comes only after t+8000.
        if (Math.abs(currentTime - preRealGetClipDataTimeValue) > aChardTime) {
            synchronized (mPreRealGetClipDataTime) {
                // The first read pushes the timestamp one interval ahead, doubling the first quiet
                // window; Math.max keeps it at currentTime if the interval is negative.
                if (0 == preRealGetClipDataTimeValue) {
                    mPreRealGetClipDataTime.set(Math.max(aChardTime + currentTime, currentTime));
                } else {
                    mPreRealGetClipDataTime.set(currentTime);
                }

                // The cache is refreshed inside the lock, after the timestamp, so concurrent
                // callers that see the new timestamp return the cache.
                mCacheOfClipData = getClipDataUncheckInner();
            }
        }
        return mCacheOfClipData;
    }

    /**
     * 尽量别用这个
     *
     * @return
     */
    private static ClipData getClipDataUncheckInner() {
        return ((ClipboardManager) BaseApplicationLike.application.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
    }

    /**
     * Same timing scheme as getPrimaryClip, but with no on/off switch: the clipboard is queried
     * even when isPrimaryClipEnabled is false.
     */
    public static boolean hasPrimaryClip(Object provider) {
        long currentTime = System.currentTimeMillis();
        long preRealCallHasPrimaryClipValue = mPreRealCallHasPrimaryClipTime.get();
        long aCharkTime = ACCESS_CLIPBOARD_TIME_INTERVAL;
        if (sIDynamicConfigProvider != null) {
            aCharkTime = sIDynamicConfigProvider.getClipboardAccessInterval();
        }
        if (Math.abs(currentTime - preRealCallHasPrimaryClipValue) > aCharkTime) {
            Log2.logInfo(TAG, "timeout, get new hasPrimaryClip value");
            synchronized (mPreRealCallHasPrimaryClipTime) {
                if (0 == preRealCallHasPrimaryClipValue) {
                    mPreRealCallHasPrimaryClipTime.set(Math.max(aCharkTime + currentTime, currentTime));
                } else {
                    mPreRealCallHasPrimaryClipTime.set(currentTime);
                }

                Log2.logInfo(TAG, "before mCacheHasPrimaryClip=" + mCacheHasPrimaryClip);
                mCacheHasPrimaryClip = hasPrimaryClipUnCheckInner();
                Log2.logInfo(TAG, "after mCacheHasPrimaryClip=" + mCacheHasPrimaryClip);
            }
        }
        return mCacheHasPrimaryClip;
    }

    private static boolean hasPrimaryClipUnCheckInner() {
        return ((ClipboardManager) BaseApplicationLike.application.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip();
    }

    /**
     * Bound to the main looper, so the Wi-Fi cache reset always runs on the main thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Dropping sWifiInfo makes the next getWifiInfo call query the system again.
     */
    private static final Runnable sWifiChangedRunnable = new Runnable() {
        @Override
        public void run() {
            if (sWifiInfo != null) {
                sWifiInfo = null;
            }
        }
    };
    private static WifiChangeReceiver sWifiChangeReceiver;

    /**
     * Turns Wi-Fi state and network state broadcasts into a reset of the cached WifiInfo.
     */
    private static class WifiChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log2.logDebug(TAG, "wifi change onReceive,action:" + action);

            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // Removing any pending reset before posting means a burst of broadcasts leaves
                    // at most one reset queued.
                    sMainHandler.removeCallbacks(sWifiChangedRunnable);
                    sMainHandler.post(sWifiChangedRunnable);
                    break;
            }
        }
    }

    /**
     * Registered on the application object for the two actions the receiver handles.
     */
    private static void registerWifiChangeReceiver(BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        BaseApplicationLike.application.registerReceiver(receiver, intentFilter);
    }

    /**
     * Time-gated cache independent of getWifiInfo. The timestamp starts at 0, so the first call
     * queries; with 9999 ms, calls at t+5000 get the cache and a call at t+10000 queries again.
     */
    public static WifiInfo getConnectionInfo(Object provider) {
        WifiInfo wifiInfo = null;

        long currentTime = System.currentTimeMillis();

        int aCharkTime = GET_CONNECTION_INFO_TIME_INTERVAL;

        if (Math.abs(currentTime - sGetConnectionInfoTime.get()) > aCharkTime) {
            synchronized (sGetConnectionInfoTime) {
                // The timestamp is set before querying, so a failed query still blocks new queries
                // for 9999 ms and its null result is returned from the cache.
                sGetConnectionInfoTime.set(currentTime);
                wifiInfo = getConnectionInfoUncheck();
                sWifiInfoCache = wifiInfo;
            }
        } else {
            wifiInfo = sWifiInfoCache;
        }
        return wifiInfo;
    }

    /**
     * Any Throwable from the Wi-Fi service is logged and gives null.
     */
    private static WifiInfo getConnectionInfoUncheck() {
        WifiInfo wifiInfo = null;

        try {
            WifiManager wifiMan = (WifiManager) BaseApplicationLike.application.getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiMan.getConnectionInfo();

        } catch (Throwable e) {
            Log.d(TAG, "getConnectionInfoUncheck E:" + e, e);
            Log2.logInfo(TAG, "getConnectionInfoUncheck E: " + e, e);
        }
        return wifiInfo;
    }

    /**
     * Time in ms of the last real getConnectionInfo query; 0 forces a query on the first call.
     */
    private static final AtomicLong sGetConnectionInfoTime = new AtomicLong(0);


    /**
     * Always returns "" without querying telephony.
     */
    public static String getDeviceId() {
        String imei = "";

        return imei;
    }

    private static String getDeviceIdInner() {
        return "";
    }

    /**
     * Set on the first getSimSerialNumber call; after that the cached value is returned.
     */
    private static final AtomicBoolean mPhonyLock1 = new AtomicBoolean(false);

    public static String getSimSerialNumber(Object provider) {
        return getSimSerialNumber();
    }

    /**
     * getAndSet lets only the first caller run the body; the cached serial number is "" because no
     * system read is made.
     */
    public static String getSimSerialNumber() {
        if (mPhonyLock1.getAndSet(true)) {
            return mSimSerialNumberCache;
        }
        String simSerialNumber = "";

        mSimSerialNumberCache = simSerialNumber;

        return simSerialNumber;
    }

    private static final AtomicBoolean mPhonyLock2 = new AtomicBoolean(false);

    public static String getLine1Number(Object provider) {
        return getLine1Number();
    }

    // 只在首次调用时读取系统值，之后返回缓存
    public static String getLine1Number() {
        // On RuntimeException, such as a missing permission, the flag is cleared so the next call
        // retries, and the exception still reaches the caller; a null number from the system is
        // cached like any other value.
        if (mPhonyLock2.getAndSet(true)) {
            return mLine1NumberCache;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) BaseApplicationLike.application.getSystemService(Context.TELEPHONY_SERVICE);
            String line1Number = telephonyManager.getLine1Number();
            mLine1NumberCache = line1Number;
            return line1Number;
        } catch (RuntimeException e) {
            mPhonyLock2.set(false);
            throw e;
        }
    }

    /**
     * Refreshes the interface list at most every five minutes and returns a new Enumeration over
     * the cached list on each call, so callers iterate independently.
     */
    public static Enumeration<NetworkInterface> getNetworkInterfaces() {
        long preGetNetworkInterfacesVal = sNetInterfacesLock.get();
        long current = System.currentTimeMillis();
        Log2.logInfo(TAG, "getNetworkInterfaces:%s", preGetNetworkInterfacesVal);
        // A timestamp of 0 or less forces a query, so the first call always reads the interfaces.
        if (preGetNetworkInterfacesVal <= 0 || Math.abs(current - preGetNetworkInterfacesVal) >= DEFAULT_TIME_INTERVAL) {
            sNetInterfaces = getNetworkInterfacesInner();
            sNetInterfacesLock.set(current);
        }
        return Collections.enumeration(sNetInterfaces);
    }

    /**
     * A failed query is logged and yields an empty list, which getNetworkInterfaces then keeps for
     * the full five minutes.
     */
    private static List<NetworkInterface> getNetworkInterfacesInner() {
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
            Log2.logInfo(TAG, "getNetworkInterfacesInner:%s", interfaces);
        } catch (Exception e) {
            Log.i(TAG, "getNetworkInterfacesInner E:" + e, e);
            Log2.logInfo(TAG, "getNetworkInterfacesInner E:" + e, e);
        }

        return interfaces != null ? Collections.list(interfaces) : Collections.<NetworkInterface>emptyList();
    }

    /**
     * Same five-minute scheme as getNetworkInterfaces; a null list from the system is cached and
     * returned for the whole window.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(Object provider) {
        long preGetAppProcessVal = mAppProcessLock.get();
        long current = System.currentTimeMillis();
        if (preGetAppProcessVal <= 0 || Math.abs(current - preGetAppProcessVal) >= DEFAULT_TIME_INTERVAL) {
            mAppProcess = ((ActivityManager) BaseApplicationLike.application.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            mAppProcessLock.set(current);
        }
        return mAppProcess;
    }

    /**
     * Logs a stack trace to record the caller before the cached lookup.
     */
    public static List<ApplicationInfo> getInstalledApplications(Object provider, int flags) {
        String errorMsg = "getInstalledApplications stack: ";

        Throwable throwable = new Throwable();
        throwable.fillInStackTrace();
        Log2.logInfo("SystemInfoCallTag", errorMsg, throwable);
        return getInstalledApplicationsInner(flags);
    }

    /**
     * The flags of a call only matter when it triggers a refresh: within the window every caller
     * gets the list built with the earlier flags. Example with the 300000 ms default: a call at t
     * with 0 and one at t+60000 with other flags get the same list.
     */
    public static List<ApplicationInfo> getInstalledApplicationsInner(int flags) {
        long preGetPmsVal = mPmsLock.get();
        long current = System.currentTimeMillis();
        long timeInterval = DEFAULT_INSTALL_PACKAGE_INTERVAL;
        if (null != sIDynamicConfigProvider) {
            timeInterval = sIDynamicConfigProvider.getInstallPackageInterval();
        }

        if (preGetPmsVal <= 0 || Math.abs(current - preGetPmsVal) >= timeInterval) {
            mInstalledApplicationsCache = BaseApplicationLike.application.getPackageManager()
                    .getInstalledApplications(flags);
            mPmsLock.set(current);
        }
        return mInstalledApplicationsCache;
    }

    /**
     * Returns null without asking the LocationManager.
     */
    public static String getBestProvider(Object provider, Criteria criteria, boolean enabledOnly) {
        return null;
    }

    /**
     * 获取LastKnownLocation
     * 中间层代理
     */
    public static Location getLastKnownLocation(Object provider, String method) {
        // Forwards to the cached lookup; provider is ignored.
        return getLastKnownLocation(method);
    }

    /**
     * 获取LastKnownLocation
     */
    public static Location getLastKnownLocation(String method) {
        // Same five-minute scheme as getNetworkInterfaces; the location, null included, is reused
        // for any method argument until the window passes.
        long preGetLastKnownLocationVal = sLastKnownLocationLock.get();
        long current = System.currentTimeMillis();
        if (preGetLastKnownLocationVal <= 0 || Math.abs(current - preGetLastKnownLocationVal) >= DEFAULT_TIME_INTERVAL) {
            sLastKnownLocation = getLastKnownLocationInner(method);
            sLastKnownLocationLock.set(current);
        }
        return sLastKnownLocation;
    }

    // 在所有可用的provider中取精度最高的位置
    private static Location getLastKnownLocationInner(String method) {
        Location location = null;
        LocationManager locationManager = (
                (LocationManager) BaseApplicationLike.application.getSystemService(Context.LOCATION_SERVICE));
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location last;
            try {
                last = locationManager.getLastKnownLocation(provider);
            } catch (Exception e) {
                Log2.logError(TAG, "getLastKnownLocationInner error: ", e);
                last = null;
            }
            if (last != null && (location == null || last.getAccuracy() < location.getAccuracy())) {
                location = last;
            }
        }
        return location;
    }

    /**
     * Replaces the config source at once for later calls; passing null returns the clipboard and
     * installed-app logic to the static defaults.
     */
    public static void initNewConfig(IDynamicConfigProvider provider) {
        sIDynamicConfigProvider = provider;
    }

    /**
     * Supplies the clipboard switch and the clipboard and installed-app intervals in ms, read on
     * each call that uses them.
     */
    public static interface IDynamicConfigProvider {
        public abstract long getClipboardAccessInterval();

        public abstract boolean isPrimaryClipEnabled();

        public abstract long getInstallPackageInterval();
    }

    // 只有第一次调用会真正请求定位更新
    public static void requestLocationUpdates(Object provider, String method, long minTime, float minDistance, LocationListener listener) {
        Log2.logInfo(TAG, "requestLocationUpdates, skipped cause superwatch");
        // Because the counter is never reset, no further request is forwarded even after
        // removeUpdates; later listeners are silently dropped.
        if (sCallCntOf_requestLocationUpdates.getAndIncrement() > 0) {
            return;
        }
        // Stored before the system call, so removeUpdates recognizes the listener even if the
        // request below threw.
        sRequestedLocationListener = listener;
        try {
            ((LocationManager) BaseApplicationLike.application.getSystemService(Context.LOCATION_SERVICE))
                    .requestLocationUpdates(method, minTime, minDistance, listener);
        } catch (Throwable e) {
            Log2.logInfo(TAG, "requestLocationUpdates, e:" + e, e);
        }
    }

    /**
     * Returns false and registers nothing.
     */
    public static boolean registerGnssStatusCallback(Object provider, GnssStatus.Callback callback) {
        boolean result = false;
        Log2.logInfo(TAG, "registerGnssStatusCallback, skipped cause superwatch");
        return result;
    }

    /**
     * Does nothing beyond logging.
     */
    public static void unregisterGnssStatusCallback(Object provider, GnssStatus.Callback callback) {
        Log2.logInfo(TAG, "unregisterGnssStatusCallback, skipped cause superwatch");
    }

    // 只有第一次移除已注册监听的调用会真正移除定位更新
    public static void removeUpdates(Object provider, LocationListener listener) {
        Log2.logInfo(TAG, "removeUpdates, skipped cause superwatch");
        // Only the first call with the listener that requestLocationUpdates registered is
        // forwarded; other listeners were never registered through this class.
        if (listener == null || listener != sRequestedLocationListener
                || sCallCntOf_removeUpdates.getAndIncrement() > 0) {
            // Short-circuit order matters: a null or different listener returns before the counter
            // is touched, so such calls do not use up the single forwarded removal.
            return;
        }
        // The counter was consumed before this call, so a removal that throws here is not retried
        // by later calls.
        try {
            ((LocationManager) BaseApplicationLike.application.getSystemService(Context.LOCATION_SERVICE))
                    .removeUpdates(listener);
        } catch (Throwable e) {
            Log2.logInfo(TAG, "removeUpdates, e:" + e, e);
        }
    }

}
