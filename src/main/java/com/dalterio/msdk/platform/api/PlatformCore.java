/*
 * doInit must come first. It stores the context, app key and game callback, and the later entry
 * points read them without checks, so a call made before it fails with a NullPointerException once
 * a result is reported. Role calls replace the shared roleInfo before their hook, and
 * onlineGameRole then reads it. Pay runs in two steps: the server order comes first and its
 * numbers are written into the game's own map, then mUserPay gets that map. A subclass can
 * override an entry point itself to drop the shared step.
 */
package com.dalterio.msdk.platform.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.callback.RSCLoginCallback;
import com.dalterio.framework.callback.RSCertificationCallback;
import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.framework.callback.RSServiceIssueCallback;
import com.dalterio.framework.config.UrlConstants;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.log.LogUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.module.adlogevent.RSAppLogIml;
import com.dalterio.module.exit.ExitDialogManager;
import com.dalterio.module.socket.SocketManager;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.extend.OnExtendResultListener;
import com.dalterio.msdk.extend.RSExtendResult;
import com.dalterio.msdk.login.LoginHandler;
import com.dalterio.msdk.model.MacBean;
import com.dalterio.msdk.model.constant.MsdkConstant;
import com.dalterio.msdk.net.ServerApi;
import com.dalterio.msdk.platform.ysdk.ScreenCaptureDrawable;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The platform that does login, pay and the rest for MsdkManager. Each public call does the part
 * every platform shares and hands the platform's own part to an m-hook (mInit, mUserLogin,
 * mUserPay, ...), which a subclass overrides; results go back through getPlatformCallBack().
 */
public abstract class PlatformCore {

    private static final String TAG = "PlatformCore";

    /**
     * The Activity context given to doInit; loginToServer and setRoleInfo use it.
     */
    private Context platformContext;
    private String appKey;
    private MacBean platformConfig;
    /**
     * The game's callback from doInit; every result this class reports goes through it.
     */
    private SJoyMsdkCallback platformCallBack;
    private ScreenCaptureDrawable screenCaptureDrawable;
    /**
     * Stored for callers of getServiceIssueListener; nothing in this class calls it.
     */
    private RSServiceIssueCallback serviceIssueCallback;
    /**
     * The last role the game reported (create, enter, update, upgrade); online reports use it.
     */
    private HashMap<String, String> roleInfo = new HashMap<>();

    public void setPlatformConfig(MacBean config) {
        this.platformConfig = config;
    }

    public MacBean getPlatformConfig() {
        return platformConfig;
    }

    public SJoyMsdkCallback getPlatformCallBack() {
        return platformCallBack;
    }

    protected Context getContext() {
        return platformContext;
    }

    protected String getAppKey() {
        return appKey;
    }

    public ScreenCaptureDrawable getScreenCaptureDrawable() {
        return screenCaptureDrawable;
    }

    public RSServiceIssueCallback getServiceIssueListener() {
        return serviceIssueCallback;
    }

    public void sendLog(String msg) {
        LogUtils.log(TAG, msg);
    }

    // ------------------------------------------------------------------ calls from MsdkManager

    public void doInit(Context context, String appKey, SJoyMsdkCallback callback) {
        // All three fields are set before mInit, so the hook can already use getContext, getAppKey
        // and getPlatformCallBack.
        this.platformContext = context;
        this.appKey = appKey;
        this.platformCallBack = callback;
        mInit(context);
    }

    public void userLogin(Context context) {
        mUserLogin(context);
    }

    public void userSwitch(Context context) {
        mUserSwitch(context);
    }

    public void logout() {
        mLogout();
    }

    /**
     * Creates the order on the SDK's server first; its answer gives the SDK's order number
     * (order_no_m) and the channel's order data (order_cch_data), which are put into the order
     * before the platform pays it.
     */
    public void userPay(final Context context, final HashMap<String, String> infos) {
        // infos is the caller's own map, so the keys added below stay in it after the call.
        ServerApi.createOrder(context, infos, "", new RSHttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing code reads as 0 through optInt, so it fails too, and the message
                    // is the server's msg or an empty string when that is absent. For example
                    // {"code":500,"msg":"x"} reports onPayFail("x").
                    if (json.optInt("code") != 200) {
                        platformCallBack.onPayFail(json.optString("msg"));
                        return;
                    }
                    // getJSONObject throws when data is missing, which lands in the catch. The
                    // optString reads below give an empty string for an absent field, so
                    // {"code":200,"data":{"order_no":"A1"}} sets PAY_ORDER_NO_M to A1 and
                    // PAY_ORDER_CCH_DATA to an empty string.
                    JSONObject data = json.getJSONObject("data");
                    infos.put(MsdkConstant.PAY_ORDER_NO_M, data.optString("order_no"));
                    infos.put(MsdkConstant.PAY_ORDER_CCH_DATA, data.optString("order_cch_data"));
                } catch (Exception e) {
                    sendLog("create order parse error --> " + e);
                    // The raw answer is put into the failure message, so the body that could not
                    // be parsed reaches the game.
                    platformCallBack.onPayFail("create order error: " + result);
                    return;
                }
                // Called outside the try, so an exception thrown by the platform's pay is not
                // reported as an order error.
                mUserPay(context, infos);
            }

