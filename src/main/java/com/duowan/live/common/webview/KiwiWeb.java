package com.duowan.live.common.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.base.framework.utils.scheme.SchemeLauncher;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.common.WebViewSetup;
import com.duowan.live.common.login.LoginLauncher;
import com.duowan.live.common.webview.jssdk.BridgeScriptLoader;
import com.duowan.live.common.webview.jssdk.IWebView;
import com.duowan.live.common.webview.jssdk.JsSdkManager;
import com.duowan.live.common.webview.webactivity.WebSocketFactory;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Kiwi base webview, support kiwiJsSdk.
 *
 */
public class KiwiWeb extends WebView implements DownloadListener, IWebView {

    /**
     * Query parameter names; ticket, ticketType, appid, yyuid and busiUrl are the ones read or
     * filled by fillUrl and setBusiUrl.
     */
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_SHARE = "share";
    public static final String KEY_TICKET = "ticket";
    public static final String KEY_TICKET_TYPE = "ticketType";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_YYUID = "yyuid";
    private static final String KEY_APPID = "appid";
    private static final String KEY_SHARE_TITLE = "shareTitle";
    private static final String KEY_SHARE_CONTENT = "shareContent";
    private static final String KEY_SHARE_URL = "shareUrl";
    /**
     * Read from share bridge URLs, with the shareCallBack spelling accepted when this one is
     * absent.
     */
    private static final String KEY_SHARE_CALL_BACK = "shareCallback";
    private static final String KEY_SHARE_TYPE = "shareType";
    public static final String KEY_BUSI_URL = "busiUrl";
    private static final String TAG = "KiwiWeb";

    /**
     * Created by the field initializer, before init runs; refresh replaces it and onDestroy nulls
     * it, which is why every use checks for null.
     */
    private JsSdkManager mJsSdkManage = new JsSdkManager(this);
    private WebSocketFactory mSocketFactory;
    private OnJumpListener mOnJumpListener = null;
    private OnPageListener mOnPageListener = null;
    private OnProgressChangedListener mOnProgressChangedListener;
    private String mTitle;
    private String mPackageName;
    private Dialog mShareDialog;
    /**
     * When true, fillUrl rewrites loaded URLs with login values; set by setIsActivity or
     * setBusiUrl.
     */
    private boolean mIsActivity;
    /**
     * Page reloaded by refresh; set by setUrl or setBusiUrl.
     */
    private String mUrl;

    public KiwiWeb(Context context) {
        super(context);
        init();
    }

    public KiwiWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KiwiWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void init() {
        // Layout editor previews skip all web setup.
        if (isInEditMode())
            return;

        L.info(TAG, "kiwi Web init !!!!");
        WebViewSetup.apply(this);
        // register webSocketFactory
        mSocketFactory = new WebSocketFactory(this);
        // Page script reaches this factory as the global WebSocketFactory, and this view as kiwi,
        // whose login and recharge methods carry @JavascriptInterface.
        addJavascriptInterface(mSocketFactory, "WebSocketFactory");
        // register proxy
        addJavascriptInterface(KiwiWeb.this, "kiwi");

        // web setting
        try {
            // Guarded so a failure enabling JavaScript is logged instead of aborting construction.
            getSettings().setJavaScriptEnabled(true);
        } catch (Throwable throwable) {
            L.error(TAG, throwable);
        }
        getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        setDownloadListener(this);
        // Both getters are overridden below to build a new client on each call, so calling them
        // later yields a fresh object, not the one installed here.
        setWebViewClient(getWebViewClient());
        setWebChromeClient(getWebChromeClient());
        setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Removes WebView databases and two cache directories by fixed names; each step runs
     * independently, and missing directories are skipped.
     */
    public void clearWebViewCache() {
        Context context = getContext();
        try {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File webViewCacheDir = new File(context.getFilesDir().getAbsolutePath() + "/webcache");
        File webViewCacheDir2 = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");
        if (webViewCacheDir2.exists()) {
            deleteFile(webViewCacheDir2);
        }
        if (webViewCacheDir.exists()) {
            deleteFile(webViewCacheDir);
        }
    }

    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            // Deletes the directory once its children are gone, as File.delete fails on a
            // non-empty directory; for a plain file this second call finds nothing to remove.
            file.delete();
        } else {
            L.error(this, "delete file no exists " + file.getAbsolutePath());
        }
    }



    public class KiwiChromeClient extends WebChromeClient {
        /**
         * Used only to decide whether a file chooser can be started from it.
         */
        Context context;

        KiwiChromeClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            L.info(TAG, "onJsAlert: %s", message);
            ArkToast.show(message);
            // Confirming at once lets page script continue without a blocking dialog; returning
            // true tells WebView the alert was handled.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (mOnProgressChangedListener != null) {
                // Progress is forwarded as the 0 to 100 value WebView reports.
                mOnProgressChangedListener.onProgressChanged(newProgress);
            }
        }

        /**
         * 自定义的File Chooser。
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // startActivityForResult needs an Activity, so other contexts fall back to the default
            // handling. The first accept type (empty when there are none) and a capture flag of
            // "capture" or empty are passed on, and returning true tells WebView the callback will
            // be answered elsewhere.
            if (context instanceof Activity) {
                FileChooser.getInstance().showChooser((Activity) context, filePathCallback,
                        fileChooserParams.getAcceptTypes() == null ? "" : fileChooserParams.getAcceptTypes()[0],
                        fileChooserParams.isCaptureEnabled() ? "capture" : "");
                return true;
            } else {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        }
    }

    public class KiwiViewClient extends BaseWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The next call uses KiwiWeb.super.loadUrl so this javascript: URL skips this class's
            // logging and fillUrl; the injected tag asks for _kiwi_init_sdk.js relative to the
            // page, a request that shouldInterceptRequest answers with the bridge script.
            L.info(TAG, "onPageFinished, " + url);

            //Init jsSdk in end of html file automatically when page finish.
            KiwiWeb.super.loadUrl("javascript:var myScript= document.createElement(\"script\");" +
                    "myScript.type = \"text/javascript\";" +
                    "myScript.src=\"_kiwi_init_sdk.js\";document.body.appendChild(myScript);void(0);");



            if (mOnPageListener != null) {
                // The host listener learns of the finished page after the bridge injection call.
                mOnPageListener.onPageFinished2(url);
            }
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (mOnProgressChangedListener != null) {
                mOnProgressChangedListener.onError(errorCode);
            }
        }

        /**
         * 处理kiwijs桥接链接，普通http(s)链接返回false交由WebView加载
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            L.info(TAG, "KiwiWeb, shouldOverrideUrlLoading, url: %s", StringUtils.isNullOrEmpty(url) ? "null" : url);
            // Each kiwijs.<action> host is a bridge signal rather than a page: every branch except
            // plain http(s) ends by returning true, which stops the WebView from loading the URL.
            if (url.startsWith("http://kiwijs.share.dallevex.com/") || url.startsWith("https://kiwijs.share.dallevex.com/")) {
                L.info("WebSocketProxy", "http://kiwijs.share.dallevex.com/ loaded");
                Uri uri = Uri.parse(url);
                String callBackFuncName = uri.getQueryParameter(KEY_SHARE_CALL_BACK);
                if (callBackFuncName == null) {
                    callBackFuncName = uri.getQueryParameter("shareCallBack");
                }
                String shareType = uri.getQueryParameter(KEY_SHARE_TYPE);
            } else if (url.startsWith("http://kiwijs.login.dallevex.com/") || url.startsWith("https://kiwijs.login.dallevex.com/")) {
                L.info("WebSocketProxy", "http://kiwijs.login.dallevex.com/ loaded");
                // Starts the login screen only when no user is logged in.
                login();
            } else if (url.startsWith("http://kiwijs.recharge.dallevex.com/") || url.startsWith("https://kiwijs.recharge.dallevex.com/")) {
                L.info("WebSocketProxy", "http://kiwijs.recharge.dallevex.com/ loaded");
                recharge();
            } else if (url.startsWith("http://kiwijs.jump.dallevex.com") || url.startsWith("https://kiwijs.jump.dallevex.com/")) {
                L.info("WebSocketProxy", "http://kiwijs.jump.dallevex.com loaded");
                Uri uri = Uri.parse(url);
                String title = uri.getQueryParameter("jumpTitle");
                String urlEncode = uri.getQueryParameter("jumpUrl");
                // A jump without jumpUrl is consumed with no jump.
                if (TextUtils.isEmpty(urlEncode))
                    return true;
                String activityUrl = null;
                String activityTitle = null;
                try {
                    // getQueryParameter already decoded once, so this second decode unwraps
                    // double-encoded values: %2520 becomes %20 and then a space.
                    activityTitle = title == null ? null : URLDecoder.decode(title, "UTF-8");
                    activityUrl = URLDecoder.decode(urlEncode, "UTF-8");


                    if (mOnJumpListener != null) {
                        // The listener gets the decoded title, null when jumpTitle is absent, and
                        // the decoded URL.
                        mOnJumpListener.onJump(activityTitle, activityUrl);
                    }
                } catch (UnsupportedEncodingException e) {
                    L.error(TAG, "decode url and title error");
                }

            } else if (url.startsWith("http://kiwijs.video.dallevex.com")||url.startsWith("https://kiwijs.video.dallevex.com/")) {
                L.info("WebSocketProxy", "http://kiwijs.video.dallevex.com loaded");
            }else if (url.startsWith("http://kiwijs.domready.dallevex.com") || url.startsWith("https://kiwijs.domready.dallevex.com")) {
                L.info("WebSocketProxy", "http://kiwijs.domready.dallevex.com loaded");
                if (mOnProgressChangedListener != null) {
                    // Forwards the page's dom-ready signal to the progress listener.
                    mOnProgressChangedListener.onDomReady();
                }
            } else if (!(url.startsWith("http") || url.startsWith("https"))) {
                if (url.startsWith("kiwi://")) {
                    if (mJsSdkManage != null) {
                        mJsSdkManage.handleUrl(url);
                    }
                }else {
                    SchemeLauncher.launch(getActivity(getContext()), url);
                }
            }else {
                // Plain http(s) links return false so the WebView loads them in place.
                return false;
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            L.debug(TAG, "shouldInterceptRequest, url: %s", StringUtils.isNullOrEmpty(url) ? "null" : url);
            WebResourceResponse resourceResponse = null;
            // Any URL containing the script's name gets the bridge script stream; a null response
            // lets the WebView fetch the resource normally.
            if (!StringUtils.isNullOrEmpty(url) && url.contains("_kiwi_init_sdk.js")) {
                L.info(TAG, "load JsSdk");
                resourceResponse = new WebResourceResponse("text/javascript", "UTF-8",
                        BridgeScriptLoader.getBridgeStream());
            }
            return resourceResponse;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            L.debug(TAG, "shouldInterceptRequest, WebResourceRequest");
            WebResourceResponse resourceResponse = null;
            // WebResourceRequest exists only from Lollipop, so earlier versions get a null
            // response here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (request == null || request.getUrl() == null) {
                    // Without a URL there is nothing to match, so the default handling applies.
                    return super.shouldInterceptRequest(view, request);
                }
                String url = request.getUrl().toString();
                if (!StringUtils.isNullOrEmpty(url) && url.contains("_kiwi_init_sdk.js")) {
                    L.info(TAG, "load JsSdk");
                    resourceResponse = new WebResourceResponse("text/javascript", "UTF-8",
                            BridgeScriptLoader.getBridgeStream());
                }
            }
            return resourceResponse;
        }
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        // Returns a new client on each call; see init.
        return new KiwiChromeClient(getContext());
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new KiwiViewClient();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    }

    /**
     * 从上下文中获取Activity
     */
    public static Activity getActivity(Context context) {
        // Walks the ContextWrapper chain through getBaseContext until an Activity appears,
        // returning null if none does; a ContextThemeWrapper around an Activity yields that
        // Activity after one step.
        if (context == null)
            return null;
        if (context instanceof Activity)
            return (Activity) context;
        if (context instanceof ContextWrapper)
            return getActivity(((ContextWrapper) context).getBaseContext());
        return null;
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void login() {
        // Reached from page script as kiwi.login() and from the login bridge URL; does nothing
        // when already logged in or when no Activity can be found.
        if (!LoginApi.isLogined()) {
			//启动登录
            Activity activity = getActivity(getContext());
            if (activity != null) {
                LoginLauncher.startLogin(activity);
            }
        }
    }

    /**
     * 充值
     */
    @JavascriptInterface
    public void recharge() {
    }

    /**
     * 登录状态改变
     */
    public void onLoginChange() {
        refresh();
    }

    public void refresh() {
        // Released before replacement, then a fresh manager is created for the reload.
        if (mJsSdkManage != null) {
            mJsSdkManage.release();
        }
        mJsSdkManage = new JsSdkManager(this);

        //清除缓存
        clearCache(true);
        // Cookie clearing is guarded so a failure still lets the page reload.
        try {
            clearCookie();
        } catch (Exception e) {
            L.error(this, e);
        }
        // Reloads through this class's loadUrl, so fillUrl refills ticket and yyuid from the
        // current login state.
        loadUrl(mUrl);
    }

    /**
     * 清除webview的客户端cookie
     */
    private void clearCookie(){
        // CookieSyncManager.getInstance requires createInstance to have been called first;
        // removeAllCookie clears every WebView cookie of the app, not only this page's.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager =   CookieManager.getInstance();
        cookieManager.acceptCookie();
        cookieManager.removeAllCookie();
    }

    public interface OnJumpListener {
        void onJump(String title, String url);
    }

    /**
     * WebView 生命周期判断
     */
    public interface OnPageListener {
        void onPageFinished2(String url);
    }

    public void onDestroy() {
        if (mJsSdkManage != null) {
            mJsSdkManage.release();
        }
        mJsSdkManage = null;
    }

    public void setIsActivity(boolean isActivity) {
        mIsActivity = isActivity;
    }

    public void setOnJumpListener(OnJumpListener onJumpListener) {
        mOnJumpListener = onJumpListener;
    }

    public void setOnPageListener(OnPageListener onPageListener) {
        mOnPageListener = onPageListener;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        mOnProgressChangedListener = onProgressChangedListener;
    }

    public void setBusiUrl(String host, String url) {
        mIsActivity = true;
        // Builds an https authentication URL on host with an empty ticket placeholder for fillUrl
        // to fill and the target as busiUrl, which fillUrl loads instead when no token exists;
        // appendQueryParameter encodes url, so getQueryParameter returns it intact.
        mUrl = new Uri.Builder().scheme("https").authority(host).appendPath("lgn").appendPath("jump")
                .appendPath("authentication.do").appendQueryParameter("action", "authenticate")
                .appendQueryParameter(KEY_APPID, LoginApi.getUdbAppId()).appendQueryParameter(KEY_TICKET, "")
                .appendQueryParameter("busiId", "5480").appendQueryParameter(KEY_BUSI_URL, url)
                .appendQueryParameter("reqDomainList", host).build().toString();
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void loadPreUrl(String url) {
        L.info(TAG, "loadPreUrl,H5url: %s", url);
        try {
            super.loadUrl(url.indexOf("http") == -1 ? "http://" + url : url);
        } catch (Exception e) {
            // Failures go to ArkUtils.crashIfDebug instead of propagating to the caller.
            ArkUtils.crashIfDebug(e, "loadPreUrl crashed, url = %s", url);
        }
    }

    @Override
    public void loadUrl(String url) {
        L.info(TAG, "loadUrl,H5url: %s", url);

        try {
            // Every load, including the one from refresh, passes through fillUrl first.
            String loadH5url = fillUrl(url);
            L.info(TAG, "loadH5url: %s", loadH5url);
            super.loadUrl(loadH5url);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(e, "loadUrl crashed, url = %s", url);
        }
    }

    private String fillUrl(String url) {
        // Outside activity mode URLs pass through unchanged.
        if (!mIsActivity)
            return url;
        // javascript: URLs carry no query to fill.
        if (url != null && url.startsWith("javascript:"))
            return url;

        try {
            Uri uri = Uri.parse(url);
            TokenInfo tokenInfo = LoginApi.getDefaultToken();
            String filledUrl = url;
            // fill
            if ("".equals(uri.getQueryParameter(KEY_TICKET)) && !FP.empty(uri.getQueryParameter(KEY_APPID))) {
                String ticket = TextUtils.isEmpty(tokenInfo.getToken()) ? "" : tokenInfo.getToken();
                if (FP.empty(ticket)) {
                    String busiUrl = uri.getQueryParameter(KEY_BUSI_URL);
                    if (!FP.empty(busiUrl)) {
                        // Without a token, a present busiUrl is loaded instead of the
                        // authentication URL, and its own empty values are filled by the recursive
                        // call.
                        return fillUrl(busiUrl);
                    }
                }
                // With token T, ticket= becomes ticket=T; ticketType is written only if
                // ticketType= already appears in the URL, since fillUrlKey only extends existing
                // keys.
                filledUrl = fillUrlKey(filledUrl, KEY_TICKET, ticket);
                filledUrl = fillUrlKey(filledUrl, KEY_TICKET_TYPE, String.valueOf(tokenInfo.getTokenType()));
            }

            // yyuid is filled independently of the ticket whenever it is present and empty.
            if ("".equals(uri.getQueryParameter(KEY_YYUID))) {
                filledUrl = fillUrlKey(filledUrl, KEY_YYUID, String.valueOf(LoginApi.getUid()));
            }
            return filledUrl;
        } catch (Throwable t) {
            // Any failure is logged and the unfilled URL is returned.
            L.error(this, "fill url fail(%s): %s", t, url);
            return url;
        }
    }

    private String fillUrlKey(String url, String key, String value) {
        // String.replace edits every occurrence of key= anywhere in the string; ticket= does not
        // match inside ticketType=, and encoded nested values hold %3D rather than =, so they are
        // left alone.
        return url.replace(key + "=", key + "=" + value);
    }

    public void resetWebSocket() {
        if (mSocketFactory != null) {
            mSocketFactory.stopConnection();
        }
    }

    /**
     * onError gets the WebViewClient error codes passed to onReceivedError, and onDomReady fires
     * on the domready bridge URL.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);

        void onError(int errorCode);

        void onDomReady();
    }

    public void useOwnDownload(String title, String packageName) {
        mTitle = title;
        mPackageName = packageName;
    }
}
