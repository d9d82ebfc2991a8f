package com.dallevex.berry.sdklive.living.messageboard.model;

/** One message of the live room's board: who, when, and where it is aligned. */
public class ChatMessage {
    public final String nickname;
    public final long time;
    public final int gravity;
    public final long uid;

    public ChatMessage(String nickname, long time, int gravity, long uid) {
        this.nickname = nickname;
        this.time = time;
        this.gravity = gravity;
        this.uid = uid;
    }
}
