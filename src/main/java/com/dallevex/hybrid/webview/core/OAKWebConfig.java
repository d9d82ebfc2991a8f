/*
 * Bundles, for one business type, the interceptors, module registries, handlers, and the web view,
 * fragment and activity classes that the SDK reads. A config comes from a Builder made by
 * newBuilder or by the Builder constructor; each setter stores one value and returns the builder,
 * and build passes the builder to the private constructor, which copies every field into final
 * package-private fields. Only the business type is fixed at construction. Every other field stays
 * null unless it is set, except the runnable set, which starts empty. The collections are shared,
 * not copied, so a task added to the builder after build also appears in configs already built
 * from it.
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Web configuration of one business type.
 */
public class OAKWebConfig {

    /**
     * Same as calling new Builder(busiType).
     */
    public static Builder newBuilder(String busiType) {
        return new Builder(busiType);
    }

    /**
     * Package-private and final: readable within the core package and never reassigned, although
     * the lists and set they point to can still change.
     */
    final List<IWebInterceptor> mInterceptors;
    final IWebModuleRegistry mModuleRegistry;
    final IExceptionHandler mExceptionHandler;
    final IWebStateViewCreator mWebStateViewCreator;
    final ISDKEventHandler mSDKEventHandler;
    final WebLog.ILogHandler mLogHandler;
    final IWebDownloadHandler mDownloadHandler;
    final IJceRequestHandler mRequestHandler;

    final Class<? extends HYWebView> mWebViewClz;

    final Class<? extends HYWebFragment> mWebFragmentClz;

    final Class<? extends Activity> mWebActivityClz;

    final IOpenFileHandler mOpenFileHandler;

    /**
     * The same HashSet object the builder created, shared by every config built from that builder.
     */
    final Set<IWebRunnable> mWebRunnableSet;

    final String mBusiType;

    /**
     * Stored apart from mBusiType; nothing here checks that the two relate.
     */
    final String mDefaultBusiType;

    final IWebModuleRegistry mCommonRegistry;

    final List<IWebInterceptor> mCommonInterceptors;

    final IRenderProcessGoneHandler mRenderProcessGoneHandler;

    /**
     * A plain field-by-field copy, with no defaults applied and no checks; values left unset stay
     * null.
     */
    private OAKWebConfig(Builder builder) {
        mInterceptors = builder.mInterceptors;
        mModuleRegistry = builder.mModuleRegistry;
        mExceptionHandler = builder.mExceptionHandler;
        mWebStateViewCreator = builder.mWebStateViewCreator;
        mSDKEventHandler = builder.mSDKEventHandler;
        mLogHandler = builder.mLogHandler;
        mDownloadHandler = builder.mDownloadHandler;
        mRequestHandler = builder.mRequestHandler;
        mWebViewClz = builder.mWebViewClz;
        mWebFragmentClz = builder.mWebFragmentClz;
        mWebActivityClz = builder.mWebActivityClz;
        mOpenFileHandler = builder.mOpenFileHandler;
        mWebRunnableSet = builder.mWebRunnableSet;
        mBusiType = builder.mBusiType;
        mDefaultBusiType = builder.mDefaultBusiType;
        mCommonRegistry = builder.mCommonRegistry;
        mCommonInterceptors = builder.mCommonInterceptors;
        mRenderProcessGoneHandler = builder.mRenderProcessGoneHandler;
    }

    @SuppressWarnings("unused")
    public static class Builder {

        private List<IWebInterceptor> mInterceptors;
        private IWebModuleRegistry mModuleRegistry;
        private IExceptionHandler mExceptionHandler;
        private IWebStateViewCreator mWebStateViewCreator;
        private ISDKEventHandler mSDKEventHandler;
        private WebLog.ILogHandler mLogHandler;
        private IWebDownloadHandler mDownloadHandler;
        private IJceRequestHandler mRequestHandler;
        private IOpenFileHandler mOpenFileHandler;
        private Class<? extends HYWebView> mWebViewClz;
        private Class<? extends HYWebFragment> mWebFragmentClz;
        private Class<? extends Activity> mWebActivityClz;

