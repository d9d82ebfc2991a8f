/*
 * Receives the outcome of the event service as a code and a message.
 */
package com.dallevex.berry.gameeventext.api;

public interface GameEventExtEventListener {
    void onSuccess(int code, String msg);

    void onFail(int code, String msg);
}
