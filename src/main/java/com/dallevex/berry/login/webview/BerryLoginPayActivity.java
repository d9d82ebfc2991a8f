/*
 * Hosts a web page for login or payment flows: the URL and payType come from the launching intent,
 * and a later intent with a new URL reloads the same web view. Activity and permission results are
 * passed on to the login module and to HuyaBerry. The activity closes itself when an
 * H5LoginFinished or OnQrPayResult event arrives on the event bus. Leaving by the back key or the
 * back view while payType is 2 first posts OnRechargeFail with code -5. Bus registration in
 * onCreate is paired with unregistering in onDestroy, where the web view is also destroyed.
 */
package com.dallevex.berry.login.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.client.HuyaBerry;
import com.dallevex.berry.login.LoginCallback;
import com.dallevex.berry.login.LoginModule;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.pay.PayCallback;
import com.dallevex.berry.utils.activity.ActivityUtil;
import com.dallevex.berry.utils.async.ArkModuleLocator;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.mtp.api.MTPApi;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class BerryLoginPayActivity extends Activity {
    private HYWebView webView;
    private String url;
    /** 2充值*/
    private int payType =  0;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MTPApi.LOGGER.info(BerryConfig.jsTag,"auth onLoginActivityResult");
        // The login module may be absent, and then only HuyaBerry sees the result.
        LoginModule loginModule = (LoginModule) ArkModuleLocator.getModule(LoginModule.class);
        if (loginModule != null) {
            loginModule.onAuthResult(requestCode, resultCode, data);
        }
        HuyaBerry.instance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        // The system back key reports a recharge failure with code -5 and the user-cancel
        // message only for payType 2.
        if (payType == 2) {
            EventBusUtil.post(new PayCallback.OnRechargeFail(-5, BaseApplicationLike.appContext.getString(ResourceUtils.getStringId("hyberry_recharge_user_cancel"))));
        }
        finish();
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setContentView(ResourceUtils.getLayoutId("hyberry_activity_login_pay"));

        if (intent != null) {
            url = intent.getStringExtra("url");
            // Missing extras leave url null and payType 0; a null or empty url makes loadUrl do
            // nothing, so the page stays blank.
            payType = intent.getIntExtra("type", 0);
        }
        webView = findViewById(ResourceUtils.getViewId("berry_webview"));
        loadUrl();
        EventBusUtil.register(this);
        // Mirrors the back-key path: for payType 2 the same cancel failure is posted before
        // finishing, so both ways out report a cancel.
        findViewById(ResourceUtils.getViewId("tv_back")).setOnClickListener(view -> {
            if (payType == 2) {
                EventBusUtil.post(new PayCallback.OnRechargeFail(-5, BaseApplicationLike.appContext.getString(ResourceUtils.getStringId("hyberry_recharge_user_cancel"))));
            }
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        if (webView != null) {
            webView.destroy();
            // Nulling the field makes later onResume and loadUrl calls skip the destroyed view.
            webView = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFinished(LoginCallback.H5LoginFinished event) {
        MTPApi.LOGGER.info(BerryConfig.jsTag,"LoginCallback.H5LoginFinished " + event);
        if(ActivityUtil.isActivityUsable(this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MTPApi.LOGGER.info(BerryConfig.jsTag,"onNewIntent");
        if (intent != null) {
            // Only the URL is refreshed; payType keeps the value from the first intent.
            url = intent.getStringExtra("url");
            loadUrl();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQrPayResult(PayCallback.OnQrPayResult event){
        MTPApi.LOGGER.info(BerryConfig.jsTag,"LoginCallback.H5LoginFinished " + event);
        // Any QR pay result closes the page, whether it succeeded or not; the event's content is
        // only logged.
        if(ActivityUtil.isActivityUsable(this)) {
            finish();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HuyaBerry.instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    private void loadUrl() {
        if (!TextUtils.isEmpty(this.url) && this.webView != null) {
            MTPApi.LOGGER.info(BerryConfig.jsTag,"loadUrl " + this.url);
            this.webView.loadUrl(this.url);
        }

    }
}
