/*
 * Declares set-up with a listener, uploads of event data strings, and teardown.
 */
package com.dallevex.berry.gameeventext.api;

public interface IgameEventExtService {
    void init(String appId, String gameType, GameEventExtEventListener listener);

    void uninit();

    void uploadEventData(String eventData);
}
