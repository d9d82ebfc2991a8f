/*
 * Abstract entry point of the SDK: a lazily created process-wide instance plus the operations a
 * host game calls. These cover initialization, event listener registration, and opening or closing
 * custom UI panels by plain call, tag or request code. They also register typed callbacks for the
 * announcement, end-live, settings and floating screens, release on ending the live session, and
 * take in the host activity's result and permission callbacks. getInstance always builds a
 * DefaultHuyaBerry, so every caller shares that one implementation.
 */
package com.dallevex.berry.gameclient;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dallevex.berry.endlive.info.EndLiveData;
import com.dallevex.berry.gameclient.customui.CustomUICallback;
import com.dallevex.berry.gameclient.customui.info.AnnouncementInfo;
import com.dallevex.berry.gameclient.customui.info.LiveTitleInfo;
import com.dallevex.berry.gameclient.customui.info.LivingInfo;

import java.util.Map;

public abstract class HuyaBerry {

    /**
     * Volatile so the double-checked lock below hands other threads a fully constructed instance
     * rather than a half-initialized one.
     */
    private static volatile HuyaBerry instance;

    public static HuyaBerry getInstance() {
        // The unlocked check skips synchronization on every call once the instance exists.
        if (instance == null) {
            synchronized (HuyaBerry.class) {
                // Rechecked under the lock so two threads that both passed the first check still
                // create only one DefaultHuyaBerry.
                if (instance == null) {
                    instance = new DefaultHuyaBerry();
                }
            }
        }
        return instance;
    }

    /**
     * Receives SDK events as a flat map of string keys to string values.
     */
    public interface BerryEvent {
        /**
         * 事件回调
         */
        void onEventCallback(Map<String, String> eventMap);
    }

    /**
     * 初始化sdk
     */
    public abstract void init(Application application, InitConfig initConfig);

    /**
     * 注册event callback
     */
    public abstract void registerEventListener(BerryEvent eventListener);

    /**
     * 注册公告面板回调
     */
    public abstract void registerPanelCallback(CustomUICallback<AnnouncementInfo> callback);

    /**
     * 打开UI面板
     */
    public abstract void openCustomUi(Activity context, CustomUICallback callback);

    /**
     * 使用tag打开UI面板
     */
    public abstract void openCustomUiWithTag(Activity context, CustomUICallback callback, String tag);

    /**
     * 使用请求code打开UI面板
     */
    public abstract void openCustomUiWithCode(Activity context, CustomUICallback callback, int requestCode);

    /**
     * 关闭UI面板
     */
    public abstract void closeCustomUi(Activity context, CustomUICallback callback);

    /**
     * 使用tag关闭UI面板
     */
    public abstract void closeCustomUiWithTag(Activity context, CustomUICallback callback, String tag);

    /**
     * 设置结束直播回调
     */
    public abstract void registerEndLiveCallback(CustomUICallback<EndLiveData> callback);

    /**
     * 设置设置页面回调
     */
    public abstract void registerSettingsCallback(CustomUICallback<LiveTitleInfo> callback);

    /**
     * 设置浮窗页面回调
     */
    public abstract void registerFloatingCallback(CustomUICallback<LivingInfo> callback);

    /**
     * 结束直播时调用
     */
    public abstract void release();

    /**
     * 展示直播设置页面
     */
    public abstract void showSettingsUi(Activity context, CustomUICallback callback);

    /**
     * 隐藏直播设置页面
     */
    public abstract void hideSettingsUi(Activity context, CustomUICallback callback);

    /**
     * Takes the same arguments as Activity.onActivityResult, so a host activity can hand its
     * results straight through.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Takes the same arguments as Activity.onRequestPermissionsResult, so permission grants reach
     * the implementation unchanged.
     */
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
