/*
 * Serves as the public entry point for game-side tracking: static methods check their arguments
 * and forward to TrackDispatcher, which does the collection. initActive is the setup call. When
 * the host SDK class is absent, it first asks TrackManager's OAID API for the device OAID and
 * stores the outcome through PrefStore, then starts TrackDispatcher activation. The OAID helpers
 * here reach the same TrackManager instance, calling init with the caller's context on each use.
 */
package com.dalterio.module.trackcore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalterio.module.trackcore.config.PrefStore;
import com.dalterio.module.trackcore.bean.RoleParams;
import com.dalterio.module.trackcore.crypto.ClassUtils;
import com.dalterio.module.trackcore.crypto.TrackManager;
import com.dalterio.module.trackcore.msa.MittApi;

import java.util.Objects;

/**
 * RastarTrackHelper类主要用于数据收集,并对外提供方法来调用这些收集到的数据。
 * <pre>
 *     数据收集的功能包含以下数据:
 *      1.设备激活数据
 *      2.通过网络类型和延时Ping值采集到的网络信息
 *      3.陀螺仪采集信息
 *      4.角色相关信息
 *      5.游戏日志信息
 *      6.游戏运行错误记录信息
 *      7.用户终端节点数据
 *      8.游戏任务收集信息
 *      9.设备间隔天数数据
 *
 * </pre>
 */
public final class RastarTrackHelper {
    /**
     * Private constructor; the class only holds static methods.
     */
    private RastarTrackHelper() {
    }

