/*
 * Requests the OAID through the MSA SDK using the interfaces-package listener and supplier types.
 * getDeviceOAID stores the callback, then callFromReflect starts MdidSdkHelper.InitSdk with the
 * listener. Four known return codes print a message and give false, and any other code gives true.
 * The OAID reaches the caller only through the listener's OnSupport.
 */
package com.dalterio.module.trackcore.msa;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 实现interface的接口
 */
public class MsaInterfaceOaidProvider extends MittApi {
    private static MsaInterfaceOaidProvider instance;
    /**
     * Read by the listener when the SDK reports, so getDeviceOAID assigns it before starting the
     * SDK.
     */
    private MittApi.OaidCallback callback;
    /**
     * A null supplier gives ""; otherwise the supplier's OAID is passed on unchanged, and the
     * isSupport flag is not checked.
     */
    private IIdentifierListener listener = new IIdentifierListener() {
        @Override
        public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
            if (null == idSupplier) {
                if (null != callback) {
                    callback.onResult("");
                }
                return;
            }
            String oaid = idSupplier.getOAID();
            if (null != callback) {
                callback.onResult(oaid);
            }
        }
    };

    public MsaInterfaceOaidProvider() {
        Log.d("AppTrackLog", "call sdk v1.0.25.");
    }

    @Override
    protected int callFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, listener);
    }

    @Override
    public boolean getDeviceOAID(Context context, OaidCallback oaidCallback) {
        this.callback = oaidCallback;
        int result = callFromReflect(context);
        // Codes are recognised only by value and described by the printed messages: unsupported
        // device, configuration load error, unsupported manufacturer, reflection call error.
        if (result == 1008612) {
            System.out.println("不支持的设备");
            return false;
        }
        if (result == 1008613) {
            System.out.println("加载配置文件出错");
            return false;
        }
        if (result == 1008611) {
            System.out.println("不支持的设备厂商");
            return false;
        }
        if (result == 1008615) {
            System.out.println("反射调用出错");
            return false;
        }
        // Unlisted codes are treated as started; the listener delivers the actual result.
        return true;
    }

    public static MsaInterfaceOaidProvider getInstance() {
        if (null == instance) {
            synchronized (MsaInterfaceOaidProvider.class) {
                if (null == instance) {
                    instance = new MsaInterfaceOaidProvider();
                }
            }
        }
        return instance;
    }

}
