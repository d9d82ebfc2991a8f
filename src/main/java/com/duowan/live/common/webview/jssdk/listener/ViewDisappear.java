/*
 * Emits an empty-string payload to the listener each time a ViewDisappearEvent is posted on the
 * ArkUtils bus while registered between onStart and onStop.
 */
package com.duowan.live.common.webview.jssdk.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;

public class ViewDisappear extends ListenerBase {

    @Override
    public void onStart() {
        ArkUtils.register(this);
    }

    @Override
    public void onStop() {
        ArkUtils.unregister(this);
    }

    @IASlot
    public void viewDisappear(ViewDisappearEvent event) {
        onChange("");
    }

    public static class ViewDisappearEvent {}

}
