/*
 * Contract for a sub-SDK to report its numeric identifier.
 */
package com.dallevex.berry.gameclient;

public interface HuyaBerrySubSdkApi {
    long getSdkId();
}
