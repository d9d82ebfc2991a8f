/*
 * A board message with text and two flags, self and highlight; ChatBinder renders highlighted text
 * in bold.
 */
package com.dallevex.berry.sdklive.living.messageboard.model;

public class TextChatMessage extends ChatMessage {
    public final String text;
    public final boolean self;
    public final boolean highlight;

    public TextChatMessage(String nickname, long time, String text, boolean self, int gravity, boolean highlight, long uid) {
        super(nickname, time, gravity, uid);
        this.text = text;
        this.self = self;
        this.highlight = highlight;
    }
}
