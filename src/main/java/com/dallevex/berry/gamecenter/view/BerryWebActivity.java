/*
 * Hosts a full-screen HYWebView page whose address arrives as the "url" extra of the launching or
 * re-delivered Intent, and closes itself in response to login events. onCreate inflates the
 * layout, installs a client that diverts links with one fixed prefix to
 * BerryGameModule.navigateToHuya, loads pageUrl and then registers on the event bus; onDestroy
 * unregisters and destroys the view. Activity and permission results are forwarded to LoginModule
 * and HuyaBerry so their flows can finish while this screen is on top.
 */
package com.dallevex.berry.gamecenter.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.ark.EventBusUtil;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.client.HuyaBerry;
import com.dallevex.berry.gamecenter.BerryGameModule;
import com.dallevex.berry.login.LoginCallback;
import com.dallevex.berry.login.LoginModule;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.utils.activity.ActivityUtil;
import com.dallevex.berry.utils.async.ArkModuleLocator;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.HYWebViewClient;
import com.dallevex.mtp.api.MTPApi;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class BerryWebActivity extends Activity {
    private HYWebView webView;
    /**
     * Last requested address, replaced by each incoming Intent and read only by loadPageUrl.
     */
    private String pageUrl;

    /**
     * Loads nothing when pageUrl is null or empty, or after onDestroy has cleared webView, so
     * callers need no checks of their own.
     */
    private void loadPageUrl(){
        if(!TextUtils.isEmpty(pageUrl) && webView!= null){
            MTPApi.LOGGER.info(BerryConfig.jsTag,"loadUrl " + pageUrl);
            webView.loadUrl(pageUrl);
        }
    }

    /**
     * Auth results go first to LoginModule, which is skipped when the locator returns null, then
     * to HuyaBerry, and the platform handler runs last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MTPApi.LOGGER.info(BerryConfig.jsTag, "auth onLoginActivityResult");
        LoginModule loginModule = ArkModuleLocator.getModule(LoginModule.class);

        if (loginModule != null){
            loginModule.onAuthResult(requestCode, resultCode, data);
        }

        HuyaBerry.instance().onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishes the activity without checking whether the page could go back in its own history.
     */
    @Override
    public void onBackPressed() {
        finish();

        super.onBackPressed();
    }

    /**
     * Runs on the main thread when login asks to go to certification. It closes this screen and
     * records Certification_Switch_Account as the login step, both only while ActivityUtil reports
     * the activity usable, so an event reaching a finishing screen changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCheckAppGameIdentity(LoginCallback.GotoCertification event){
        MTPApi.LOGGER.info(BerryConfig.jsTag, "Subscribe  GotoCertification...");

        if (ActivityUtil.isActivityUsable(this)){
            finish();
            Properties.loginStep.set(Properties.LoginStep.Certification_Switch_Account);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // The layout and view ids are looked up by name through ResourceUtils rather than through
        // generated constants.
        setContentView(ResourceUtils.getLayoutId("hyberry_activity_browser_layout"));

        // Without an Intent, pageUrl stays null and loadPageUrl below shows nothing.
        if (intent != null ){
            pageUrl = intent.getStringExtra("url");
        }

        webView = (HYWebView) findViewById(ResourceUtils.getViewId("berry_webview"));
        webView.setWebViewClient(new HYWebViewClient(webView,null){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 虎牙跳转链接交给虎牙APP处理
                if(!TextUtils.isEmpty(url)){
                    // Matching links are handed to BerryGameModule, and returning true stops the
                    // web view from loading them itself; all other URLs, including null or empty
                    // ones, fall through to HYWebViewClient.
                    if(url.startsWith("https://m.dallevex.com/?hyaction")){
                        MTPApi.LOGGER.info(BerryConfig.jsTag,"shouldOverrideUrlLoading " + url);
                        BerryGameModule.navigateToHuya(url,null);
                        return true;
                    }
                }

                return super.shouldOverrideUrlLoading(webView,url);
            }
        });


        loadPageUrl();


        // Registration comes after the view is set up, so main-thread login events always find
        // webView assigned.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops further login events from reaching a torn-down activity.
        // webView is nulled after destroy so the guards in loadPageUrl and onResume skip it.
        EventBusUtil.unregister(this);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Only a successful login closes the screen; a failed one leaves the page open.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFinished(LoginCallback.LoginFinished event){
        if(event.success){
            MTPApi.LOGGER.info(BerryConfig.jsTag,"LoginFinished close Web Activity");

            if (ActivityUtil.isActivityUsable(this)){
               finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MTPApi.LOGGER.info(BerryConfig.jsTag,"onNewIntent");
        if (intent != null ){
            // A new Intent without a "url" extra sets pageUrl to null, and the previously loaded
            // page stays on screen.
            pageUrl = intent.getStringExtra("url");

            loadPageUrl();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        HuyaBerry.instance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Forwards resume to the web view unless onDestroy has already released it.
        if(webView != null){
            webView.onResume();
        }


    }

    /**
     * Compares the simple class name with a literal, so a subclass returns false while any class
     * named BerryWebActivity in another package returns true. Each non-null call logs the name it
     * checked.
     */
    public static boolean isBerryWebActivity(Activity activity) {
        if(activity == null){
            return false;
        }

        MTPApi.LOGGER.info(BerryConfig.jsTag,"activity name " +activity.getClass().getSimpleName());
        return activity.getClass().getSimpleName().equals("BerryWebActivity");
    }
}
