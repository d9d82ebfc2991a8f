/*
 * Requests the OAID through the MSA SDK using the core-package listener types. getDeviceOAID
 * stores the callback, then callFromReflect starts MdidSdkHelper.InitSdk with the shared listener.
 * Four known return codes print a message and give false, and any other code gives true. The id
 * itself is delivered through the listener's OnSupport, not through the return value. initEntry
 * calls JLibrary.InitEntry on Lollipop and later.
 */
package com.dalterio.module.trackcore.msa;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * 实现core的接口
 */
public class MsaCoreOaidProvider extends MittApi {

    private static MsaCoreOaidProvider instance;

    /**
     * Read by the listener whenever the SDK reports, so it must be set before InitSdk is called.
     */
    private MittApi.OaidCallback callback;

    /**
     * The isSupport flag is not consulted; only a null supplier turns into "", otherwise the
     * supplier's OAID is passed on as returned.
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

    private MsaCoreOaidProvider() {
        Log.d("AppTrackLog", "call sdk v1.0.10.");
    }

    @Override
    protected int callFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, listener);
    }

    @Override
    public boolean getDeviceOAID(Context context, OaidCallback oaidCallback) {
        this.callback = oaidCallback;
        int result = callFromReflect(context);
        // Each code below is identified only by its printed message: unsupported device,
        // configuration file load error, unsupported manufacturer and reflection call error.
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
        // Every other code, including unlisted ones, counts as success; the listener may still
        // deliver a result.
        return true;
    }

    @Override
    public void initEntry(Context context) {
        // Below API 21 the entry call is skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                JLibrary.InitEntry(context);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public static MsaCoreOaidProvider getInstance() {
        if (null == instance) {
            synchronized (MsaCoreOaidProvider.class) {
                if (null == instance) {
                    instance = new MsaCoreOaidProvider();
                }
            }
        }
        return instance;
    }
}
