/*
 * Names the string keys used as web URL parameters; each constant's value is the exact key text.
 */
package com.dallevex.hybrid.webview.constant;

/**
 * web url参数配置
 */
public interface HYWebUrlParams {

    /** 点击关闭时隐藏 */
    String REFREHS_ON_VISIBLE = "useCloseHide";
    /** 允许被刷新 */
    String ALLOW_REFRESH = "allowRefresh";
    /** 分享按钮显示配置 */
    String HIDE_SHARE_BUTTON = "hideShareButton";
    /** 状态栏背景透明标识 */
    String BAR_TRANSLUCENT = "barTranslucent";
    /**
     * These three keys carry no description; their values are matched as written, including letter
     * case.
     */
    String STATUS_BAR_LITE_CONTENT = "statusbarLiteContent";
    String OPAQUE = "opaque";
    String USE_LOADING = "useLoading";
}
