package com.dallevex.hybrid.webview.core;

/**
 * A task that OAKWebSdk.setup runs once the config is registered.
 */
public interface IWebRunnable {

    void run();
}
