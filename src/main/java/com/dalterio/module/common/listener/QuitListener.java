package com.dalterio.module.common.listener;

/**
 * The player's answer to "leave this page?": stay, or quit.
 */
public interface QuitListener {
    void onContinue();

    void onQuit();
}
