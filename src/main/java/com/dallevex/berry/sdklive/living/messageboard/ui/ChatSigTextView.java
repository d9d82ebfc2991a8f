/*
 * Displays one chat message in a marquee text view, either a ready-made ChatMessage or plain text
 * wrapped as a TextChatMessage, with all rendering handed to ChatBinder.
 */
package com.dallevex.berry.sdklive.living.messageboard.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.dallevex.berry.gamesdk.widgets.MarqueeTextView;
import com.dallevex.berry.sdklive.living.messageboard.model.ChatMessage;
import com.dallevex.berry.sdklive.living.messageboard.model.TextChatMessage;
import com.dallevex.berry.sdklive.living.messageboard.helper.ChatBinder;
import com.dallevex.component.login.LoginProperties;

/**
 * @名称： ChatSigTextView
 * @描述： 轻量消息虹膜
 */

public class ChatSigTextView extends MarqueeTextView {

    public ChatSigTextView(Context context) {
        super(context);
    }

    public ChatSigTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatSigTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示文字
     * @param text
     */
    public void showText(String text , int gravity) {
        // Wraps the raw text in a TextChatMessage stamped with the current time and the logged-in
        // uid read from LoginProperties, so plain text goes through the same binding path as any
        // received message.
        TextChatMessage message = new TextChatMessage(null, System.currentTimeMillis() , text , true , gravity , false , LoginProperties.uid.get());
        showMessage(message);
    }

    /**
     * 显示消息
     * @param chatMessage
     */
    public void showMessage(ChatMessage chatMessage) {
        // ChatBinder receives this view as its target and does all the drawing; this class keeps
        // no message state of its own.
        ChatBinder.bindMessage(chatMessage , this);
    }

}
