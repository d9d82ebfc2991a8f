/*
 * Bridges signal-center events to BerryControl. Construction registers the object, and the
 * annotated slot methods then relay full-screen, normal-play, floating and outgoing-text events to
 * BerryControl's singleton, always passing true. uninit unregisters it and stops delivery. Both
 * text relays are gated by sendEnabled.
 */
package com.dallevex.berry.gameclient;

import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.dallevex.berry.gamesdk.module.event.FullScreenEvent;
import com.dallevex.berry.gamesdk.module.event.NormalPlayEvent;
import com.dallevex.berry.gamesdk.module.event.ShowFloatingEvent;
import com.dallevex.berry.module.commonevent.SendPublicTextEvent;
import com.dallevex.berry.module.commonevent.TextAboutToSendEvent;

public class HuyaBerryData implements IHuyaBerryData {

    /**
     * Gates both text relays; this code only ever sets it, to true, in the constructor.
     */
    private boolean sendEnabled;

    public HuyaBerryData() {
        sendEnabled = true;
        // Registration is what makes the @IASlot methods receive events, and it lasts until uninit
        // is called.
        SignalCenter.register(this);
    }

    @IASlot(executorID = 1)
    public void onFullScreen(FullScreenEvent event) {
        BerryControl.getInstance().onFullScreen(true);
    }

    @IASlot(executorID = 1)
    public void onNormalPlay(NormalPlayEvent event) {
        // Disabled normal-play events are dropped rather than relayed with false.
        if (event.enabled) {
            BerryControl.getInstance().onNormalPlay(true);
        }
    }

    @IASlot(executorID = 1)
    public void onTextAboutToSendV2(TextAboutToSendEvent event) {
        if (sendEnabled) {
            BerryControl.getInstance().sendText(true, event.text, event.extra);
        }
    }

    @IASlot(executorID = 1)
    public void onSendPublicText(SendPublicTextEvent event) {
        if (sendEnabled) {
            // Public-text events nest text and extra inside event.message, unlike
            // TextAboutToSendEvent, which carries them directly.
            BerryControl.getInstance().sendText(true, event.message.text, event.message.extra);
        }
    }


    @IASlot(executorID = 1)
    public void onShowFloating(ShowFloatingEvent event) {
        BerryControl.getInstance().onShowFloating(true);
    }

    @Override
    public void uninit() {
        SignalCenter.unregister(this);
    }
}
