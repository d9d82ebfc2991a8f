/*
 * HYWebView subclass whose three constructors all end in initSettings. That method sets the
 * user-agent string to BerryConfig.sdkChannel and gives the view the transparent colour resource
 * as background, so every construction path, including inflation from XML, gets the same setup.
 */
package com.dallevex.berry.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.hybrid.webview.HYWebView;

public class BerryWebview extends HYWebView {
    public BerryWebview(Context context) {
        super(context);
        initSettings();
    }

    public BerryWebview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSettings();
    }

    public BerryWebview(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initSettings();
    }

    private void initSettings() {
        getSettings().setUserAgentString(BerryConfig.sdkChannel);
        setHYBackgroundColor(getResources().getColor(ResourceUtils.getColorId("transparent")));
    }
}
