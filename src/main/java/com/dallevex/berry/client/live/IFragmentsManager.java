/*
 * Declares the operations a host uses to drive login, logout, login-state and real-name-status
 * queries, the auto-login switch and payment, and to release the manager through uninit.
 */
package com.dallevex.berry.client.live;

import android.app.Activity;

import com.dallevex.berry.client.CustomUICallback;
import com.dallevex.berry.login.common.framework.BaseCallback;
import com.dallevex.berry.pay.data.PayShopData;

public interface IFragmentsManager {

    void logout();

    Activity getActivity();

    void setAutoLoginEnabled(boolean autoLoginEnabled);

    void queryLoginInfo(CustomUICallback<BaseCallback> callback);

    void queryCertification(CustomUICallback<BaseCallback> callback);

    void onLogin();

    void pay(Activity activity, PayShopData shopData);

    void uninit();
}
