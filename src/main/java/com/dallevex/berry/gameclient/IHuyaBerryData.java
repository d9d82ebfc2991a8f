/*
 * Lets a holder detach a data module; HuyaBerryData does this by unregistering from the signal
 * center.
 */
package com.dallevex.berry.gameclient;

public interface IHuyaBerryData {
    /**
     * 移除module
     */
    void uninit();
}
