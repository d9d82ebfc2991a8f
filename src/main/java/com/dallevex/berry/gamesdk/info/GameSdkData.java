package com.dallevex.berry.gamesdk.info;

/** The same results, under the name the live module uses. */
public class GameSdkData extends com.dallevex.berry.gamesdk.data.GameSdkData {
}
