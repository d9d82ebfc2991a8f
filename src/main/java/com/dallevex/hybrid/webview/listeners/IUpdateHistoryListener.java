/*
 * Callback taking a visited url and whether that visit was a reload.
 */
package com.dallevex.hybrid.webview.listeners;

public interface IUpdateHistoryListener {

    void doUpdateVisitedHistory(String url, boolean isReload);
}
