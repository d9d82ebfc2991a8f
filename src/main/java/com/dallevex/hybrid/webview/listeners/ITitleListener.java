/*
 * Callback that hands implementers a page's title as a string.
 */
package com.dallevex.hybrid.webview.listeners;

public interface ITitleListener {

    void onReceivedTitle(String title);
}