            @Override
            public void onFail(int code, String msg) {
                platformCallBack.onPayFail(msg);
            }
        });
    }

    /**
     * Asks the player through the SDK's exit dialog; the channel may also answer through its own
     * quit event.
     */
    public void doExitGame(Context context) {
        // The hook runs first and the SDK's dialog is shown after it either way; both a cancel and
        // a failure of the dialog report onExitGameFail.
        mExitGame(context);
        new ExitDialogManager(context).showExitDialog(new RSActionCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                platformCallBack.onExitGameSuccess();
            }

            @Override
            public void onFailed(String msg) {
                platformCallBack.onExitGameFail();
            }

            @Override
            public void onCancel(String msg) {
                platformCallBack.onExitGameFail();
            }
        });
    }

    public void openSdkWebPage(Context context, String url, String type) {
        // The context must be an Activity; the url and the third argument go to showWebPage
        // unchanged.
        DialogUtils.showWebPage((Activity) context, url, type);
    }

    /**
     * The SDK's customer service web page, signed for the logged-in player.
     */
    public void openSdkCustomerService(Context context) {
        // The customer service address is signed by RequestSigner.buildUrl with an empty third
        // argument and shown as a common web page.
        DialogUtils.showWebPage((Activity) context,
                RequestSigner.buildUrl(context, UrlConstants.customerServiceUrl, ""), "web_type_common");
    }

    private void setRoleInfo(HashMap<String, String> infos) {
        // The map itself is kept, not a copy, so later changes the game makes to it show in the
        // online reports.
        roleInfo = infos;
        com.dalterio.framework.data.DeviceInfo2.setRole(platformContext, infos);
    }

    public void roleCreate(HashMap<String, String> infos) {
        // Each role call stores the role before its hook, so the hook and onlineGameRole see the
        // same map.
        setRoleInfo(infos);
        mRoleCreate(infos);
    }

    public void roleEnterGame(HashMap<String, String> infos) {
        setRoleInfo(infos);
        mRoleEnterGame(infos);
    }

    public void roleUpdate(HashMap<String, String> infos) {
        setRoleInfo(infos);
        mRoleUpdate(infos);
    }

    public void roleUpgrade(HashMap<String, String> infos) {
        setRoleInfo(infos);
        mRoleUpgrade(infos);
    }

    public void submitRoleTask(HashMap<String, String> infos) {
        // The base versions of the task and extension reports only log, so data sent to a platform
        // that does not override them goes nowhere else.
        sendLog("submitRoleTask --> " + infos);
    }

    public void submitExtendsInfo(String type, HashMap<String, String> infos) {
        sendLog("submitExtendsInfo " + type + " --> " + infos);
    }

    public void callExtendsAPI(Bundle bundle) {
        sendLog("callExtendsAPI: unsupported " + bundle.getString(MsdkConstant.EXTEND_API_TYPE));
    }

    /**
     * Answers every type the platform does not handle with CODE_UNSUPPORTED.
     */
    public void callExtendsAPI(Context context, Bundle bundle, OnExtendResultListener<RSExtendResult> listener) {
        String type = bundle.getString(MsdkConstant.EXTEND_API_TYPE);
        sendLog("callExtendsAPI: unsupported " + type);
        // With a null listener the call is only logged. The result carries the type, which is null
        // when the Bundle has no EXTEND_API_TYPE.
        if (listener != null) {
            listener.onResult(new RSExtendResult(RSExtendResult.CODE_UNSUPPORTED, type, "unsupported extend api: " + type, null));
        }
    }

    /**
     * Starts the online-time reports of the role last reported, and binds the socket to the
     * activity (logoutRoleOnline undoes both).
     */
    public void onlineGameRole(Activity activity) {
        // roleInfo starts as an empty map, so before any role report every field passed here is
        // null.
        RSAppLogIml.getInstance().startSchedulerGameOnlineUpload(activity, roleInfo.get(MsdkConstant.SUBMIT_ROLE_ID),
                roleInfo.get(MsdkConstant.SUBMIT_ROLE_NAME), roleInfo.get(MsdkConstant.SUBMIT_SERVER_ID),
                roleInfo.get(MsdkConstant.SUBMIT_SERVER_NAME));
        SocketManager.getInstance().bind(activity);
    }

    public void scanQRCode(Activity activity) {
        sendLog("scanQRCode: the platform has no QR code login.");
    }

    /**
     * The three certification flags default to false, and the three certification calls below only
     * log and leave their callbacks uncalled.
     */
    public boolean isSupportCertification() {
        return false;
    }

    public boolean isSupportCertificationInfo() {
        return false;
    }

    public boolean isSupportCertificationPage() {
        return false;
    }

    public void showCertificationPage(RSResultCallback callback) {
        sendLog("showCertificationPage: the platform has no certification page.");
    }

    public void getCertificationInfo(RSResultCallback callback) {
        sendLog("getCertificationInfo: the platform has no certification info.");
    }

    public void getVerifyUserInfo(RSCertificationCallback callback) {
        sendLog("getVerifyUserInfo: the platform has no verify info.");
    }

    public void setScreenCaptureDrawable(ScreenCaptureDrawable drawable) {
        this.screenCaptureDrawable = drawable;
    }

    public void setServiceIssueListener(RSServiceIssueCallback callback) {
        this.serviceIssueCallback = callback;
    }

    public void onStart() {
        mOnStart();
    }

    public void onResume() {
        mOnResume();
    }

    public void onPause() {
        mOnPause();
    }

    public void onStop() {
        mOnStop();
    }

    public void onRestart() {
        mOnRestart();
    }

    public void onDestroy() {
        mOnDestroy();
    }

    public void onNewIntent(Intent intent) {
        mOnNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mOnConfigurationChanged(newConfig);
    }

    /**
     * These two have no m-hook and do nothing here; a subclass that needs them overrides them
     * directly.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mOnActivityResult(requestCode, resultCode, data);
    }

    // ------------------------------------------------------------------ helpers for subclasses

    /**
     * Verifies the channel's login data (unionId, accessToken, ...) with the SDK's server, which
     * answers with the SDK's own account and token.
     */
    public void loginToServer(HashMap<String, String> userData, final RSCLoginCallback callback) {
        // Uses the context from doInit, not one from the caller, so doInit must have run.
        final Context context = platformContext;
        // The channel's fields are sent as one JSON object string built from the map, so
        // {unionId=u1} becomes {"unionId":"u1"}.
        ServerApi.reportCchLogin(context, new JSONObject(userData).toString(), new RSHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // LoginHandler parses the answer and calls the callback with the SDK account.
                LoginHandler.handleLoginResponse(context, result, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(msg);
            }
        });
    }

    public void handleLoginAndSwitchCallbackBundle(boolean isSwitch, Bundle bundle) {
        // isSwitch only picks which of the game's two success callbacks gets the bundle.
        if (isSwitch) {
            platformCallBack.onUserSwitchSuccess(bundle);
        } else {
            platformCallBack.onLoginSuccess(bundle);
        }
    }

    public void handleLoginAndSwitchCallbackFail(boolean isSwitch, String msg) {
        if (isSwitch) {
            // A null or empty message becomes the default text; for example, isSwitch false with
            // msg "" reports onLoginFail(CALLBACK_LOGIN_FAIL).
            platformCallBack.onUserSwitchFail(TextUtils.isEmpty(msg) ? MsdkConstant.CALLBACK_SWITCH_FAIL : msg);
        } else {
            platformCallBack.onLoginFail(TextUtils.isEmpty(msg) ? MsdkConstant.CALLBACK_LOGIN_FAIL : msg);
        }
    }

    // ------------------------------------------------------------------ hooks of the platforms

    public void mInit(Context context) {
    }

    /**
     * Like mInit above, these do nothing here, so a platform that leaves one out simply skips that
     * step.
     */
    public void mUserLogin(Context context) {
    }

    public void mUserSwitch(Context context) {
    }

    public void mLogout() {
    }

    /**
     * Receives the game's map after userPay has added PAY_ORDER_NO_M and PAY_ORDER_CCH_DATA,
     * unless a subclass replaces userPay.
     */
    public void mUserPay(Context context, HashMap<String, String> orderBundle) {
    }

    /**
     * Runs before the exit dialog, so a platform can show or handle its own quit here.
     */
    public void mExitGame(Context context) {
    }

    public void mRoleCreate(HashMap<String, String> roleInfo) {
    }

    public void mRoleEnterGame(HashMap<String, String> roleInfo) {
    }

    public void mRoleUpdate(HashMap<String, String> roleInfo) {
    }

    public void mRoleUpgrade(HashMap<String, String> roleInfo) {
    }

    public void mOnStart() {
    }

    public void mOnResume() {
    }

    public void mOnPause() {
    }

    public void mOnStop() {
    }

    public void mOnRestart() {
    }

    public void mOnDestroy() {
    }

    public void mOnNewIntent(Intent intent) {
    }

    public void mOnConfigurationChanged(Configuration newConfig) {
    }

    public void mOnActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
