package com.dallevex.berry.gameclient.customui;

import com.dallevex.berry.gamesdk.data.GameSdkData;

import java.util.List;

/**
 * Result of a live sub-SDK call: 0 is success. List results arrive through onResultList, which hands
 * them on to onListResult unless overridden.
 */
public interface CustomUICallback<T extends GameSdkData> {

    void onResult(int errorCode, T data);

    default void onResultList(int errorCode, List<T> data) {
        onListResult(errorCode, data);
    }

    default void onListResult(int errorCode, List<T> data) {
    }
}
