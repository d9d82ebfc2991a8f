/*
 * Writes a board message into one text view: the text of a TextChatMessage, or "" for other
 * message kinds, prefixed by "nickname: " when there is a nickname. The view takes the message's
 * gravity and is bold only for highlighted text messages.
 */
package com.dallevex.berry.sdklive.living.messageboard.helper;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.dallevex.berry.sdklive.living.messageboard.model.ChatMessage;
import com.dallevex.berry.sdklive.living.messageboard.model.TextChatMessage;

/** Puts a board message into a text view: "nickname: text", aligned as the message says. */
public class ChatBinder {

    public static void bindMessage(ChatMessage message, TextView view) {
        if (message == null || view == null) {
            return;
        }
        // A plain ChatMessage shows only its prefix, e.g. "nick: ".
        String text = message instanceof TextChatMessage ? ((TextChatMessage) message).text : "";
        if (!TextUtils.isEmpty(message.nickname)) {
            text = message.nickname + ": " + text;
        }
        view.setGravity(message.gravity);
        view.setTypeface(null, message instanceof TextChatMessage && ((TextChatMessage) message).highlight
                ? Typeface.BOLD : Typeface.NORMAL);
        view.setText(text);
    }
}
