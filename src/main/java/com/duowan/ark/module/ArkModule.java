package com.duowan.ark.module;

/**
 * A module of the app: Ark.loadModule creates it once, registers it on the event bus (its
 * Subscribe methods get the events posted there) and starts it.
 */
public class ArkModule {

    public void onStart() {
    }

    public void onStop() {
    }
}
