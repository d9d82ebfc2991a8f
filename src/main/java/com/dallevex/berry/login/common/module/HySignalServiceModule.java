/*
 * Signal-service module whose init, login and onAuthSuccess have empty bodies and whose logout
 * only writes a log line under the login tag. At construction it creates an empty observer list
 * and a lock object. Its onStart and onStop go straight to the superclass. It also subscribes to a
 * boolean value event on the event bus, which is delivered on a background thread to an empty
 * handler.
 */
package com.dallevex.berry.login.common.module;

import android.content.Context;

import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.LoginInfo;
import com.dallevex.berry.login.common.framework.BaseModule;
import com.dallevex.mtp.api.MTPApi;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class HySignalServiceModule extends BaseModule{
    private static final String TAG = HySignalServiceModule.class.getSimpleName();

    /**
     * Holds ServicePushObserver from this class's own module package, not the framework interface
     * of the same name.
     */
    private List<ServicePushObserver> mPushObserverList;
    private Object mObserverLock;

    public HySignalServiceModule() {
        mObserverLock = new Object();
        mPushObserverList = new ArrayList<>();
    }

    public void init(Context context, boolean dev, String builder, boolean open){}
    public void login(LoginInfo loginInfo){}
    public void logout(){
        MTPApi.LOGGER.info(BerryConfig.loginTag, "logout");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 网络监听处理
    @Subscribe(threadMode = ThreadMode.Async)
    public void onNetworkAvailable(com.duowan.ark.event.value.ValueEvent<Boolean> event)
    {
    }

    public void onAuthSuccess() { }
}
