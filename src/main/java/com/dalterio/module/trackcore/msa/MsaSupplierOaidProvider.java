/*
 * Requests the OAID through the MSA SDK using the supplier-package listener types. getDeviceOAID
 * stores the callback, then callFromReflect starts MdidSdkHelper.InitSdk with the shared listener.
 * Four known return codes print a message and give false, and any other code gives true. The id
 * arrives separately through the listener's OnSupport. initEntry prepares JLibrary on Lollipop and
 * later and swallows any Throwable.
 */
package com.dalterio.module.trackcore.msa;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * 实现 supplier 的接口
 */
public class MsaSupplierOaidProvider extends MittApi {

    private static MsaSupplierOaidProvider instance;

    /**
     * Shared between getDeviceOAID, which sets it, and the listener, which reads it each time the
     * SDK reports.
     */
    private MittApi.OaidCallback callback;

    /**
     * Only a null supplier produces ""; isSupport is ignored and a non-null supplier's OAID is
     * forwarded as it is.
     */
    private IIdentifierListener listener = new IIdentifierListener() {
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

    private MsaSupplierOaidProvider() {
        Log.d("AppTrackLog", "call msaSDK v1.0.13.");
    }

    @Override
    protected int callFromReflect(Context context) {
        // The same listener instance is registered on every call, so repeated calls report through
        // whichever callback is current.
        return MdidSdkHelper.InitSdk(context, true, listener);
    }

    @Override
    public boolean getDeviceOAID(Context context, OaidCallback oaidCallback) {
        this.callback = oaidCallback;
        int result = callFromReflect(context);
        // Each failure code is known only by its printed message: unsupported device,
        // configuration file load error, unsupported manufacturer, reflection call error.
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
        // Any other return code, whether or not it means success, gives true.
        return true;
    }

    @Override
    public void initEntry(Context context) {
        // Below API 21 the entry call is not made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                JLibrary.InitEntry(context);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public static MsaSupplierOaidProvider getInstance() {
        if (null == instance) {
            synchronized (MsaSupplierOaidProvider.class) {
                if (null == instance) {
                    instance = new MsaSupplierOaidProvider();
                }
            }
        }
        return instance;
    }
}
