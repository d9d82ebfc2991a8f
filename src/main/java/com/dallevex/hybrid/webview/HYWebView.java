/*
 * A Tencent X5 WebView subclass that reports load progress, titles and history updates to
 * listeners that callers set, and tracks the page's busi type. Each constructor runs init, which
 * enables JavaScript and DOM storage and installs the client, chrome client and download listener.
 * Calls through loadUrl record the busi type from the URL. getBusiType is read again at each file
 * chooser or download, so the OAKWebSdk handlers follow the most recently loaded non-javascript
 * URL. Load callbacks reach a cross-process AIDL stub, so every forward catches RemoteException.
 */
package com.dallevex.hybrid.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.listeners.ITitleListener;
import com.dallevex.hybrid.webview.listeners.IUpdateHistoryListener;
import com.dallevex.hybrid.webview.listeners.IWebViewLoadListener;
import com.dallevex.hybrid.webview.utils.UrlHelper;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.FP;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * The SDK's web view: JavaScript on, {@link HYWebViewClient} as its client (which serves the JS
 * bridge and hands bridge URLs to the interceptors), progress and title passed to the listeners
 * set on it, downloads and file choosers to the handlers of its busi type.
 */
public class HYWebView extends WebView implements IHYWebView {

    private static final String TAG = "HYWebView";

    /**
     * Opaque extra data and router params are stored for callers; this class never reads them
     * itself.
     */
    private Map<String, Object> mExtraData;
    private Bundle mRouterParams;
    /**
     * The AIDL stub's methods declare RemoteException, so every call to it sits in a try block.
     */
    private IWebViewLoadListenerAIDL.Stub mLoadListener;
    private ITitleListener mTitleListener;
    private IUpdateHistoryListener mUpdateHistoryListener;
    /**
     * Null until the first non-javascript URL passes through loadUrl.
     */
    private String mBusiType;

    public HYWebView(Context context) {
        super(context);
        init();
    }

    public HYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HYWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so each instance gets the same settings and clients, however it
     * is inflated.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Compatibility mode lets an https page load some http content instead of blocking all of
        // it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // The client's load callbacks are forwarded to mLoadListener only when it is set. A
        // RemoteException is logged and swallowed so a dead listener cannot break page loading.
        setWebViewClient(new HYWebViewClient(this, new IWebViewLoadListener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                try {
                    if (mLoadListener != null) {
                        mLoadListener.onPageStarted(url);
                    }
                } catch (RemoteException e) {
                    WebLog.error(TAG, e);
                }
            }

            @Override
            public void onPageFinished(String url) {
                try {
                    if (mLoadListener != null) {
                        mLoadListener.onPageFinished(url);
                    }
                } catch (RemoteException e) {
                    WebLog.error(TAG, e);
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                try {
                    if (mLoadListener != null) {
                        mLoadListener.onReceivedError(errorCode, description, failingUrl);
                    }
                } catch (RemoteException e) {
                    WebLog.error(TAG, e);
                }
            }

            @Override
            public void onDomContentLoaded(String url) {
                try {
                    if (mLoadListener != null) {
                        mLoadListener.onDomContentLoaded(url);
                    }
                } catch (RemoteException e) {
                    WebLog.error(TAG, e);
                }
            }

            @Override
            public void onProgressChanged(int newProgress) {
                try {
                    if (mLoadListener != null) {
                        mLoadListener.onProgressChanged(newProgress);
                    }
                } catch (RemoteException e) {
                    WebLog.error(TAG, e);
                }
            }
        }));

        // Progress also reaches mLoadListener from this chrome client, so the listener may receive
        // progress through both the client and the chrome client.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    if (mLoadListener != null) {
                        mLoadListener.onProgressChanged(newProgress);
                    }
                } catch (RemoteException e) {
                    WebLog.error(TAG, e);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mTitleListener != null) {
                    mTitleListener.onReceivedTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // The handler is looked up per call by the current busi type, so a chooser opened
                // after a new loadUrl uses that URL's handler.
                return OAKWebSdk.getOpenFileHandler(getBusiType())
                        .onShowFileChooser(view, filePathCallback, fileChooserParams);
            }
        });

        // Downloads go to the download handler of the busi type at the moment the download starts.
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                OAKWebSdk.getDownloadHandler(getBusiType())
                        .onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));
    }

    public Map<String, Object> getExtraData() {
        return mExtraData;
    }

    public void setExtraData(Map<String, Object> extraData) {
        mExtraData = extraData;
    }

    public Bundle getRouterParams() {
        return mRouterParams;
    }

    public void setRouterParams(Bundle routerParams) {
        mRouterParams = routerParams;
    }

    public void setHYLoadListener(IWebViewLoadListenerAIDL.Stub listener) {
        mLoadListener = listener;
    }

    public void setTitleLisenter(ITitleListener listener) {
        mTitleListener = listener;
    }

    public void setUpdateHistoryListener(IUpdateHistoryListener listener) {
        mUpdateHistoryListener = listener;
    }

    public void setHYBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * The page's "busi" parameter names the busi type; without one the default busi type serves
     * it.
     */
    @Override
    public String getBusiType() {
        // Read on every call. The interceptors and the handlers above therefore see the latest
        // value set by loadUrl.
        return FP.empty(mBusiType) ? OAKWebSdk.getDefaultBusiType() : mBusiType;
    }

    @Override
    public void loadUrl(String url) {
        // Routes through the two-argument overload with null headers, so both entry points share
        // the busi-type tracking.
        loadUrl(url, null);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // javascript: urls run in the current page and keep its busi type
        if (url != null && !url.startsWith("javascript:")) {
            // Each non-javascript load overwrites the busi type with what UrlHelper.getBusi
            // returns for the new URL.
            mBusiType = UrlHelper.getBusi(url);
        }
        // Null headers go to the single-argument super call, so a plain load stays a plain load.
        if (additionalHttpHeaders == null) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    /**
     * Shows the given html as a page of its own, without a base url.
     */
    public void loadDataWithBaseURL(String html) {
        // With a null base and history URL, the html is shown as text/html decoded as UTF-8.
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    public void refresh() {
        // Reloads the current page through the base WebView.
        reload();
    }

    @Override
    public void doUpdateVisitedHistory(String url, boolean isReload) {
        // History updates are dropped when no listener is set.
        if (mUpdateHistoryListener != null) {
            mUpdateHistoryListener.doUpdateVisitedHistory(url, isReload);
        }
    }
}
