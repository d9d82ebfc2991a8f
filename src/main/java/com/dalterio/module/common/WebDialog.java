/*
 * Shows a page inside a BaseDialog. onCreateView inflates the frame layout, builds a WebView with
 * JavaScript on and a plain WebViewClient, and makes it fill the content frame. setUiBeforeShow
 * sizes the dialog, wires the close button and loads the url. Subclasses such as NoticeDialog add
 * their own dismiss handling on top.
 */
package com.dalterio.module.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.view.dialog.BaseDialog;

/**
 * A web page in a dialog with a close button (layout rsdk_common_web_dialog).
 */
public class WebDialog extends BaseDialog<WebDialog> {
    protected final String url;
    protected WebView webView;
    private View closeButton;

    /**
     * isPopupStyle and the "web" tag go to BaseDialog as given. url may be null, in which case
     * nothing is loaded.
     */
    public WebDialog(Context context, boolean isPopupStyle, String url) {
        super(context, isPopupStyle, "web");
        this.url = url;
    }

    public WebDialog(Context context, String url) {
        this(context, false, url);
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_web_dialog", mContext), null);
        FrameLayout content = (FrameLayout) view.findViewById(ResourceUtils.getViewId("rsdk_common_wd_content_fl", mContext));
        closeButton = view.findViewById(ResourceUtils.getViewId("rsdk_common_wd_close_btn", mContext));
        webView = new WebView(mContext);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        content.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Wider than the message boxes: 0.9 of the screen in portrait, 0.6 in landscape.
        widthScale(ScreenUtils.isPortrait(mContext) ? 0.9f : 0.6f);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
