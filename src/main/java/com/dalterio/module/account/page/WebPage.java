/*
 * Each page copies the static url, title and showTitle in its constructor, so later writes affect
 * only pages created afterwards. PayPage sets them in a static helper evaluated as its super
 * argument, before this constructor reads them. createView builds the header, adds a plain WebView
 * to the content frame and loads the copied URL, and refresh reloads it.
 */
package com.dalterio.module.account.page;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.account.page.base.BasePage;
import com.dalterio.module.account.view.PageHost;

/**
 * A web page in a side-menu panel (layout rsdk_fw_web_page_layout), with a header bar when
 * showTitle is set. The page to show is set in the static fields before the page is created.
 */
public class WebPage extends BasePage {
    public static String url = "";
    public static String title = "";
    public static boolean showTitle;

    protected final String pageUrl;
    private final String pageTitle;
    private final boolean pageShowTitle;
    protected WebView webView;

    public WebPage(PageHost pageHost) {
        super(pageHost);
        this.pageUrl = url;
        this.pageTitle = title;
        this.pageShowTitle = showTitle;
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("rsdk_fw_web_page_layout", context), null);
        RelativeLayout header = (RelativeLayout) view.findViewById(ResourceUtils.getViewId("rsdk_fw_wp_header_rl", context));
        RelativeLayout back = (RelativeLayout) view.findViewById(ResourceUtils.getViewId("rsdk_fw_header_back_rl", context));
        TextView titleView = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_fw_header_title_tv", context));
        FrameLayout content = (FrameLayout) view.findViewById(ResourceUtils.getViewId("rsdk_fw_wp_content_fl", context));
        header.setVisibility(pageShowTitle ? View.VISIBLE : View.GONE);
        titleView.setText(pageTitle == null ? "" : pageTitle);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back in the header hands navigation to the host, passing false as goBack's
                // argument.
                pageHost.goBack(false);
            }
        });
        // A plain WebView with a default WebViewClient, so links open inside it rather than in an
        // external browser.
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        content.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // An empty URL leaves the view blank; refresh skips the same case.
        if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }
        return view;
    }

    @Override
    public void refresh() {
        // webView is null until create() has run createView, so refresh before then does nothing.
        if (webView != null && !TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }
    }
}
