/*
 * Exposes the SDK's public calls as a thin facade over one MsdkManager held in sdkCore. Almost
 * every method, including all interface overrides, passes its arguments unchanged to a manager
 * method and returns its result. The exceptions are getGameAkey, getAppConfig, getSdkIMEI and
 * getSdkMac, which read ConfigManager, MAppConfig or DeviceIdProvider directly. This class keeps
 * no state besides the manager, so any ordering, threading or validation rules are those of
 * MsdkManager. The Activity lifecycle hooks only reach the manager if the host Activity calls them
 * from its matching callbacks.
 */
package com.dalterio.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalterio.framework.callback.RSCertificationCallback;
import com.dalterio.framework.callback.RSPolicyResult;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.framework.callback.RSServiceIssueCallback;
import com.dalterio.framework.config.ConfigManager;
import com.dalterio.framework.config.DeviceIdProvider;
import com.dalterio.module.googletranslate.GoogleTranslateListener;
import com.dalterio.msdk.extend.OnExtendResultListener;
import com.dalterio.msdk.extend.RSExtendResult;
import com.dalterio.msdk.interfaces.MsdkInterface;
import com.dalterio.msdk.manager.MsdkManager;
import com.dalterio.msdk.model.MAppConfig;
import com.dalterio.msdk.model.bean.AppBean;
import com.dalterio.msdk.platform.api.GameLifeCycleLike;
import com.dalterio.msdk.platform.ysdk.ScreenCaptureDrawable;

import java.util.HashMap;

public class MsdkCore implements MsdkInterface {

    /**
     * Set once in a constructor and never reassigned here, so each MsdkCore instance works through
     * exactly one manager that all of its methods share.
     */
    private MsdkManager sdkCore;

    /**
     * Hands the supplied GameLifeCycleLike to the manager at construction; the no-argument
     * constructor below builds the manager without one.
     */
    public MsdkCore(GameLifeCycleLike runner) {
        this.sdkCore = new MsdkManager(runner);
    }

    public MsdkCore() {
        this.sdkCore = new MsdkManager();
    }

    @Override
    public void doInit(final Context context, final String gameKey, final SJoyMsdkCallback callback) {
        // The game key and callback go straight to the manager; no null or empty check is made at
        // this level.
        sdkCore.doInit(context, gameKey, callback);
    }

    @Override
    public void userSwitch(final Context context) {
        sdkCore.userSwitch(context);
    }

    @Override
    public void userLogin(final Context context) {
        sdkCore.userLogin(context);
    }

    @Override
    public void userPay(final Context context, final HashMap<String, String> info) {
        // The payment map is handed over as the same object, not copied here; the keys it must
        // hold are whatever the manager reads.
        sdkCore.userPay(context, info);
    }

    @Override
    public void doExitGame(final Context context) {
        sdkCore.doExitGame(context);
    }

    @Override
    public void openSdkWebPage(final Context context, final String url, final String title) {
        sdkCore.openSdkWebPage(context, url, title);
    }

    @Override
    public void openSdkCustomerService(final Context context) {
        sdkCore.openSdkCustomerService(context);
    }

    @Override
    public void roleCreate(final HashMap<String, String> info) {
        sdkCore.roleCreate(info);
    }

    @Override
    public void roleEnterGame(final HashMap<String, String> info) {
        sdkCore.roleEnterGame(info);
    }

    @Override
    public void roleUpdate(final HashMap<String, String> info) {
        sdkCore.roleUpdate(info);
    }

    @Override
    public void roleUpgrade(final HashMap<String, String> info) {
        sdkCore.roleUpgrade(info);
    }

    @Override
    public void callExtendsAPI(final Bundle info) {
        // Interface form taking only a Bundle; the overload further down adds a Context and an
        // OnExtendResultListener to receive an RSExtendResult.
        sdkCore.callExtendsAPI(info);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // This hook and the ones through onWindowFocusChanged each forward one Activity callback
        // with its arguments untouched, so they only take effect when the host calls them at the
        // matching points.
        sdkCore.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        sdkCore.onStart();
    }

    @Override
    public void onResume() {
        sdkCore.onResume();
    }

    @Override
    public void onPause() {
        sdkCore.onPause();
    }

    @Override
    public void onStop() {
        sdkCore.onStop();
    }

    @Override
    public void onDestroy() {
        sdkCore.onDestroy();
    }


    @Override
    public void onRestart() {
        sdkCore.onRestart();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        sdkCore.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission arrays are forwarded as received; matching requestCode to a request is
        // left to the manager.
        sdkCore.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdkCore.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        sdkCore.onWindowFocusChanged(hasFocus);
    }

    public void submitRoleTask(HashMap<String, String> info) {
        sdkCore.submitRoleTask(info);
    }

