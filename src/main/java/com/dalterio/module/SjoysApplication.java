/*
 * Sets up process-wide state when the application starts. Every process generates a fresh device
 * UUID. Only the main process, whose name equals the package name, sets up tracking, the
 * singleton, channel flags, optional Umeng pre-initialisation, and an optional test module found
 * by class name. On API 28 and above it also marks the hidden-API warning as shown through
 * reflection.
 */
package com.dalterio.module;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalterio.framework.data.DeviceInfo2;
import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.module.testcore.RastarTestAbs;
import com.dalterio.module.trackcore.RastarTrackHelper;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.open.common.ProcessUtils;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 用于初始化一些全平台统一设置的条件
 */
public class SjoysApplication extends Application {

    /**
     * Set only in the main process during onCreate, so getInstance returns null in other processes
     * and before onCreate.
     */
    private static SjoysApplication instance;
    public static SjoysApplication getInstance(){
        return instance;
    }
    /**
     * Regenerated on each process start, so it is neither stable across launches nor shared
     * between processes.
     */
    private static String deviceUuid;
    /**
     * Null when the test class cannot be instantiated.
     */
    public static RastarTestAbs testAbs ;


    /**
     * 关闭安卓 9.0 以上反射隐藏API时的警告提示
     */
    private void initHiddenApiBypass(){

        // Sets the current ActivityThread's mHiddenApiWarningShown flag to true so the hidden-API
        // warning counts as already shown; any reflection failure is printed and ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class clazz = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = clazz.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method m = activityThread.getDeclaredMethod("currentActivityThread");
                m.setAccessible(true);
                Object currentActivityThread = m.invoke(null);
                Field mHiddenApiWarningShown = activityThread.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(currentActivityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void preInitUmeng() {
        String appKey = AppMetaUtils.getMetaValue( this,"RS_UM_APPKEY");
        String channel = AppMetaUtils.getMetaValue( this,"RS_UM_CHANNEL");
        // Skips pre-initialisation unless both meta-data values are present.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(channel)) {
            return;
        }
        UMConfigure.preInit(this, appKey, channel);
    }

    private void initChannelConfig(){
        String cchId = SJoyMSDK.getInstance().getAppConfig(this).getCch_id();
        // The channel id must be numeric or parseInt throws. For example, "900" falls in 807–1006
        // and sets the flag to true, while "211" sets it to false.
        int idInt = Integer.parseInt(cchId);
        if (idInt==100||idInt==185||(idInt>=212&&idInt<=221)||(idInt>=807&&idInt<=1006)){
            DeviceInfo2.setChannelFlag(this,true);
        }else {
            DeviceInfo2.setChannelFlag(this,false);
        }
    }

    public static String getDeviceUuid() {
        return deviceUuid;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        String appName = ProcessUtils.getCurrentProcessName(base);
        // attachBaseContext runs before onCreate, so the tracking entry is initialised first, and
        // only in the main process.
        if(appName.equals(base.getPackageName())){
            RastarTrackHelper.initEntry(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the main-process check, so every process records its own UUID.
        deviceUuid = UUID.randomUUID().toString().toLowerCase();
        DeviceInfo2.setDeviceUuid(this,deviceUuid);
        initHiddenApiBypass();
        String appName = ProcessUtils.getCurrentProcessName(this);
        if (appName.equals(getPackageName())) {
            instance = this;
            initChannelConfig();
            // 仅在允许时预初始化友盟
            if (DeviceInfo2.isUmengEnabled(this)){
                preInitUmeng();
            }
            // 如果存在评测module 就初始化
            testAbs = (RastarTestAbs) AppMetaUtils.newInstance("com.dalterio.module.test.RastarTestCore");
            if (testAbs != null) {
                testAbs.notifyChange("onCreate(Application)");
            }
        }
    }

}
