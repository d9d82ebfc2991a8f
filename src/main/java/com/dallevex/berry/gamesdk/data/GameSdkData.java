package com.dallevex.berry.gamesdk.data;

/** Base of every result that the live sub-SDK hands back through a CustomUICallback. */
public class GameSdkData {
}
