/*
 * Holds the toolbar options that CrossPlatformToolbar.setup reads directly through package-visible
 * fields: a show flag for each button plus the title and the hide and translucent switches. The
 * constructors differ only in how many fields they set, and the rest keep their defaults.
 */
package com.dallevex.hybrid.framework.ui;

/**
 * 定义toolbar的样式，包括是否展示toolbar和透明度
 */
public class CrossPlatformToolbarStyle {
    /**
     * Shared fallback used when a host supplies no style: empty title, all switches off, only the
     * back button shown.
     */
    public static final CrossPlatformToolbarStyle DEFAULT = new CrossPlatformToolbarStyle();
    /**
     * title
     */
    String initTitle;
    /**
     * 是否隐藏toolbar
     */
    boolean hideBar;
    /**
     * 是否显示透明toolbar
     */
    boolean barTranslucent;
    /**
     * 是否隐藏share button
     */
    boolean hideShare;
    /**
     * 是否显示back button
     */
    boolean showBackButton = true;
    /**
     * 是否显示more button
     */
    boolean showMoreButton = false;
    /**
     * 是否显示share button
     */
    boolean showShareButton = false;
    /**
     * 是否显示close button
     */
    boolean showCloseButton = false;
    /**
     * 是否显示refresh button
     */
    boolean showRefreshButton = false;

    public CrossPlatformToolbarStyle() {
        initTitle = "";
        hideBar = false;
        barTranslucent = false;
        hideShare = false;
    }

    /**
     * Sets only the title and the three switches; the button flags keep their defaults, so back is
     * shown and the others hidden. A null title leaves the layout's text in place.
     */
    public CrossPlatformToolbarStyle(String title, boolean hideBar, boolean barTranslucent, boolean hideShare) {
        this.initTitle = title;
        this.hideBar = hideBar;
        this.barTranslucent = barTranslucent;
        this.hideShare = hideShare;
    }

    public CrossPlatformToolbarStyle(String title, boolean hideBar, boolean barTranslucent, boolean hideShare, boolean showBackButton, boolean showMoreButton, boolean showShareButton, boolean showCloseButton, boolean showRefreshButton) {
        this.initTitle = title;
        this.hideBar = hideBar;
        this.barTranslucent = barTranslucent;
        this.hideShare = hideShare;
        this.showBackButton = showBackButton;
        this.showMoreButton = showMoreButton;
        this.showShareButton = showShareButton;
        this.showCloseButton = showCloseButton;
        this.showRefreshButton = showRefreshButton;
    }

}
