/*
 * Carries one boolean, enabled, fixed when the event is built.
 */
package com.dallevex.berry.gamesdk.module.event;

public class NormalPlayEvent {
    public final boolean enabled;

    public NormalPlayEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
