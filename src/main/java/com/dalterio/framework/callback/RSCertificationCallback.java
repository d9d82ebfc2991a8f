package com.dalterio.framework.callback;

/**
 * Callback type the game hands in to ask for the player's real-name certification info; the
 * platform in use delivers the answer.
 */
public interface RSCertificationCallback {
}
