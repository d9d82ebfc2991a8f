/*
 * Notifies the listener with an empty-string payload whenever a login success event arrives on the
 * ArkUtils bus while registered between onStart and onStop.
 */
package com.duowan.live.common.webview.jssdk.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.dallevex.component.login.api.LoginEvent;

/**
 * 登入成功
 */
public class LoginSuccess extends ListenerBase {

    @IASlot
    public void onLoginSuccess(LoginEvent.LoginSuccess event) {
        onChange("");
    }

    @Override
    public void onStart() {
        ArkUtils.register(this);
    }

    @Override
    public void onStop() {
        ArkUtils.unregister(this);
    }

}
