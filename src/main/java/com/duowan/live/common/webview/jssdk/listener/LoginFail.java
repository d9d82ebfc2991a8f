/*
 * Notifies the listener with an empty-string payload whenever a login failure event arrives on the
 * ArkUtils bus while registered between onStart and onStop.
 */
package com.duowan.live.common.webview.jssdk.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.dallevex.component.login.api.LoginEvent;

/**
 * 登入失败
 */
public class LoginFail extends ListenerBase {

    @IASlot
    public void onLoginFail(LoginEvent.LoginFail event) {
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