    /**
     * 初始化渠道SDK数据收集所需对象
     *
     * @param context
     * @param appid      应用编号
     * @param channelKey 渠道编号
     * @param mdid       媒体参数
     * @param appkey     秘钥
     * @param isDebug    是否开启打印log调试功能
     */
    public static void initActive(Context context, String appid, String channelKey, String mdid, String appkey, boolean isDebug) {
        Objects.requireNonNull(context, "Context can not be null!");

        // TextUtils.isEmpty rejects both null and "", so an empty appid, channelKey, mdid or
        // appkey throws NullPointerException just as a missing one does.
        if (TextUtils.isEmpty(appid)) {
            throw new NullPointerException("appid can not be empty!");
        }
        if (TextUtils.isEmpty(channelKey)) {
            throw new NullPointerException("channel can not be empty!");
        }
        if (TextUtils.isEmpty(mdid)) {
            throw new NullPointerException("mdid can not be empty!");
        }
        if (TextUtils.isEmpty(appkey)) {
            throw new NullPointerException("appkey can not be empty!");
        }

        // When the class named here can be loaded, the OAID request is skipped entirely and
        // activation starts at once without touching the stored OAID.
        final Class<?> clazz = ClassUtils.findClass("com.dalterio.msdk.SJoyMSDK");

        if (clazz != null) {
            TrackDispatcher.initActive(context, appid, channelKey, mdid, appkey, isDebug);
            return;
        }

        // shouldTrack stays false below API 21 and when the OAID call throws; otherwise it takes
        // the boolean that getDeviceOAID returns.
        boolean shouldTrack = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // The callback may fire later, and only a non-empty OAID is stored and triggers a
                // further TrackDispatcher.initActive. Activation can therefore be dispatched
                // twice, once at the end of this method and once from here.
                shouldTrack = TrackManager.getInstance().init(context).getOaidApi().getDeviceOAID(context, oaid -> {
                    try {
                        if (TextUtils.isEmpty(oaid)) {
                            oaid = "";
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        oaid = "";
                    }

                    if (!TextUtils.isEmpty(oaid)) {
                        PrefStore.setDeviceOaid(context, oaid);
                        TrackDispatcher.initActive(context, appid, channelKey, mdid, appkey, isDebug);
                    }
                });
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // "0" marks a device whose OAID could not be requested, so later reads of the stored OAID
        // see "0" rather than the empty default.
        if (!shouldTrack) {
            PrefStore.setDeviceOaid(context, "0");
        }

        // Runs in every path without the host class, whatever the OAID outcome, so activation
        // never waits on the asynchronous callback.
        TrackDispatcher.initActive(context, appid, channelKey, mdid, appkey, isDebug);
    }

    /**
     * Returns what the underlying OAID API reports for the request and leaves storage to the
     * callback; unlike initActive it writes nothing to PrefStore.
     */
    public static boolean getDeviceOAID(Context context, MittApi.OaidCallback oaidCallback) {
        return TrackManager.getInstance().init(context).getOaidApi().getDeviceOAID(context, oaidCallback);
    }

    public static void initEntry(Context context) {
        TrackManager.getInstance().init(context).getOaidApi().initEntry(context);
    }

    /**
     * A null context or callback makes this a silent no-op: no exception is thrown and the
     * callback is never invoked.
     */
    public static void initObtainOaid(Context applicationContext, RastarTrackResult callback) {
        if (applicationContext == null || callback == null) {
            return;
        }
        TrackDispatcher.obtainOaid(applicationContext, callback);
    }

    /**
     * 创建角色后提交角色信息
     *
     * @param roleInfos 角色信息
     * @param eventType 事件类型
     */
    public static void onEventGameRole(RoleParams roleInfos, String trackType, RastarEventType eventType) {
        // Only the role parameters are null-checked here; trackType and eventType pass through
        // unchanged.
        Objects.requireNonNull(roleInfos, "RoleParams can not be null!");

        TrackDispatcher.onGameRole(roleInfos, trackType, eventType);
    }

    /**
     * 提交角色任务信息
     *
     * @param roleInfos
     * @param taskId
     */
    public static void onEventRoleTask(RoleParams roleInfos, String taskId) {
        // This and the following forwarders do no checks; every argument goes to TrackDispatcher
        // as given.
        TrackDispatcher.onRoleTask(roleInfos, taskId);
    }

    /**
     * 提交游戏运行中日志信息
     *
     * @param logContent   游戏输出日志内容
     */
    public static void onEventRunning(String logContent) {

        TrackDispatcher.onRunning(logContent);
    }


    /**
     * 提交游戏运行中错误日志信息
     *
     * @param type            类型
     * @param errorLogContent 游戏出错日志内容
     */
    public static void onEventRunError(String type, String errorLogContent) {

        TrackDispatcher.onRunError(type, errorLogContent);
    }

    /**
     * 收集用户终端节点数据
     *
     * @param dot 用户当前操作节点
     */
    public static void onEventNode(String dot) {
        TrackDispatcher.onNode(dot);
    }


    /**
     * 提交游戏运行中陀螺仪信息
     *
     * @param gyroscope 陀螺仪角度信息
     */
    public static void onEventGyro(String gyroscope) {
        TrackDispatcher.onGyro(gyroscope);
    }

    /**
     * 初始化平台设备
     *
     * @param context
     */
    public static void onEventInitDevice(final Context context) {
        TrackDispatcher.initDevice(context, 0);
    }

    /**
     * 用户通过网络信息收集评估网络延时信息
     *
     * @param netType 网络类型
     * @param ping1   第一次ping值
     * @param ping2   第二次ping值
     * @param ping3   第三次ping值
     * @param ping4   第四次ping值
     * @param ping5   第五次ping值
     * @param deley   平均延时
     */
    public static void onEvenNetworkPing(String netType, float ping1, float ping2, float
            ping3, float ping4, float ping5, String deley) {

        // The five ping samples and the delay string are forwarded unchanged, with no averaging or
        // validation at this layer.
        TrackDispatcher.onNetworkPing(netType, ping1, ping2, ping3, ping4, ping5, deley);
    }


    /**
     * 渠道自定义打点
     *
     * @param channelKey 渠道标识
     * @param appId      游戏标识
     * @param mdid       渠道媒体标识
     * @param sdkVersion SDK版本号
     * @param event      自定义事件
     */
    public static void onEventChannelDot(String channelKey, int appId, String mdid, String sdkVersion, String event) {

        TrackDispatcher.onChannelDot(channelKey, appId, mdid, sdkVersion, event);
    }

    /**
     * 提交游戏激活天数
     *
     * @param day         天数
     * @param channelCode 渠道code
     * @param sdkVersion  SDK版本号
     */
    public static void onEvenDaySpan(String day, String channelCode, String sdkVersion) {

        TrackDispatcher.onDaySpan(day, channelCode, sdkVersion);
    }
}
