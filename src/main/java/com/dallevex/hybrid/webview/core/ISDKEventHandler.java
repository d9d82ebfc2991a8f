/*
 * Defines the callback that receives one web page load-time record, and defines the record type.
 * WebReportLoadTimeEntry works out app version, OS version and device type once in a static block
 * and copies them into every new entry; the caller sets the remaining fields. Three methods turn
 * an entry into maps: dimensionsMap holds the descriptive values, fieldsMap holds the timing
 * values plus any performance data, and toMap combines the timing values and performance data with
 * only some of the descriptive keys, omitting isx5core, originurl, busitype, errordesc and wuid.
 */
package com.dallevex.hybrid.webview.core;

import android.os.Build;
import android.text.TextUtils;

import com.dallevex.berry.utils.SystemInfoUtils;
import com.dallevex.hybrid.webview.proguard.NoProguard;
import com.dallevex.hybrid.webview.report.performance.Performance;
import com.dallevex.mtp.api.MTPApi;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk内部事件
 */
public interface ISDKEventHandler {

    /**
     * webview加载时长上报
     */
    void reportLoadTime(WebReportLoadTimeEntry loadTimeEntry);

    class WebReportLoadTimeEntry implements NoProguard {

        private static final String APP_VERSION;
        private static final String OS_VERSION;
        private static final String DEVICE_TYPE;

        static {
            String appVersion = MTPApi.ENVVAR.getVersionName();

            if (!TextUtils.isEmpty(appVersion)) {
                final int index = appVersion.indexOf('-');
                if (index != -1) {
                    appVersion = appVersion.substring(0, index);
                }
            } else {
                appVersion = "0.0.0";
            }

            APP_VERSION = appVersion + "." + MTPApi.ENVVAR.getHotFixVersionCode();
            OS_VERSION = String.valueOf(Build.VERSION.SDK_INT);
            // Joins brand and model with an underscore, so brand B and model M give "B_M".
            DEVICE_TYPE = SystemInfoUtils.getBrand() + '_' + SystemInfoUtils.getModel();
        }

        /** app版本信息 */
        public String mAppVersion = APP_VERSION;
        /** 操作系统版本信息 */
        public String mOsVersion = OS_VERSION;
        /** 设备型号信息 */
        public String mDeviceType = DEVICE_TYPE;
        /** 目标地址 */
        public String mUrl;
        /** 错误码 */
        public String mErrorCode;
        /** 是否是站内链接 */
        public String mIsInnerLoad;
        /** 加载类型 */
        public String mLoadType;
        /** 性能数据 */
        public Performance mPerformance;
        /** 请求时间 */
        public String mLoadRequestTime;
        /** 站内加载时长 */
        public String mInnerLoadTime;
        /** WebView创建 */
        public String mViewCreate;
        /** WebView展示 */
        public String mViewAppear;
        /** 错误描述 */
        public String mErrorDesc = "";
        /** 是否开启了x5 */
        public String mIsX5Core = "0";
        /** 原始url */
        public String mOriginUrl = "";

        public String mWuid = "";
        /**
         * Read from OAKWebSdk each time an entry is constructed, unlike the three static values,
         * so it reflects the default business type at that moment.
         */
        public String mBusiType = OAKWebSdk.getDefaultBusiType();

        public WebReportLoadTimeEntry(String url) {
            mUrl = url;
        }

        /**
         * Keys are lowercase; fields that were never set go in as null values, which HashMap
         * accepts.
         */
        public Map<String, String> dimensionsMap() {
            final Map<String, String> map = new HashMap<>();

            map.put("appversion", mAppVersion);
            map.put("osversion", mOsVersion);
            map.put("devicetype", mDeviceType);
            map.put("url", mUrl);
            map.put("errorcode", mErrorCode);
            map.put("isinnerload", mIsInnerLoad);
            map.put("loadtype", mLoadType);

            map.put("isx5core", mIsX5Core);
            map.put("originurl", mOriginUrl);
            map.put("busitype", mBusiType);
            map.put("errordesc", mErrorDesc);
            map.put("wuid", mWuid);

            return map;
        }

        public Map<String, String> fieldsMap() {
            final Map<String, String> map = new HashMap<>();

            map.put("loadrequesttime", mLoadRequestTime);
            map.put("innerloadtime", mInnerLoadTime);

            map.put("viewcreate", mViewCreate);
            map.put("viewappear", mViewAppear);
            // putAll runs after the fixed keys, so a key from Performance.toMap with the same name
            // replaces the value already there.
            if (mPerformance != null) {
                map.putAll(mPerformance.toMap());
            }

            return map;
        }

        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();

            map.put("appversion", mAppVersion);
            map.put("osversion", mOsVersion);
            map.put("devicetype", mDeviceType);
            map.put("url", mUrl);
            map.put("errorcode", mErrorCode);
            map.put("isinnerload", mIsInnerLoad);
            map.put("loadtype", mLoadType);
            map.put("loadrequesttime", mLoadRequestTime);
            map.put("innerloadtime", mInnerLoadTime);

            map.put("viewcreate", mViewCreate);
            map.put("viewappear", mViewAppear);
            if (mPerformance != null) {
                map.putAll(mPerformance.toMap());
            }

            return map;
        }

        @Override
        public String toString() {
            // Lists every field, including mPerformance through its own toString.
            return "WebReportLoadTimeEntry{" + "mAppVersion='" + mAppVersion + '\'' + ", mOsVersion='" + mOsVersion
                    + '\'' + ", mDeviceType='" + mDeviceType + '\'' + ", mUrl='" + mUrl + '\'' + ", mErrorCode='"
                    + mErrorCode + '\'' + ", mIsInnerLoad='" + mIsInnerLoad + '\'' + ", mLoadType='" + mLoadType + '\''
                    + ", mLoadRequestTime='" + mLoadRequestTime + '\'' + ", mInnerLoadTime='" + mInnerLoadTime + '\''
                    + ", mViewCreate='" + mViewCreate + '\'' + ", mViewAppear='" + mViewAppear + '\''
                    + ", mPerformance=" + mPerformance + ", mErrorDesc='" + mErrorDesc + '\'' + ", mIsX5Core='"
                    + mIsX5Core + '\'' + ", mOriginUrl='" + mOriginUrl + '\'' + ", mWuid='" + mWuid + '\''
                    + ", mBusiType='" + mBusiType + '\'' + '}';
        }
    }
}
