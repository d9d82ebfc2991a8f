/*
 * Immutable event pairing a text with an extra string, fixed at construction.
 */
package com.dallevex.berry.module.commonevent;

public class TextAboutToSendEvent {
    public final String text;
    public final String extra;

    public TextAboutToSendEvent(String text, String extra) {
        this.text = text;
        this.extra = extra;
    }
}
