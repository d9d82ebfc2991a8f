/*
 * Watches connectivity changes and pushes a coarse status string ("wifi", "mobile_data" or
 * "offline") into the SDK singleton through setNetworkStatus. The constructor finds the
 * application context by reflection, gets the ConnectivityManager and registers one callback.
 * onAvailable reports the transport of the network that just came up. onLost rescans the remaining
 * networks to decide what is still usable. If no context can be found, the constructor returns
 * early and registers nothing.
 */
package com.dallevex.security.hydeviceid;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

import com.dallevex.security.DeviceFingerprintSDK;

public class NetworkMonitor {

    /**
     * Created lazily under the class lock in getInstance. The constructor is public, so other code
     * can still create and register extra monitors.
     */
    private static NetworkMonitor instance = null;
    /**
     * Stays null when no context was found. The callbacks read it only after registration, and
     * registration happens only once this field is set.
     */
    private ConnectivityManager connectivityManager = null;
    private ConnectivityManager.NetworkCallback networkCallback = null;

    /**
     * Synchronized so that concurrent first calls create, and so register, only one monitor.
     */
    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    /**
     * registerNetworkCallback and NetworkCallback need API level 21. The annotation only silences
     * lint and adds no runtime check.
     */
    @TargetApi(21)
    public NetworkMonitor() {
        Context context = getApplicationContext();
        if (context == null) {
            return;
        }
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            //使用 @TargetApi(29) 注解解决onAvailable报错
            @TargetApi(29)
            @Override
            public void onAvailable(Network network) {
                //链接上网络时
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                // The network can already be gone when the callback runs, in which case its
                // capabilities are null and no update is sent.
                if (networkCapabilities == null) {
                    return;
                }
                // Wi-Fi takes priority when both transports are reported. Any other transport
                // sends no update at all, so the last status stays in place.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    //wifi状态
                    Log.d("realtime_network_change", "wifi");
                    DeviceFingerprintSDK.getInstance().setNetworkStatus("wifi");
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    //移动流量
                    Log.d("realtime_network_change", "mobile_data");
                    DeviceFingerprintSDK.getInstance().setNetworkStatus("mobile_data");
                }
            }

            @Override
            public void onLost(Network network) {
                //没有可用网络的时候调用
                String status = "offline";
                // The lost network can still appear in getAllNetworks, so it is skipped by
                // equality. If no other network has internet capability, the default "offline" is
                // reported.
                for (Network other : connectivityManager.getAllNetworks()) {
                    if (other.equals(network)) {
                        continue;
                    }
                    NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(other);
                    if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        continue;
                    }
                    // Finding Wi-Fi ends the scan at once; cellular is only remembered, so a later
                    // Wi-Fi network still wins. For example, [lost, cellular, wifi] gives "wifi"
                    // and [lost, cellular] gives "mobile_data".
                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        status = "wifi";
                        break;
                    } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        status = "mobile_data";
                    }
                }
                Log.d("realtime_network_change", status);
                DeviceFingerprintSDK.getInstance().setNetworkStatus(status);
            }
        };
        // Uses a request with the builder's default settings and no transport restriction, so both
        // Wi-Fi and cellular networks reach the callback.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    /**
     * Tries ActivityThread.currentActivityThread().getApplication() first, then
     * AppGlobals.getInitialApplication(), both through reflection. Both steps share one try block,
     * so an exception in the first step skips the second one and null is returned.
     */
    public Context getApplicationContext() {
        Context ctx = null;
        try {
            Class<?> activityThreadClass =
                    Class.forName("android.app.ActivityThread");
            Object activityThread =
                    activityThreadClass.getMethod("currentActivityThread").invoke(null);
            if (activityThread != null) {
                Object application =
                        activityThreadClass.getMethod("getApplication")
                                .invoke(activityThread);
                // A null or non-Application result here falls through to the AppGlobals lookup.
                if (application instanceof Application) {
                    return ((Application) application).getApplicationContext();
                }
            }

            Class<?> appGlobalClass =
                    Class.forName("android.app.AppGlobals");
            Object application =
                    appGlobalClass.getMethod("getInitialApplication")
                            .invoke(null);
            if (application instanceof Application) {
                ctx = ((Application) application).getApplicationContext();
            }
        } catch (Exception ignored) {
        }
        return ctx;
    }
}
