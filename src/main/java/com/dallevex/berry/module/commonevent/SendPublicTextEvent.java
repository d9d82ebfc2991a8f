/*
 * Immutable event carrying one Message, a text with an extra string; each object fixes its fields
 * in its constructor.
 */
package com.dallevex.berry.module.commonevent;

public class SendPublicTextEvent {
    public final Message message;

    public SendPublicTextEvent(Message message) {
        this.message = message;
    }

    public static class Message {
        public final String text;
        public final String extra;

        public Message(String text, String extra) {
            this.text = text;
            this.extra = extra;
        }
    }
}
