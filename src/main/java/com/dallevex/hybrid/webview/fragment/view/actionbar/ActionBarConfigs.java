package com.dallevex.hybrid.webview.fragment.view.actionbar;

/**
 * What the action bar shows: the first title and whether the share and refresh buttons are there.
 */
public class ActionBarConfigs {

    public final String title;
    public final boolean showShareBtn;
    public final boolean showRefreshBtn;

    public ActionBarConfigs(String title, boolean showShareBtn, boolean showRefreshBtn) {
        this.title = title;
        this.showShareBtn = showShareBtn;
        this.showRefreshBtn = showRefreshBtn;
    }
}
