package com.dallevex.hysignal.listener;

/**
 * Hears the device guid that NS gives this client (NSConfig.Builder.setGuidListener).
 */
public interface HySignalGuidListener {
    void onGuid(String guid);
}
