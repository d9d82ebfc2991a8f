/*
 * Holds the settings of one OAKWebConfig for a single business type and hands each one back
 * through a getter. The constructor copies every field once, and no method here changes them
 * afterwards. A null config leaves every handler and class null and the interceptor list empty.
 * Building a wrapper can also install the config's log handler through a static WebLog call, so
 * constructing one has an effect beyond this object.
 */
package com.dallevex.hybrid.webview.core;

import android.app.Activity;

import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.download.IWebDownloadHandler;
import com.dallevex.hybrid.webview.exception.IExceptionHandler;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.fragment.view.IWebStateViewCreator;
import com.dallevex.hybrid.webview.interceptor.IWebInterceptor;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.List;

public class OAKWebConfigWrapper {

    /**
     * Never null, so getInterceptors can always be iterated, even when the config is null or has
     * no interceptors.
     */
    private final List<IWebInterceptor> sIntercepters = new ArrayList<>();
    private Class<? extends HYWebView> sWebViewClz = null;
    private Class<? extends HYWebFragment> sWebFragmentClz = null;
    private Class<? extends Activity> sWebActivityClz = null;
    private IWebModuleRegistry sModuleRegistry = null;
    private IExceptionHandler sExceptionHandler = null;
    private IWebStateViewCreator sStateViewCreator = null;
    private ISDKEventHandler sEventHandler = null;
    private IWebDownloadHandler sDownloadHandler = null;
    private IJceRequestHandler sRequestHandler = null;
    private IOpenFileHandler sOpenFileHandler = null;
    private IRenderProcessGoneHandler mRenderProcessGoneHandler = null;

    /**
     * With a null config nothing is copied, so each getter returns null and OAKWebSdk's lookups go
     * on to the default business type or the built-in defaults.
     */
    public OAKWebConfigWrapper(OAKWebConfig config) {
        if (config != null) {
            this.sModuleRegistry = config.mModuleRegistry;
            this.sExceptionHandler = config.mExceptionHandler;
            this.sStateViewCreator = config.mWebStateViewCreator;
            this.sEventHandler = config.mSDKEventHandler;
            this.sDownloadHandler = config.mDownloadHandler;
            this.sRequestHandler = config.mRequestHandler;
            this.sWebFragmentClz = config.mWebFragmentClz;
            this.sWebViewClz = config.mWebViewClz;
            this.sWebActivityClz = config.mWebActivityClz;
            // addAll copies the element references into this wrapper's own list, so later changes
            // to config.mInterceptors are not seen here.
            if (!FP.empty(config.mInterceptors)) {
                this.sIntercepters.addAll(config.mInterceptors);
            }
            this.sOpenFileHandler = config.mOpenFileHandler;
            this.mRenderProcessGoneHandler = config.mRenderProcessGoneHandler;
            // The logger is set through a static call rather than stored in this wrapper, so it is
            // not tied to this business type, and a null handler leaves the current logger in
            // place.
            if (config.mLogHandler != null) {
                WebLog.setLogger(config.mLogHandler);
            }
        }
    }

    public IWebDownloadHandler getDownloadHandler() {
        return sDownloadHandler;
    }

    public IExceptionHandler getExceptionHandler() {
        return sExceptionHandler;
    }

    /**
     * Returns the internal list itself, not a copy, so a caller that changes it changes what this
     * wrapper holds.
     */
    public List<IWebInterceptor> getInterceptors() {
        return sIntercepters;
    }

    public IJceRequestHandler getJceRequestHandler() {
        return sRequestHandler;
    }

    public IWebModuleRegistry getModuleRegistry() {
        return sModuleRegistry;
    }

    public IOpenFileHandler getOpenFileHandler() {
        return sOpenFileHandler;
    }

    public IRenderProcessGoneHandler getRenderProcessGoneHandler() {
        return mRenderProcessGoneHandler;
    }

    public ISDKEventHandler getSDKEventHandler() {
        return sEventHandler;
    }

    public IWebStateViewCreator getStateViewCreator() {
        return sStateViewCreator;
    }

    public Class<? extends Activity> getWebActivity() {
        return sWebActivityClz;
    }

    public Class<? extends HYWebFragment> getWebFragment() {
        return sWebFragmentClz;
    }

    public Class<? extends HYWebView> getWebViewClass() {
        return sWebViewClz;
    }
}
