/*
 * Base for objects exposed to page scripts, gating all their work on one per-page switch.
 */
package com.dalterio.framework.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dalterio.framework.config.DeviceInfo2;

/**
 * 暴露给页面脚本的对象的基类。页面调用到达 WebView 的后台线程，子类通过 {@link #mHandler}
 * 把要做的事转到主线程。
 * <p>
 * SDK 接口开关：{@link SdkWebViewHolder} 在每个页面开始加载时按其域名是否在允许列表里设置。
 * 关着时 mHandler 不接收任何投递，getSDKVersion 返回空串，不在列表里的页面就用不了 SDK 的能力。
 */
public class SdkWebBridge {

    private static final String TAG = "SdkWebBridge";

    protected Context mContext;
    protected Handler mHandler;
    /**
     * volatile because script calls read it on the WebView's background thread while the switch is
     * set from elsewhere.
     */
    private volatile boolean mSdkInterfaceOn = false;

    public SdkWebBridge(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                if (!mSdkInterfaceOn) {
                    printLog("sdk interface is off for this page, call dropped.");
                    return false;
                }
                return super.sendMessageAtTime(msg, uptimeMillis);
            }
        };
    }

    public void setSdkInterfaceSwitch(boolean on) {
        mSdkInterfaceOn = on;
    }

    @JavascriptInterface
    public String getSDKVersion() {
        if (!mSdkInterfaceOn) {
            return "";
        }
        // Reached only while the switch is on.
        return DeviceInfo2.getSdkVersion(mContext);
    }

    protected void printLog(String msg) {
        Log.d(TAG, getClass().getSimpleName() + ": " + msg);
    }
}
