/*
 * Handles the page's "quit" call. Given a Map parameter, it finishes the hosting Activity when the
 * web view's context is one, then posts a QuicWebEvent on the event bus.
 */
package com.dallevex.berry.login.webview.jssdk.impl.jssdk.callhandler;

import android.app.Activity;
import android.content.Context;

import com.duowan.ark.EventBusUtil;
import com.dallevex.berry.login.webview.jssdk.jssdk.IWebView;
import com.dallevex.berry.login.webview.jssdk.jssdk.base.BaseJsHandler;

import java.util.Map;

/**
 * desc  :关闭页面,传给活动
 */
public class Quit extends BaseJsHandler {

    /**
     * Empty event, posted each time a quit call with a Map parameter arrives.
     */
    public static class QuicWebEvent {
    }

    private static String sourceKey = "source";

    @Override
    public Object handle(Object param, IWebView webView) {
        // A null or non-Map parameter does nothing, not even the event post.
        if (param != null && param instanceof Map) {
            Map map = (Map) param;
            String source = (String) map.get(sourceKey);
            //如果传递过来 finish的是活动则直接关闭
            Context context = webView.getContext();
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.finish();
            }
            EventBusUtil.post(new QuicWebEvent());
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "quit";
    }

}