        /**
         * Created with the builder so addWebTask never needs a null check; as a HashSet it keeps
         * one copy of equal runnables.
         */
        private Set<IWebRunnable> mWebRunnableSet = new HashSet<>();
        /**
         * Final with no setter, so the business type can only be given to the constructor.
         */
        private final String mBusiType;

        private String mDefaultBusiType;
        private IRenderProcessGoneHandler mRenderProcessGoneHandler;
        private List<IWebInterceptor> mCommonInterceptors;
        private IWebModuleRegistry mCommonRegistry;

        public Builder(final String busiType) {
            mBusiType = busiType;
        }

        /**
         * Adding a runnable that is equal to one already added leaves the set unchanged.
         */
        public Builder addWebTask(IWebRunnable webRunnable) {
            mWebRunnableSet.add(webRunnable);
            return this;
        }

        /**
         * Can be called more than once; each config gets the current builder values and the same
         * runnable set.
         */
        public OAKWebConfig build() {
            return new OAKWebConfig(this);
        }

        /**
         * The list is stored as given, so later changes to it show up in configs built from this
         * builder.
         */
        public Builder setCommonInterceptors(List<IWebInterceptor> commonInterceptors) {
            mCommonInterceptors = commonInterceptors;
            return this;
        }

        public Builder setCommonModuleRegistry(IWebModuleRegistry commonModuleRegistry) {
            mCommonRegistry = commonModuleRegistry;
            return this;
        }

        public Builder setDefaultBusiType(String defaultBusiType) {
            mDefaultBusiType = defaultBusiType;

            return this;
        }

        public Builder setDownloadHandler(IWebDownloadHandler downloadHandler) {
            mDownloadHandler = downloadHandler;

            return this;
        }

        public Builder setExceptionHandler(IExceptionHandler exceptionHandler) {
            mExceptionHandler = exceptionHandler;

            return this;
        }

        /**
         * Stored as given, like the common interceptors, with no copy or null check.
         */
        public Builder setInterceptors(List<IWebInterceptor> interceptors) {
            mInterceptors = interceptors;
            return this;
        }

        public Builder setJceRequestHandler(IJceRequestHandler requestHandler) {
            mRequestHandler = requestHandler;

            return this;
        }

        public Builder setLogHandler(WebLog.ILogHandler logHandler) {
            mLogHandler = logHandler;

            return this;
        }

        public Builder setModuleRegistry(IWebModuleRegistry moduleRegistry) {
            mModuleRegistry = moduleRegistry;
            return this;
        }

        public Builder setOpenFileHandler(IOpenFileHandler openFileHandler) {
            mOpenFileHandler = openFileHandler;

            return this;
        }

        public Builder setRenderProcessGoneHandler(IRenderProcessGoneHandler renderProcessGoneHandler) {
            mRenderProcessGoneHandler = renderProcessGoneHandler;

            return this;
        }

        public Builder setSDKEventHandler(ISDKEventHandler sdkEventHandler) {
            mSDKEventHandler = sdkEventHandler;

            return this;
        }

        public Builder setStateViewCreator(IWebStateViewCreator stateViewCreator) {
            mWebStateViewCreator = stateViewCreator;

            return this;
        }

        public Builder setWebActivity(Class<? extends Activity> webActivityClz) {
            mWebActivityClz = webActivityClz;

            return this;
        }

        public Builder setWebFragment(Class<? extends HYWebFragment> webFragmentClz) {
            mWebFragmentClz = webFragmentClz;

            return this;
        }

        public Builder setWebView(Class<? extends HYWebView> webViewClz) {
            mWebViewClz = webViewClz;

            return this;
        }
    }
}
