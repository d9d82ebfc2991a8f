/*
 * Wraps an SdkWebView in an inflated holder layout with three overlapping layers: the web content
 * area, a loading layer, and a network-error layer with a refresh button. The constructors inflate
 * the layout and then build the web view with chrome and page clients. Those clients toggle the
 * layers and forward events to the optional status callbacks. On each page start, the registered
 * JS bridge is switched on or off depending on whether the page host matches the comma-separated
 * allow list in NoticeConfig. Callers add getHolderView() to a parent, optionally register
 * callbacks and a bridge, and then call loadUrl.
 */
package com.dalterio.framework.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dalterio.framework.data.DeviceInfo2;
import com.dalterio.framework.data.NoticeConfig;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.loading.AVLoadingIndicatorView;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.open.common.NetworkUtils;

import java.util.Locale;

/**
 * 公用的WebView 视图持有器，其中包括两个层级：WebviewHolder > SdkWebView > WebView工具类，
 * 注意：
 *  本类依赖于资源文件rsdk_common_webview_holder_layout.xml（透明模式下为rsdk_common_tran_webview_holder_layout.xml）
 */
public class SdkWebViewHolder {

    private static final String TAG = "RaStarSdkWebView";
    /**
     * Used for inflation, resource id lookup, network checks and event tracking for the holder's
     * lifetime.
     */
    private Context mContext;
    /**
     * webview holder view 对象
     */
    private View holderView;

    /**
     * 子View，SdkWebView 对象
     */
    private SdkWebView mSdkWebView;
    /**
     * Optional; set by setWebJSObj and read on every page start so its SDK interface is enabled
     * only for allowed hosts.
     */
    private SdkWebBridge mSdkWebBridge;
    private SdkWebChromeClient mSdkWebChromeClient;
    private SdkWebViewClient mSdkWebViewClient;

    // SdkWebHolderView 中的子控件
    private RelativeLayout webContentRl;
    private RelativeLayout loadingRl;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private RelativeLayout netErrorRl;
    private Button refreshBtn;

    /**
     * WebView 页面状态回调
     */
    @Deprecated
    public interface StatusCallback {

        void onPageStartLoad();

        void onPageFinish();

        void onRequestFocus();

    }

    /**
     * 全局回调
     */
    public interface GlobalStatusCallback {
        void onPageStartLoad();

        void onPageFinish();

        void onRequestFocus();

        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

        void onReceivedError(WebView view, String errorCode, String description);

        void onReceivedHttpError(WebView view,
                                 WebResourceRequest request,
                                 WebResourceResponse errorResponse);

        void onReceivedSslError(WebView view,
                                SslErrorHandler handler,
                                SslError error);
    }

    /**
     * Both may be set at once; each event goes to the deprecated callback first, then to the
     * global one, and a null callback is simply skipped.
     */
    private StatusCallback statusCallback;
    private GlobalStatusCallback globalStatusCallback;

    public SdkWebViewHolder(Context context) {
        mContext = context;
        initView();
        initWebView();
    }
    /**
     * The field initializer runs before each constructor body, so the two-argument constructor's
     * assignment is in place before initView chooses the layout.
     */
    private boolean isTran = false;