    public void googleTranslate(String sourceText, String targetLang, String format, GoogleTranslateListener listener) {
        sdkCore.translateText(sourceText, targetLang, format, listener);
    }

    public void googleDetectLanguage(String sourceText, GoogleTranslateListener listener) {
        sdkCore.detectLanguage(sourceText, listener);
    }

    public void googleCheckSupportLanguage(String targetLang, String spellLan, GoogleTranslateListener listener) {
        sdkCore.checkSupportLanguage(targetLang, spellLan, listener);
    }

    public String getSdkDev(Context context) {
        // Reads the device id through the manager, unlike getSdkIMEI and getSdkMac, which go to
        // DeviceIdProvider directly.
        return sdkCore.getDeviceId(context);
    }

    public String getSessionId(Context context) {
        // Returns the manager's resolveChannelId result for this context, under the getSessionId
        // name the callers use.
        return sdkCore.resolveChannelId(context);
    }

    public String getGameAkey(Context context) {
        // Bypasses the manager and reads the game key from the ConfigManager singleton for this
        // context.
        return ConfigManager.getInstance().getGameKey(context);
    }

    public void callExtendsAPI(Context context, final Bundle info, final OnExtendResultListener<RSExtendResult> listener) {
        sdkCore.callExtendsAPI(context, info, listener);
    }

    public AppBean getAppConfig(Context context) {
        // Calls MAppConfig.initConfig on every call; this class caches no AppBean.
        return MAppConfig.initConfig(context);
    }

    public void showUploadErrorView(Activity context) {
        sdkCore.openWebPage(context);
    }

    @Deprecated
    public void showPrivacyPolicy(Context context, String channelName, RSPolicyResult listener) {
        // Deprecated overload that also takes a channel name and routes to initWithPolicyAndKey;
        // the two-argument showPrivacyPolicy at the end of the class uses initWithPolicy instead.
        sdkCore.initWithPolicyAndKey(context, channelName, listener);
    }

    public String getSdkIMEI(Context context) {
        return DeviceIdProvider.getInstance().getImei(context);
    }

    public String getSdkMac(Context context) {
        return DeviceIdProvider.getInstance().getMac(context);
    }

    public String getSdkUserUid() {
        // The user id comes from the manager's getOpenId.
        return sdkCore.getOpenId();
    }

    public void sumitChatData(HashMap<String, String> info) {
        sdkCore.submitChatData(info);
    }

    public void logoutRoleOnline() {
        // offlineGameRole below forwards to this same manager call, so the two methods have the
        // same effect.
        sdkCore.logoutRoleOnline();
    }

    public void offlineGameRole() {
        sdkCore.logoutRoleOnline();
    }

    public void onlineGameRole(Activity activity) {
        // Needs an Activity, which is passed to the manager's onlineGameRole.
        sdkCore.onlineGameRole(activity);
    }

    public void freezeSDKAccountAction(Activity activity) {
        // Forwards the Activity to the manager's showWebDialog.
        sdkCore.showWebDialog(activity);
    }

    public void onScanQRCode(Activity activity) {
        sdkCore.scanQRCode(activity);
    }

    public boolean isSupportCertificationPage() {
        // Both support checks ask the manager on each call; nothing is cached here.
        return sdkCore.isCertificationPageSupported();
    }

    public boolean isSupportCertificationInfo() {
        return sdkCore.isCertificationInfoSupported();
    }

    public void showCertificationPage(RSResultCallback callback) {
        sdkCore.showCertificationPage(callback);
    }

    public void setScreenCaptureDrawable(ScreenCaptureDrawable screenCaptureImpl) {
        // The capture implementation is registered with the manager as given; null is not rejected
        // here.
        sdkCore.setScreenCapture(screenCaptureImpl);
    }

    @Override
    public void submitExtendsInfo(String type, HashMap<String, String> info) {
        // Both the type string and the map are forwarded unchanged.
        sdkCore.submitExtendsInfo(type, info);
    }

    public void getCertificationInfo(RSResultCallback callback) {
        sdkCore.getCertificationInfo(callback);
    }

    public void setServiceIssueListener(RSServiceIssueCallback callback) {
        // Stores the issue callback through the manager's setServiceIssueCallback.
        sdkCore.setServiceIssueCallback(callback);
    }

    public void getVerifyUserInfo(RSCertificationCallback callback) {
        sdkCore.getVerifyUserInfo(callback);
    }

    public void showPrivacyPolicy(Context context, RSPolicyResult listener) {
        // Two-argument form without a channel name; it calls the manager's initWithPolicy rather
        // than initWithPolicyAndKey.
        sdkCore.initWithPolicy(context, listener);
    }

}
