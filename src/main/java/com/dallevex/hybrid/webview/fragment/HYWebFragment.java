/*
 * Hosts a hybrid web page inside a fragment and keeps one of three panels (loading, page, error)
 * visible according to the page's load events. On the first view creation it reads its arguments
 * and builds the web view by reflection from a class chosen by business type. If that fails, it
 * inflates an error layout, shows a toast and finishes the activity. onViewCreated then attaches
 * the web view, loads either the given HTML or the URL, and applies transparency. Web view
 * callbacks arrive through an AIDL stub, switch panels and drive the progress bar, then go on to
 * the external load listener. Delayed hides of the progress bar are posted to a main-thread
 * handler and cancelled when the view is destroyed.
 */
package com.dallevex.hybrid.webview.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dallevex.berry.client.R;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.fragment.view.IWebStateViewCreator;
import com.dallevex.hybrid.webview.listeners.ITitleListener;
import com.dallevex.hybrid.webview.listeners.IUpdateHistoryListener;
import com.dallevex.hybrid.webview.listeners.IWebViewLoadListener;
import com.dallevex.hybrid.webview.utils.UrlHelper;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.hybrid.webview.utils.WebToast;
import com.dallevex.mtp.utils.FP;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Constructor;
import java.util.Map;

public class HYWebFragment extends WebBaseFragment implements IHYWebFragment, IWebViewLoadListener, ITitleListener,
        IUpdateHistoryListener {
    private static final String TAG = "HYWebFragment";
    private static final int URL_PARAM_DISABLE_FLAG = 0;
    private static final int URL_PARAM_ENABEL_FLAG = 1;
    /**
     * Delay in milliseconds between progress reaching 100 and the bar being hidden, passed to
     * Handler.postDelayed.
     */
    private static final long HIDE_PRO_BAR_DELAY = 50;
    // 是否是第一次显示
    private boolean mFirstVisible = true;
    /**
     * Comes from the "url" argument and stays empty when there are no arguments; initialLoad loads
     * it whenever no HTML string was given.
     */
    private String mOriginalUrl = "";
    /**
     * Null when reflective creation failed and again after onDestroyView, so most callers check it
     * before use.
     */
    protected HYWebView mWeb;
    private ProgressBar mProgressBar;
    private FrameLayout mWebContainer;
    private String mBusiType;
    /**
     * Bound to the main looper, so posted and delayed runnables run on the UI thread whichever
     * thread posts them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Map<String, Object> mExtraData;
    private Bundle mRouterParams;
    /**
     * Filled once from the arguments in initArgs; its flags decide loading-view, progress-bar,
     * refresh-on-visible and transparency behaviour.
     */
    private final UIConfig mUIConfig = new UIConfig();
    private IUpdateHistoryListener mUpdateHistoryListener;
    private ITitleListener mTitleListener;
    private Bundle mConfigParams;
    /**
     * The pending delayed hide, kept so it can be cancelled when progress falls below 100 or the
     * view is destroyed.
     */
    private Runnable mHideProgressBarTask;
    private IWebViewLoadListener mLoadListener;
    /**
     * Cached so onCreateView builds only once; it is reset in onDestroyView only when a web view
     * existed.
     */
    private View mRootView;
    private ViewGroup mErrorContainer;
    private ViewGroup mLoadingContainer;
    /**
     * Set by onReceivedError and cleared by onPageStarted; onPageFinished reads it to decide
     * whether to keep the error panel.
     */
    private boolean mIsError = false;
    /**
     * When false, page starts and progress updates leave the progress bar alone.
     */
    private boolean mNavVisible = true;
    /**
     * 是否设置了直接加载html
     */
    private String mHtmlString;

    @Override public void setLoadListener(IWebViewLoadListener loadListener) {
        mLoadListener = loadListener;
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // After onDestroyView clears mRootView, the next call reads the arguments again and
        // creates a fresh web view.
        if (mRootView == null){
            initArgs();
            // Must follow initArgs, because mBusiType, set there, chooses the web view class.
            mWeb = tryCreateWebView();
            if (mWeb != null){
                // Hands the web view any extra data that was set before it existed.
                mWeb.setExtraData(mExtraData);
                mRootView = inflater.inflate(R.layout.oakweb_sdk_fragment, container, false);
            } else {
                // With no web view, onViewCreated skips all setup, so this layout is shown as it
                // is while the activity finishes.
                mRootView = inflater.inflate(R.layout.oakweb_sdk_fragment_error, container, false);
                WebToast.show(getActivity(), R.string.oakweb_sdk_load_error);
                if (getActivity() != null){
                    getActivity().finish();
                }
            }
        }

        return mRootView;
    }

    protected void addJavascriptInterface(@NonNull Object object, @NonNull String name) {
        if (mWeb != null) {
            mWeb.addJavascriptInterface(object, name);
        }
    }

    public void doUpdateVisitedHistory(String url, boolean isReload) {
        if (mUpdateHistoryListener != null) {
            mUpdateHistoryListener.doUpdateVisitedHistory(url, isReload);
        }
    }

    public Map<String, Object> getExtraData() {
        // Prefers the web view's map; before creation or after destruction it falls back to the
        // locally stored one.
        return mWeb != null ? mWeb.getExtraData() : mExtraData;
    }

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    @Nullable
    public Bundle getRouterParams() {
        return mRouterParams;
    }

    public String getTitle() {
        return mWeb.getTitle();
    }

    public String getUrl() {
        // Returns an empty string rather than null when there is no web view.
        WebView webview = mWeb;
        return webview != null ? webview.getUrl() : "";
    }

    public HYWebView getWebView() {
        return mWeb;
    }

    /**
     *
     * 如果HYWebFragment没有添加 无操作
     * 如果HYWebFragment已经添加 则hide
     *
     *
     * @param fm FragmentManager
     */
    @Override
    public void hide(FragmentManager fm) {
        // commitAllowingStateLoss lets this run even after state was saved; the hide may then be
        // lost if the activity is restored.
        if (isAdded() && isVisible()) {
            fm.beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    /**
     * 调用{@link HYWebView#loadDataWithBaseURL(String)}, 展示网页
     *
     * @param htmlPage
     */
    public void loadHtmlString(String htmlPage) {
        // Unlike loadUrl, this neither shows the loading panel nor changes mHtmlString.
        if (mWeb != null) {
            mWeb.loadDataWithBaseURL(htmlPage);
        }
    }

    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        if (mWeb != null) {
            // The loading panel stays up until onDomContentLoaded or onPageFinished calls
            // showContent.
            if (mUIConfig.showLoading()) {
                showLoading();
            }
            // Clearing it marks that a URL, not inline HTML, is now the page source.
            mHtmlString = null;
            mWeb.loadUrl(url, headers);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWeb != null){
            // Detaches the view only if it is still in this container, and does so before destroy.
            if (mWebContainer != null && mWeb.getParent() == mWebContainer){
                mWebContainer.removeView(mWeb);
            }
            mWeb.destroy();
            mWeb = null;
            mRootView = null;
            // Cancels the pending hide before the bar is nulled, since hideProgressBar uses
            // mProgressBar without a check.
            if (mHideProgressBarTask != null) {
                removeRunOnMainThread(mHideProgressBarTask);
                mHideProgressBarTask = null;
            }
            mProgressBar = null;
        }
    }

    @Override
    public void onDomContentLoaded(String url) {
        WebLog.debug(TAG, "onDomContentLoaded, url = %s", url);
        // Content is revealed as soon as the DOM is ready, before the full page finishes.
        showContent();
        if (mLoadListener != null) {
            mLoadListener.onDomContentLoaded(url);
        }
    }

    @Override protected void onInvisibleToUser() {
        super.onInvisibleToUser();
        WebLog.debug(TAG, "onInvisibleToUser");
    }

    @Override
    public void onPageFinished(String url) {
        WebLog.debug(TAG, "onPageFinished, url = %s", url);

        // Keeps the error panel only when an error occurred and the loading view is enabled. For
        // example, with mIsError true and showLoading false, the content panel replaces the error
        // panel.
        if (!(mIsError && mUIConfig.showLoading())){
            showContent();
        }

        if (mLoadListener != null) {
            mLoadListener.onPageFinished(url);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        WebLog.debug(TAG, "onPageStarted, url = %s", url);
        // A new load starts clean, so an error from the previous page no longer blocks
        // showContent.
        mIsError = false;
        if (mNavVisible) {
            // showProgress(false) removes the bar; showProgress(true) creates it or resets it to
            // 10.
            showProgress(mUIConfig.showProgressBar());
        }

        if (mLoadListener != null) {
            mLoadListener.onPageStarted(url, favicon);
        }
    }

    @Override public void onProgressChanged(int newProgress) {
        WebLog.debug(TAG, "onProgressChanged, new progress = %s", newProgress);
        // Ignores progress 0, pages with no bar, and the case where the nav area is hidden.
        if (mProgressBar != null && newProgress > 0 && mNavVisible) {
            mProgressBar.setProgress(newProgress);
            // At 100 the bar is hidden after a short delay, replacing any earlier pending hide.
            // Below 100, for example 100 then 30 on a new navigation, the pending hide is
            // cancelled and the bar is shown again.
            if (newProgress == 100) {
                if (mHideProgressBarTask != null) {
                    removeRunOnMainThread(mHideProgressBarTask);
                }
                mHideProgressBarTask = new Runnable() {
                    @Override public void run() {
                        hideProgressBar();
                    }
                };
                runOnUiThreadDelayed(mHideProgressBarTask, HIDE_PRO_BAR_DELAY);
            } else {
                if (mHideProgressBarTask != null) { // 尝试移除任务
                    removeRunOnMainThread(mHideProgressBarTask);
                    mHideProgressBarTask = null;
                }
                if (mProgressBar.getVisibility() != View.VISIBLE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }
        if (mLoadListener != null) {
            mLoadListener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        WebLog.debug(TAG, "onReceivedError, errorCode = %s, desc = %s, url = %s", errorCode, description, failingUrl);
        // onPageFinished reads this flag to keep the error panel up.
        mIsError = true;
        showError();
        if (mLoadListener != null) {
            mLoadListener.onReceivedError(errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        if (mTitleListener!=null){
            mTitleListener.onReceivedTitle(title);
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebLog.info(TAG, "onViewCreated");
        if (mWeb != null) {
            // Runs in this order: attach and wire the views, start the first load, then apply
            // transparency. It is skipped entirely when creation failed.
            initView(view);
            initialLoad();
            initBackgroundColor();
        }

    }

    @Override protected void onVisibleToUser() {
        super.onVisibleToUser();
        WebLog.debug(TAG, "onVisibleToUser");

        // The first time the fragment becomes visible it skips the refresh, since initialLoad has
        // just loaded the page; later visibilities refresh only if the config asks.
        if (mUIConfig.refreshOnVisible() && !mFirstVisible) {
            refresh();
        }
        mFirstVisible = false;
    }

    public void refresh() {
        if (mWeb != null) {
            mWeb.refresh();
        }
    }

    @Override
    public void remove(FragmentManager fm) {
        // No-op when the fragment is not added; otherwise it is removed without a state-saved
        // check.
        if (isAdded()) {
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void removeRunOnMainThread(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        runOnUiThreadDelayed(runnable, 0);
    }

    public void runOnUiThreadDelayed(Runnable runnable, long delay) {
        // A null runnable is ignored; a zero delay still posts, so the runnable runs after the
        // current message rather than inline.
        if (runnable == null) {
            return;
        }
        mHandler.postDelayed(runnable, delay);
    }

    /**
     * 这里的面板是向页面内的扩展的额外数据
     *
     * @param extraData
     */
    public void setExtraData(Map<String, Object> extraData) {
        // Stored so that a web view created later in onCreateView receives it too.
        mExtraData = extraData;
        if (mWeb != null) {
            mWeb.setExtraData(extraData);
        }
    }

    public void setRouterParams(Bundle routerParams) {
        mRouterParams = routerParams;
    }

    public void setTitleListener(ITitleListener listener) {
        mTitleListener = listener;
    }

    public void setUpdateHistoryListener(IUpdateHistoryListener listener) {
        mUpdateHistoryListener = listener;
    }

    /**
     * 展示HYWebFragment
     *
     * @param fm FragmentManager
     * @param contentId id值
     */
    @Override
    public void show(FragmentManager fm, @IdRes int contentId) {
        // Does nothing when fm is null or the fragment is already shown. A fragment that is added
        // but hidden is shown; one not yet added is added into contentId under TAG.
        if (fm == null) {
            return;
        }
        if (isAdded() && isVisible()) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (isAdded()) {
            transaction.show(this);
        } else {
            transaction.add(contentId, this, TAG);
        }
        transaction.commitAllowingStateLoss();
    }

    public void updateProgressBarVisibility(boolean visible) {
        // Hiding also hides the bar now, but setting it visible again shows the bar only at the
        // next page start or progress update.
        mNavVisible = visible;

        if (!visible) {
            if (mProgressBar != null && mProgressBar.getVisibility() != View.GONE) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    private void createErrorView() {
        // When no creator exists for the business type, the container stays empty.
        IWebStateViewCreator creator = OAKWebSdk.getStateViewCreator(mBusiType);
        if (creator != null) {
            creator.createErrorView(mErrorContainer);
        }
    }

    private void createLoadingView() {
        IWebStateViewCreator creator = OAKWebSdk.getStateViewCreator(mBusiType);
        if (creator != null) {
            creator.createLoadingView(mLoadingContainer);
        }
    }

    private void fakeProgress() {
        if (mProgressBar!=null){
            // Sets a small starting value so the bar shows movement before real progress arrives.
            mProgressBar.setProgress(10);
        }
    }

    private void findView(View view) {
        // The web container comes from the passed view and the other two from mRootView; in
        // onViewCreated these are the same view, because it receives what onCreateView returned.
        mWebContainer = view.findViewById(R.id.container_web_view);
        mLoadingContainer = mRootView.findViewById(R.id.hy_web_loading_container);
        mErrorContainer = mRootView.findViewById(R.id.hy_web_error_container);
    }

    private void hideProgressBar() {
        // Clears the task reference only when it actually hid a visible bar.
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
            mHideProgressBarTask = null;
        }
    }

    private void initArgs(){
        // Without arguments, the URL stays empty, mBusiType stays null and the UI config keeps its
        // defaults.
        mConfigParams = getArguments();
        if (mConfigParams != null) {
            mHtmlString = mConfigParams.getString("htmlString","");
            mOriginalUrl = mConfigParams.getString("url", "");
            mUIConfig.parse(mOriginalUrl, mConfigParams);

            // The business type read from the URL wins; the SDK default is used only when it is
            // empty.
            mBusiType = UrlHelper.getBusi(mOriginalUrl);
            if (FP.empty(mBusiType)) {
                mBusiType = OAKWebSdk.getDefaultBusiType();
            }
        }
    }

    private void initBackgroundColor() {
        // Opaque defaults to true, so transparency applies only when the configuration turns it
        // off.
        if (mWeb != null && !mUIConfig.opaque() && getContext() != null) {
            mRootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oakweb_sdk_transparent));
            mWeb.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.oakweb_sdk_transparent));
        }
    }

    private void initListeners() {
        if (mErrorContainer != null) {
            // Tapping the error panel reloads the current page.
            mErrorContainer.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    refresh();
                }
            });
        }
    }

    private void initView(View view) {
        findView(view);
        initListeners();
        createLoadingView();
        createErrorView();
        setupWebView();
    }

    private void initialLoad(){
        if (!FP.empty(mHtmlString)){
            loadHtmlString(mHtmlString);
        } else {
            loadUrl(mOriginalUrl);
        }
    }

    private void setupWebView() {
        // An Android view with a parent cannot be added to another one, so any old parent is
        // detached first.
        if (mWeb.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWeb.getParent()).removeView(mWeb);
        }
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mWebContainer.addView(mWeb, layoutParams);
        mWeb.setRouterParams(mRouterParams);
        // Adapts the AIDL callbacks to this fragment's own handlers; the page-started callback
        // carries no favicon, so null is passed on.
        mWeb.setHYLoadListener(new IWebViewLoadListenerAIDL.Stub() {
            @Override public void onDomContentLoaded(String url) {
                HYWebFragment.this.onDomContentLoaded(url);
            }

            @Override public void onPageFinished(String url) {
                HYWebFragment.this.onPageFinished(url);
            }

            @Override public void onPageStarted(String url) {
                HYWebFragment.this.onPageStarted(url, null);
            }

            @Override public void onProgressChanged(int newProgress) {
                HYWebFragment.this.onProgressChanged(newProgress);
            }

            @Override public void onReceivedError(int errorCode, String description, String failingUrl) {
                HYWebFragment.this.onReceivedError(errorCode, description, failingUrl);
            }
        });

        mWeb.setTitleLisenter(this);
        mWeb.setUpdateHistoryListener(this);
        // 适应移动设备分辨率，并开启缩放
        mWeb.getSettings().setUseWideViewPort(true);
        mWeb.getSettings().setLoadWithOverviewMode(true);
        mWeb.getSettings().setBuiltInZoomControls(true); // 是否设置缩放工具
        mWeb.getSettings().setDisplayZoomControls(false);// 是否出现缩放工具
    }

    private void showContent() {
        WebLog.debug(TAG, "showContent");

        // Each of the three show methods leaves exactly one of the three panels visible.
        mWebContainer.setVisibility(View.VISIBLE);
        mLoadingContainer.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.GONE);
    }

    private void showError() {
        WebLog.debug(TAG, "showError");

        mErrorContainer.setVisibility(View.VISIBLE);
        mWebContainer.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.GONE);
    }

    private void showLoading() {
        WebLog.debug(TAG, "showLoading");

        mLoadingContainer.setVisibility(View.VISIBLE);
        mWebContainer.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.GONE);
    }

    private void showProgress(boolean visible) {
        if (!visible) {
            if (mProgressBar != null) {
                // The bar is a child of the web view itself, not of the container, so it is
                // removed from there.
                mWeb.removeView(mProgressBar);
            }
            mProgressBar = null;
            return;
        }
        if (mProgressBar != null) {
            fakeProgress();
            return;
        }

        mProgressBar = new ProgressBar(mWeb.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // Width -1 means MATCH_PARENT; the height is a fixed 8 pixels.
        mProgressBar.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) (8)));

        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.oakweb_sdk_progress, null);
        mProgressBar.setProgressDrawable(drawable);
        fakeProgress();
        mWeb.addView(mProgressBar);
    }

    private HYWebView tryCreateWebView() {
        try {
            // The class for the business type needs a public constructor taking a Context. Any
            // exception, including a missing class, returns null, which onCreateView turns into
            // the error layout and finishing the activity.
            Class classWebView = OAKWebSdk.getWebViewClass(mBusiType);
            Constructor constructor = classWebView.getConstructor(Context.class);
            return (HYWebView) constructor.newInstance(getActivity());
        } catch (Exception e) {
            WebLog.error(TAG, "create web view error", e);
            return null;
        }
    }


}
