package com.dallevex.hybrid.webview.activity;

import com.dallevex.hybrid.webview.listeners.ITitleListener;
import com.dallevex.hybrid.webview.listeners.IUpdateHistoryListener;
import com.dallevex.hybrid.webview.listeners.IWebViewLoadListener;

/**
 * A host activity that takes the web fragment's load, title and history callbacks.
 */
public interface IWebCompatActivity extends IWebActivity, IWebViewLoadListener, ITitleListener,
        IUpdateHistoryListener {
}