    public SdkWebViewHolder(Context context, boolean isTran) {
        mContext = context;
        this.isTran = isTran;
        initView();
        initWebView();
    }
    /**
     * 初始化Holder 视图
     */
    private void initView() {
        // Picks the transparent layout variant when isTran is true; both layouts must expose the
        // child ids looked up below, since the visibility calls that follow dereference each of
        // them.
        if (isTran){
            holderView = LayoutInflater.from(mContext)
                    .inflate(ResourceUtils.getLayoutId("rsdk_common_tran_webview_holder_layout", mContext), null);
        }else {
            holderView = LayoutInflater.from(mContext)
                    .inflate(ResourceUtils.getLayoutId("rsdk_common_webview_holder_layout", mContext), null);

        }

        webContentRl = holderView.findViewById(ResourceUtils.getId("rsdk_common_wh_content_rl", mContext));
        loadingRl = holderView.findViewById(ResourceUtils.getId("rsdk_common_wh_loading_rl", mContext));
        avLoadingIndicatorView = holderView.findViewById(ResourceUtils.getId("rsdk_user_wh_loading_avi", mContext));
        netErrorRl = holderView.findViewById(ResourceUtils.getId("rsdk_common_wh_net_error_content_rl", mContext));
        refreshBtn = holderView.findViewById(ResourceUtils.getId("rsdk_common_wh_refresh_btn", mContext));

        // Initial state is content visible with the error and loading layers hidden; the loading
        // layer appears only once a page starts.
        netErrorRl.setVisibility(View.GONE);
        avLoadingIndicatorView.show();
        loadingRl.setVisibility(View.GONE);
        webContentRl.setVisibility(View.VISIBLE);

        // Reloads the current page and returns to the content-only state; mSdkWebView is always
        // set once the constructor has finished.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSdkWebView != null){
                    mSdkWebView.reload();
                    webContentRl.setVisibility(View.VISIBLE);
                    netErrorRl.setVisibility(View.GONE);
                    loadingRl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * WebView 初始化
     */
    private void initWebView() {
        // Must run after initView because the new view is added into webContentRl at the end of
        // this method.
        mSdkWebView = new SdkWebView(mContext);
        mSdkWebChromeClient = new SdkWebChromeClient(mContext, new SdkWebChromeClient.ChromeCallBack() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onReceiveIcon(WebView view, Bitmap icon) {

            }

            @Override
            public void onLoading(WebView webView, int newProgress) {

            }

            // Only the chrome client's focus request is forwarded; title, icon and progress events
            // are ignored.
            @Override
            public void onRequestFocus(WebView webView) {
                if (statusCallback != null) {
                    statusCallback.onRequestFocus();
                }
                if (globalStatusCallback != null) {
                    globalStatusCallback.onRequestFocus();
                }
            }
        });
        mSdkWebViewClient = new SdkWebViewClient(mContext, new SdkWebViewClient.WebViewCallback() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                if (statusCallback != null) {
                    statusCallback.onPageFinish();
                }
                if (globalStatusCallback != null) {
                    globalStatusCallback.onPageFinish();
                }
                // The loading layer is hidden on every finish, but the web view is made visible
                // again only when a network connection exists, so while offline it stays hidden
                // behind the error layer.
                loadingRl.setVisibility(View.GONE);
                if (NetworkUtils.isConnected(mContext)) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url) {
                if (statusCallback != null) {
                    statusCallback.onPageStartLoad();
                }
                if (globalStatusCallback != null) {
                    globalStatusCallback.onPageStartLoad();
                }
                // Re-evaluated per navigation, so the switch follows the current page: with allow
                // list "example.org", a page on a.example.org turns it on and a page on other.org
                // turns it off.
                if (mSdkWebBridge != null) {
                    mSdkWebBridge.setSdkInterfaceSwitch(isUrlInAllow(url));
                }
                loadingRl.setVisibility(View.VISIBLE);
            }

            /**
             * 网络错误
             */
            @Override
            public void onReceivedError(WebView webView, String url, String message) {
                // Only messages containing "http", "https" or "www" are handled here. For those,
                // the global callback is notified, a tracking event is sent with the current user
                // id, and the web view is hidden so the error layer shows.
                if (message.contains("http")||
                        message.contains("https")||
                        message.contains("www")){
                    if (globalStatusCallback != null) {
                        globalStatusCallback.onReceivedError(webView, url, message);
                    }
                    String userId = DeviceInfo2.getUserId(mContext);
                    EventTracker.trackEvent(mContext, userId,"sdkDot","sdkDot","neterror_index", "", DotConfig.dotType,true, EventNames.PageEvents.descriptions.get("neterror_index"));
                    netErrorRl.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void shouldOverrideUrlLoading(WebView webView, String s) {
                // Every intercepted navigation clears the error state by showing the web view and
                // hiding the error layer.
                webView.setVisibility(View.VISIBLE);
                netErrorRl.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // This overload and the two below only forward to the global callback and leave
                // the layers unchanged.
                if (globalStatusCallback != null) {
                    globalStatusCallback.onReceivedError(webView, webResourceRequest, webResourceError);
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                if (globalStatusCallback != null) {
                    globalStatusCallback.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                if (globalStatusCallback != null) {
                    globalStatusCallback.onReceivedSslError(webView, sslErrorHandler, sslError);
                }
            }
        });

        // Both clients are attached before the view is added and before any URL can be loaded, so
        // the first page's events already reach the callbacks.
        mSdkWebView.setSdkWebChromeClient(mSdkWebChromeClient);
        mSdkWebView.setSdkWebViewClient(mSdkWebViewClient);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webContentRl.addView(mSdkWebView, lp);
    }

    /**
     * 判断url是否在allow列表（逗号分隔）中
     */
    private boolean isUrlInAllow(String url) {
        // Returns false for an empty allow list, an empty URL, a URL without a host, or any
        // exception while parsing. Both sides are lowercased with Locale.ROOT, so the comparison
        // ignores case.
        try {
            if (!TextUtils.isEmpty(NoticeConfig.urlAllowList) && !TextUtils.isEmpty(url)) {
                String host = Uri.parse(url).getHost();
                if (TextUtils.isEmpty(host)) {
                    return false;
                }
                host = host.toLowerCase(Locale.ROOT);
                String[] split = NoticeConfig.urlAllowList.split(",");
                for (String str : split) {
                    String allowHost = getAllowHost(str);
                    if (TextUtils.isEmpty(allowHost)) {
                        continue;
                    }
                    // Matches the host itself or any subdomain; the leading dot keeps
                    // "badexample.org" from matching entry "example.org", while "m.example.org"
                    // does match.
                    if (host.equals(allowHost) || host.endsWith("." + allowHost)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从allow列表的单项中取出域名
     */
    private String getAllowHost(String entry) {
        if (entry == null) {
            return null;
        }
        String value = entry.trim().toLowerCase(Locale.ROOT);
        if (value.contains("://")) {
            value = Uri.parse(value).getHost();
            if (value == null) {
                return null;
            }
        } else {
            int end = value.indexOf('/');
            if (end >= 0) {
                value = value.substring(0, end);
            }
            end = value.indexOf(':');
            if (end >= 0) {
                value = value.substring(0, end);
            }
        }
        // Strips leading dots so ".example.org" compares as "example.org"; a blank or all-dot
        // entry yields an empty string, which the caller skips.
        while (value.startsWith(".")) {
            value = value.substring(1);
        }
        return value;
    }

    /**
     * 获取webview视图对象<br>
     * 使用此View 去添加到父容器中即可使用此WebHolder
     */
    public View getHolderView() {
        return holderView;
    }

    /**
     * 获取SDKWebView<br>
     * webview 视图使用SdkWebView，这里将提供此SdkWebview 对象，方便设置其他参数
     */
    public SdkWebView getSdkWebView() {
        return mSdkWebView;
    }

    /**
     * 处理 onActivityResult
     */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The hosting activity must call this from its own onActivityResult for the chrome client
        // to receive results.
        if (mSdkWebChromeClient != null) {
            mSdkWebChromeClient.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 加载 Url
     */
    public void loadUrl(String url) {
        // Null or empty URLs are ignored silently.
        if (!TextUtils.isEmpty(url)) {
            mSdkWebView.loadUrl(url);
        }
    }

    /**
     * 设置全局状态回调
     */
    public void setGlobalStatusCallback(GlobalStatusCallback globalStatusCallback) {
        this.globalStatusCallback = globalStatusCallback;
    }

    /**
     * 设置页面状态回调
     */
    public void setStatusCallback(StatusCallback callback) {
        statusCallback = callback;
    }

    /**
     * 设置JS对象
     */
    public void setWebJSObj(String objName, SdkWebBridge bridge) {
        // Kept so later page starts can toggle its interface; for a page already started, the
        // switch is not re-evaluated until the next page start.
        mSdkWebBridge = bridge;
        mSdkWebView.setJSObj(objName, bridge);
    }
}
