/*
 * Reports a kick-off to the listener when a logout finishes, ignoring logouts with any other
 * reason.
 */
package com.duowan.live.common.webview.jssdk.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.dallevex.component.login.api.LoginEvent;

/**
 * 被踢下线
 */
public class KickOff extends ListenerBase {

    @IASlot
    public void onLogOutFinished(LoginEvent.LogOutFinished event) {
        if (event.reason.equals(LoginEvent.LogOutFinished.Reason.KickOff)) {
            // The payload is an empty string, not null, because onChange drops null payloads.
            onChange("");
        }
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
