/*
 * Writes and clears cookies in the X5 cookie store first and then in the platform WebView store,
 * and afterwards asks every registered web view that is still reachable to refresh. Web views are
 * held by weak references in a copy-on-write set, so registering a view does not keep it alive,
 * and the set can be iterated while other calls add or remove entries. Cookie writes are
 * synchronized on the single instance, but clearing and registration are not. An exception while
 * writing or clearing is logged instead of thrown, and because the refresh comes last inside the
 * try, no view is refreshed in that case.
 */
package com.dallevex.hybrid.webview.cookie;

import android.os.Build;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.FP;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 设置cookie的公共类, 先设置X5内核的cookie, 再设置系统的cookie
 */
@SuppressWarnings("deprecation")
public class HYWebCookieManager {

    private static final String TAG = "HYWebCookieManager";

    /**
     * volatile so that the double-checked locking in getInstance hands out only a fully
     * constructed instance.
     */
    private static volatile HYWebCookieManager sInstance;
    /**
     * When a view has been garbage collected, its reference's get returns null and
     * notifyCookieChanged skips that entry.
     */
    private final Set<WeakReference<IHYWebView>> mWebRefs = new CopyOnWriteArraySet<>();

    private HYWebCookieManager() {
    }

    private void clearCookiesSys() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        // On API 21 and later flush writes the store to storage; older versions go through
        // CookieSyncManager.sync instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    private void clearCookiesX5() {
        com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
        cookieManager.removeAllCookie();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Matches by identity (==), not equals, so two different view objects that compare equal are
     * still separate entries.
     */
    private boolean contains(IHYWebView webView) {
        for (WeakReference<IHYWebView> weakReference : mWebRefs) {
            if (weakReference != null && weakReference.get() == webView) {
                return true;
            }
        }

        return false;
    }

    /**
     * 单例
     */
    public static HYWebCookieManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (HYWebCookieManager.class) {
                if (sInstance == null) {
                    sInstance = new HYWebCookieManager();
                }
            }
        }
        return sInstance;
    }

    private void notifyCookieChanged() {
        if (!FP.empty(mWebRefs)) {
            for (WeakReference<IHYWebView> weakReference : mWebRefs) {
                if (weakReference != null) {
                    final IHYWebView webView = weakReference.get();
                    if (webView != null) {
                        // On the main thread the view refreshes at once; from any other thread the
                        // refresh is handed to the view's post so it runs later through the view.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            webView.refresh();
                        } else {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.refresh();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    private void setCookiesSys(String url, List<String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Turns on cookie acceptance for this store before writing each cookie string under the
        // same url.
        cookieManager.setAcceptCookie(true);
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    private void setCookiesX5(String url, List<String> cookies) {
        com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 清除cookie
     */
    public void clearCookies() {
        try {
            clearCookiesX5();
            clearCookiesSys();

            notifyCookieChanged();
        } catch (Exception e) {
            WebLog.error(TAG, "e = %s", e);
        }
    }

    public void register(IHYWebView webView) {
        // A null view or a view that is already registered is ignored, so repeated register calls
        // leave one entry.
        if (webView != null && !contains(webView)) {
            WeakReference<IHYWebView> weakReference = new WeakReference<>(webView);
            mWebRefs.add(weakReference);
        }
    }

    /**
     * Wraps the single cookie in a one-element list; the nested synchronized call re-enters the
     * same lock on this instance.
     */
    public synchronized void setCookie(String url, String cookie) {
        setCookies(url, Collections.singletonList(cookie));
    }

    /**
     * 设置cookie
     *
     * @param url     cookie url
     * @param cookies cookie列表
     */
    public synchronized void setCookies(String url, List<String> cookies) {
        // When FP.empty reports the url or the list empty, neither store is touched and no view is
        // refreshed.
        if (FP.empty(url) || FP.empty(cookies)) {
            return;
        }

        try {
            setCookiesX5(url, cookies);
            setCookiesSys(url, cookies);

            notifyCookieChanged();
        } catch (Exception e) {
            WebLog.error(TAG, "[setCookie] exception caught: %s", e);
        }
    }

    public void unregister(IHYWebView webView) {
        if (webView != null) {
            Iterator<WeakReference<IHYWebView>> iterator = mWebRefs.iterator();
            while (iterator.hasNext()) {
                WeakReference<IHYWebView> reference = iterator.next();
                if (reference != null && reference.get() == webView) {
                    // Removes through the set rather than the iterator, because
                    // CopyOnWriteArraySet iterators do not support remove; returning right away
                    // stops after the first match.
                    mWebRefs.remove(reference);
                    return;
                }
            }
        }
    }
}
