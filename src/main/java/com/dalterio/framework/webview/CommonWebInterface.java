/*
 * Actions a page script can ask of the host: title bar, navigation, window size, closing and SDK
 * version.
 */
package com.dalterio.framework.webview;

/**
 * 页面脚本可调用的通用接口（标题栏、前进后退、窗口大小、SDK 版本）
 */
public interface CommonWebInterface {

    void hideTitleBar();

    void showTitleBar(String titleHtml);

    String getSDKVersion();

    void goBack();

    void goForward();

    void showSmallScreen();

    void showFullScreen();

    void enClose();
}
