/*
 * Coordinates the SDK's login and account-switch flows from one lazily created instance whose
 * fields keep the current activity, the caller's callbacks, the open dialogs and shared flow
 * flags. startLogin picks automatic login with the saved account, the switch dialog, or
 * phone-number one-click login; one-click login falls back to the main login page unless
 * initAuthHelper has set up PhoneNumberAuthHelper first. Login responses pass to onLoginSuccess,
 * which rewrites the stored account and then chains real-name checks, activation,
 * server-configured dialogs and the welcome dialog that reports success. Server code 600010 opens
 * an unfreeze dialog in each request path, and 22028 on automatic login leads to a captcha check.
 */
package com.dalterio.module.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.framework.config.ApiUrls;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.config.NoticeConfig;
import com.dalterio.framework.core.ConfigManager;
import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.log.LogUtil;
import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.framework.utils.CipherUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.dalterio.framework.view.dialog.BounceEnter.BounceTopEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.captcha.SdkRequester;
import com.dalterio.module.common.AnimatedDialog;
import com.dalterio.module.common.BindPhoneDialog;
import com.dalterio.module.common.ConfirmDialog;
import com.dalterio.module.common.MinorNoticeDialog;
import com.dalterio.module.common.NoticeDialog;
import com.dalterio.module.common.UnfreezeDialog;
import com.dalterio.module.common.activation.ActivationFlow;
import com.dalterio.module.common.request.UnfreezeApi;
import com.dalterio.module.datacollect.config.LogConstants;
import com.dalterio.module.floatwindow.FloatManager;
import com.dalterio.module.floatwindow.data.FeatureConfig;
import com.dalterio.module.floatwindow.data.FloatApi;
import com.dalterio.module.account.ui.BindPhonePage;
import com.dalterio.module.login.api.AccountApi;
import com.dalterio.module.login.api.AccountStore;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.module.login.model.AccountInfo;
import com.dalterio.module.login.model.LoginResult;
import com.dalterio.module.login.ui.UserPlatformLoginView;
import com.dalterio.module.socket.SocketManager;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.track.TrackConfig;
import com.dalterio.sdk.SdkCore;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    /**
     * Only one login dialog exists at a time: each method that opens one dismisses and drops the
     * previous one before building the new one.
     */
    private LoginDialog loginDialog;
    /**
     * Welcome dialog, replaced the same way by showLoginSuccessDialog and showBindDialog.
     */
    WelcomeDialog processDialog;
    /**
     * Read without a lock by getInstance; createInstance fills it under the class lock.
     */
    private static LoginManager instance = null;
    public static final String TAG = "User";
    /**
     * Set true only after a welcome dialog or login listener accepts a login; logout,
     * dismissDialogs and the start of onLoginSuccess reset it.
     */
    boolean loggingIn = false;
    /**
     * True from startLogin or startSwitchLogin until a welcome dialog or listener completes the
     * login, onLoginFailed runs, or setLoginFlow changes it.
     */
    boolean loginFlow = false;
    /**
     * When true, onLoginSuccess skips its own welcome dialog because showBindDialog already asked;
     * startLogin sets it only in the automatic-login case, and every fallback to a login page
     * clears it.
     */
    boolean switchAccount;
    /**
     * Exposed through isSwitchFlag and setSwitchFlag; startLogin clears it and startSwitchLogin
     * sets it.
     */
    private boolean switchFlow = false;
    /**
     * Activity of the latest startLogin or startSwitchLogin, used by callbacks that run after a
     * request returns.
     */
    Activity activity;
    /**
     * loginCallback receives results of startLogin, switchCallback those of startSwitchLogin; the
     * fromPlatform and fromLogin flags choose between them.
     */
    RSActionCallback loginCallback, switchCallback;
    /**
     * Receives an empty Bundle on each logout.
     */
    RSResultCallback resultCallback;
    /**
     * Bottom real-name dialog from showBottomDialog; the state "3" dialog in handleRealNameState
     * is not kept here.
     */
    private AnimatedDialog bottomDialog;

    //本机号码一键登录
    private TokenResultListener tokenListener;
    /**
     * Bound to the main looper, so posted page switches and delayed authorization requests run on
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null unless initAuthHelper completes; startOneClickLogin then falls back to the main
     * login page, as it also does when tokenListener is null.
     */
    PhoneNumberAuthHelper authHelper;
    /**
     * Latest one-click token, taken from a 600000 result and handed to checkAccountStatus.
     */
    String token;
    /**
     * 上次预取号的时间戳
     */
    private long lastPreLoginTime = 0;
    /**
     * 两次调起授权页之间及预取号之后的最短间隔，单位毫秒
     */
    private final long authTimeoutMs = 3000;
    // 轻量级节流阀，防止重复点击和重复触发sdk授权页面显示
    private long lastAuthTime = 0;

    private LoginManager() {
    }

    /**
     * Checks again under the class lock, so two threads that both saw null in getInstance still
     * share one instance.
     */
    private static LoginManager createInstance() {
        synchronized (LoginManager.class) {
            if (instance == null) {
                instance = new LoginManager();
            }
            return instance;
        }
    }

    public static LoginManager getInstance() {
        return instance == null ? createInstance() : instance;
    }

    /**
     * Confirming the dialog logs out through the singleton, so the user has to sign in again.
     */
    public void onRealNameVerified() {
        DialogUtils.showConfirm(activity, "实名认证成功，请重新登录游戏！", new ConfirmDialog.DismissCallback() {
            @Override
            public void onDismiss() {
                LoginManager.getInstance().logout();
            }
        });
    }

    /**
     * loggingIn goes false, SdkCore logs out, then resultCallback (if set) gets an empty Bundle.
     */
    public void logout() {
        this.loggingIn = false;
        SdkCore.getInstance().logout();
        if (this.resultCallback != null) {
            this.resultCallback.onSuccess(new Bundle());
        }
    }

    /**
     * Each dialog is dismissed only when showing, but every reference is cleared either way, so
     * the next flow builds new ones.
     */
    public void dismissDialogs() {
        loggingIn = false;
        if (this.loginDialog != null && this.loginDialog.isShowing()) {
            this.loginDialog.dismiss();
        }
        this.loginDialog = null;
        if (this.processDialog != null && this.processDialog.isShowing()) {
            this.processDialog.dismiss();
        }
        this.processDialog = null;
        if (this.bottomDialog != null && this.bottomDialog.isShowing()) {
            this.bottomDialog.dismiss();
        }
        this.bottomDialog = null;
    }

    /**
     * Reached when the user confirms the bind-phone prompt. A missing is_empty counts as true;
     * false opens the bind-phone page at once, and true sends the returned pwd (empty when absent)
     * to verifyPasswordRemote. Request errors only toast, and parse errors are reported under
     * USER_PROFILE.
     */
    private void verifyPassword(Activity context) {
        AccountApi.queryUserProfile(context, new HttpCallback() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.showShort(activity, message);
            }

            @Override
            public void onSuccess(HttpResponse result) {
                try {
                    JSONObject tempResult = new JSONObject(result.data);
                    boolean isEmpty = tempResult.has("is_empty") ? tempResult.getBoolean("is_empty") : true;
                    String savedPwd = "";
                    if (tempResult.has("pwd")) {
                        savedPwd = tempResult.getString("pwd");
                    }
                    if (!isEmpty) {
                        SdkCore.getInstance().showBindPhonePage();
                    } else {
                        verifyPasswordRemote(savedPwd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    EventTracker.reportError(context, ApiUrls.USER_PROFILE);
                }
            }
        });

    }

    public boolean isLoginFlow() {
        return this.loginFlow;
    }

    public LoginDialog getLoginDialog() {
        return this.loginDialog;
    }

    /**
     * Logs in silently with the saved account JSON; nothing happens when none is saved, and
     * unparsable JSON fails loginCallback with "make request error.".
     */
    final void autoLogin(final Activity activity) {
        // Login type is "1" while the stored login count is "0", else "2"; onLoginSuccess raises
        // the count, so after one successful login this becomes "2".
        String os = DeviceInfo2.getLoginCount(activity).equals("0") ? "1" : "2";
        final String loginJson = AccountHelper.loadSavedAccount(activity);
        if (loginJson == null) {
            return;
        }
        String vname;
        String pwd;
        try {
            JSONObject jo = new JSONObject(loginJson);
            vname = JsonUtils.getString(jo, "vname");
            pwd = JsonUtils.getString(jo, "pwd");

        } catch (JSONException e) {
            e.printStackTrace();
            this.loginCallback.onFailed("make request error.");
            return;
        }

        LogConstants.appId = "slient";
        LogConstants.deviceId = "login-slient-request";
        // Empty request tag here; AutoLoginCallback keeps vname, pwd, JSON and type so the
        // unfreeze and captcha retries can reuse them.
        AccountApi.loginWithCredentials(activity, CipherUtils.encrypt(loginJson, ConfigManager.getInstance().getAppKey(activity)), os, 1, 5000, "",
                new AutoLoginCallback(this, activity, vname, pwd, loginJson, os));
    }

    /**
     * Clearing switchAccount first makes a login picked from the switch dialog end with the
     * welcome dialog from onLoginSuccess.
     */
    final void switchAccount(Activity activity) {
        this.switchAccount = false;
        showSwitchDialog(activity);
    }

    public boolean isSwitchFlag() {
        return this.switchFlow;
    }

    public boolean isLoggingIn() {
        return this.loggingIn;
    }

    /**
     * The dialog is shown first and its page chosen in a runnable posted 1 ms later on the main
     * handler, so showPage runs after show() has returned; errors there are only printed.
     */
    final void showRastarLogin(Activity activity) {
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
            loginDialog = null;
        }
        loginDialog = new LoginDialog(activity, "rastar_login", true);
        loginDialog.showAnim(new BounceTopEnter())
                .dismissAnim(new ZoomOutExit())
                .show();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    loginDialog.showPage("rastar_login");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1);
    }

    /**
     * Same pattern as showRastarLogin, with the switch page and an extra "switch_tag" argument.
     */
    private void showSwitchDialog(Activity activity) {
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
            loginDialog = null;
        }
        loginDialog = new LoginDialog(activity, "switch", true, "switch_tag");
        loginDialog.showAnim(new BounceTopEnter())
                .dismissAnim(new ZoomOutExit())
                .show();

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    loginDialog.showPage("switch");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1);
    }

    /**
     * Reads the optional "dialog" object of the login response. With a "logined" entry, a notice
     * is shown with its url and a flag that is true when its state is "1", and the mobile-bind
     * check runs when the notice closes. Without one, the mobile-bind check runs at once. Any
     * exception is printed and ends the chain.
     */
    private void showConfigDialogs(final Activity activity, JSONObject res) {
        try {
            if (res.has("dialog")) {
                final JSONObject dialog2 = res.getJSONObject("dialog");
                if (dialog2 == null) {
                    return;
                }
                if (dialog2.has("logined")) {
                    JSONObject logined = dialog2.getJSONObject("logined");
                    if (logined == null) {
                        showMobileBindDialog(dialog2, activity);
                    } else {
                        String loginedUrl = JsonUtils.getString(logined, "url");
                        DialogUtils.showNotice(activity, "1".equals(JsonUtils.getString(logined, "state")), loginedUrl, new NoticeDialog.CloseCallback() {
                            @Override
                            public void onClose() {
                                try {
                                    showMobileBindDialog(dialog2, activity);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                } else {
                    showMobileBindDialog(dialog2, activity);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RSActionCallback getLoginCallback() {
        return loginCallback;
    }

    public RSActionCallback getSwitchCallback() {
        return switchCallback;
    }

    /**
     * The second argument is true when switching or when DeviceInfo2 reports a logged-out state.
     * Whatever the answer, the listener marks the session logged in, clears loginFlow, reports to
     * loginCallback when fromLogin is true and otherwise to switchCallback, then shows the float
     * window.
     */
    private void showLoginSuccessDialog(Activity activity, String title, boolean fromLogin, Bundle data) {
        if (this.processDialog != null) {
            if (this.processDialog.isShowing()) {
                this.processDialog.dismiss();
            }
            this.processDialog = null;
        }
        this.processDialog = new WelcomeDialog(activity, this.switchAccount || DeviceInfo2.isLoggedOut(activity), title, new WelcomeDialog.WelcomeListener() {
            public void onResult(boolean confirm) {
                LoginManager.this.loggingIn = true;
                DeviceInfo2.setLoggedIn(activity, true);
                LoginManager.this.loginFlow = false;
                if (fromLogin) {
                    LoginManager.this.loginCallback.onSuccess(data);
                } else {
                    LoginManager.this.switchCallback.onSuccess(data);
                }
                FloatManager.show();
            }
        });
        this.processDialog.show();
    }

    /**
     * Opens the main login page with the same replace-then-post pattern as showRastarLogin.
     */
    private void showMainLogin(Activity activity) {
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
            loginDialog = null;
        }
        loginDialog = new LoginDialog(activity, "main_login", true);
        loginDialog.showAnim(new BounceTopEnter())
                .dismissAnim(new ZoomOutExit())
                .show();

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    loginDialog.showPage("main_login");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1);
    }

    public void setLoginFlow(boolean loginFlow) {
        this.loginFlow = loginFlow;
    }

    /**
     * Sends the one-click token with the same "1"/"2" login type rule as autoLogin. In onError,
     * 600010 is passed over and left to onFailure below; other codes toast and fail the login. A
     * success goes through onLoginSuccess with no fallback password, and the listener only tracks
     * whether the user is newly registered.
     */
    private void checkAccountStatus(String token) {
        AccountApi.oneClickLogin(activity, DeviceInfo2.getLoginCount(activity).equals("0") ? "1" : "2", token, new HttpCallback() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (code != 600010) {
                    ToastUtils.showShort(activity, message);
                    if (loginCallback != null) {
                        loginCallback.onFailed(message);
                    }
                    LoginManager.getInstance().onLoginFailed(activity, message, true);
                }
            }


            @Override
            public void onSuccess(HttpResponse result) {
                LoginManager.getInstance().onLoginSuccess(activity, ApiUrls.ONE_CLICK_LOGIN, result.data, null, true, new LoginListener() {
                    @Override
                    public void onSuccess() {
                        try {
                            JSONObject json = new JSONObject(result.data);
                            JSONObject userInfo = null;
                            if (json.has("u_info")) {
                                // u_info is decrypted with the app key before is_reg is read.
                                String s = CipherUtils.decrypt(json.getString("u_info"), ConfigManager.getInstance().getAppKey(activity));
                                userInfo = new JSONObject(s);
                            }
                            // is_reg "true" tracks the registration event, and any other value
                            // tracks the plain completion event; without is_reg nothing is
                            // tracked.
                            if (userInfo.has("is_reg")) {
                                if (TextUtils.equals("true", userInfo.getString("is_reg"))) {
                                    EventTracker.track(activity, DeviceInfo2.getAppId(activity), "sdkDot", "sdkDot",
                                            "login_button_localnumber_reg_done_new", "", "", true, TrackConfig.Dots.descriptions.get("login_button_localnumber_reg_done_new"));
                                } else {
                                    EventTracker.track(activity, DeviceInfo2.getAppId(activity), "sdkDot", "sdkDot",
                                            "login_button_localnumber_done_new", "", "", true, TrackConfig.Dots.descriptions.get("login_button_localnumber_done_new"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {

                    }
                });
            }

            @Override
            public void onFailure(HttpResponse res) {
                // Only 600010 is handled here, by offering to unfreeze the account.
                if (res.code == 600010) {
                    if (LoginManager.this.activity == null) {
                        return;
                    }
                    new UnfreezeDialog(LoginManager.this.activity, new UnfreezeDialog.UnfreezeCallback() {
                        @Override
                        public void onUnfreeze() {
                            // The vname needed for unfreezing comes from the decrypted u_info of
                            // the failed response; with no data or no vname the handler ends
                            // without a request.
                            if (TextUtils.isEmpty(res.data)) {
                                return;
                            }
                            String vname = null;
                            try {
                                JSONObject resultJson = new JSONObject(res.data);
                                String loginUInfo = JsonUtils.getString(resultJson, "u_info");
                                String loginSecret = CipherUtils.decrypt(loginUInfo, ConfigManager.getInstance().getAppKey(activity));
                                JSONObject loginJson = new JSONObject(loginSecret);
                                vname = JsonUtils.getString(loginJson, "vname");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.isEmpty(vname)) {
                                return;
                            }
                            UnfreezeApi.unfreeze(activity, vname, new HttpCallback() {
                                @Override
                                public void onError(int code, String message) {
                                    ToastUtils.showShort(activity, message);
                                    if (loginCallback != null) {
                                        loginCallback.onFailed(message);
                                    }
                                    LoginManager.getInstance().onLoginFailed(activity, message, true);
                                }

                                // After a successful unfreeze, one-click login starts again and
                                // passes through its 3000 ms throttle, so it is dropped if the
                                // previous attempt was within that window.
                                @Override
                                public void onSuccess(HttpResponse result) throws JSONException, UnsupportedEncodingException {
                                    // 解冻成功
                                    ToastUtils.showShort(activity, activity.getString(ResourceUtils.getStringId("rsdk_unfreeze_account_tips_platform_success", activity)));
                                    // 重新发起一键登录
                                    startOneClickLogin(activity);
                                }
                            });
                        }

                        @Override
                        public void onExit() {
                            if (loginCallback != null) {
                                loginCallback.onFailed("用户退出登录");
                            }
                            LoginManager.getInstance().onLoginFailed(activity, res.msg, true);
                        }
                    }).setMessage(res.msg).show();
                }
            }
        });
    }

    /**
     * Dismisses any showing bottom dialog and keeps the new one in bottomDialog so dismissDialogs
     * can close it.
     */
    private void showBottomDialog(Activity activity, boolean success, AnimatedDialog.AnimatedDialogCallback callback) {
        if (this.bottomDialog != null && this.bottomDialog.isShowing()) {
            this.bottomDialog.dismiss();
        }
        this.bottomDialog = null;
        this.bottomDialog = new AnimatedDialog(activity, success, callback);
        this.bottomDialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true).show();
    }

    /**
     * Decides which real-name dialog comes before the rest of the login. It records identity, sets
     * showMinorTips for type "4" and ageKnown for a non-zero age. Branches that return hand
     * callback to a dialog. All other paths, exceptions included, reach callback.onComplete at the
     * end; for example, state "0" with sub-state "5" matches no branch and continues at once.
     */
    private void handleRealNameState(final Activity activity, LoginResult bean, final AnimatedDialog.AnimatedDialogCallback callback) {

        try {
            String state = String.valueOf(bean.getUser().getRealName().getState());
            String identity = String.valueOf(bean.getUser().getRealName().getIdentity());
            int age = bean.getUser().getRealName().getAge();
            String type = String.valueOf(bean.getUser().getRealName().getType());
            DotConfig.identity = identity;
            if (type.equals("4")) {
                DotConfig.showMinorTips = true;
            }
            if (age != 0) {
                DotConfig.ageKnown = true;
            }
            // 以下返回的分支把 callback 交给弹窗后直接返回
            if (state.equals("3")) {
                // This dialog is not stored in bottomDialog, so dismissDialogs cannot close it.
                new AnimatedDialog(activity, true, callback).showAnim(new BounceBottomEnter())
                        .dismissAnim(new ZoomOutExit())
                        .dimEnabled(true).show();
                return;
            } else if (state.equals("0")) {
                String state_2 = String.valueOf(bean.getUser().getRealName().getSubState());
                if (state_2.equals("1")) {
                    showBottomDialog(activity, true, callback);
                    return;
                } else if (state_2.equals("2")) {
                    showBottomDialog(activity, false, callback);
                    return;
                } else if (state_2.equals("3")) {
                    // Sub-state "3" marks the account restricted; post "1" shows the success
                    // dialog, and any other value shows the failure dialog and registers a socket
                    // listener that waits for the review result.
                    DotConfig.restricted = true;
                    String post = String.valueOf(bean.getUser().getRealName().getPost());
                    if (post.equals("1")) {
                        showBottomDialog(activity, true, callback);
                    } else {
                        showBottomDialog(activity, false, callback);
                        DotConfig.manualCheck = true;
                        // The listener stays set on SocketManager. State 1, or state 3 with
                        // confirm_state 1, shows a success dialog whose completion runs
                        // onRealNameVerified (confirm, then logout). State 2, or confirm_state 2,
                        // shows a failure dialog with no follow-up, and other values are ignored.
                        // It uses the manager's activity field because it may fire later.
                        SocketManager.getInstance().setListener(new SocketManager.MessageListener() {
                            @Override
                            public void onMessage(JSONObject entity) throws JSONException {
                                int state = JsonUtils.getInt(entity, "state");
                                switch (state) {
                                    case 1:
                                        showBottomDialog(LoginManager.this.activity, true, new AnimatedDialog.AnimatedDialogCallback() {
                                            @Override
                                            public void onComplete() {
                                                onRealNameVerified();
                                            }
                                        });
                                        break;
                                    case 2:
                                        showBottomDialog(LoginManager.this.activity, false, new AnimatedDialog.AnimatedDialogCallback() {
                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                                        break;
                                    case 3:
                                        if (JsonUtils.getInt(entity, "confirm_state") == 1) {
                                            showBottomDialog(LoginManager.this.activity, true, new AnimatedDialog.AnimatedDialogCallback() {
                                                @Override
                                                public void onComplete() {
                                                    onRealNameVerified();
                                                }
                                            });
                                        } else if (JsonUtils.getInt(entity, "confirm_state") == 2) {
                                            showBottomDialog(LoginManager.this.activity, false, new AnimatedDialog.AnimatedDialogCallback() {
                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                    return;
                } else if (state_2.equals("4")) {
                    showBottomDialog(activity, true, callback);
                    return;
                }
            } else if (state.equals("1")) {
                // State "1" with an age from 1 to 17 shows a minor notice only when type "4" set
                // showMinorTips; the login still continues below.
                if (age < 18 && age > 0) {
                    if (DotConfig.showMinorTips) {
                        MinorNoticeDialog dialog = new MinorNoticeDialog(this.activity);
                        dialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after any exception above, so a malformed real-name block does not stop the
        // login.
        callback.onComplete();
    }

    /**
     * Shows the bind-phone prompt only when mobile_bind.state is 1, and tracks the prompt and each
     * answer. Confirming runs verifyPassword, which casts context, so the context must be an
     * Activity.
     */
    private void showMobileBindDialog(JSONObject result, final Context context) throws JSONException {
        if (result.has("mobile_bind")) {
            JSONObject mobileBind = result.getJSONObject("mobile_bind");
            if (mobileBind != null && JsonUtils.getInt(mobileBind, "state") == 1) {
                new BindPhoneDialog(context).setListener(new BindPhoneDialog.Listener() {
                    @Override
                    public void onCancel() {
                        EventTracker.track(context, DeviceInfo2.getAppId(context), "sdkDot", "sdkDot", "ball_phone_button_no_new", "", "", true, TrackConfig.Dots.descriptions.get("ball_phone_button_no_new"));
                    }

                    @Override
                    public void onConfirm() {
                        EventTracker.track(context, DeviceInfo2.getAppId(context), "sdkDot", "sdkDot", "ball_phone_button_yes_new", "", "", true, TrackConfig.Dots.descriptions.get("ball_phone_button_yes_new"));
                        // 进行密码校验
                        verifyPassword((Activity) context);
                    }
                }).show();

                EventTracker.track(context, DeviceInfo2.getAppId(context), "sdkDot", "sdkDot", "ball_phone_new_index", "", "", true, TrackConfig.Dots.descriptions.get("ball_phone_new_index"));
            }
        }
    }

    public void setSwitchFlag(boolean switchFlag) {
        this.switchFlow = switchFlag;
    }

    /**
     * The device-level password is written first; without a saved account JSON the method stops
     * there and AccountStore is not updated. Otherwise the saved JSON gets the new pwd and the
     * stored account is refreshed from DotConfig.
     */
    public void savePassword(String password) {
        DeviceInfo2.setPassword(activity, password);
        final String loginJson = AccountHelper.loadSavedAccount(activity);
        if (loginJson == null) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(loginJson);
            jo.put("pwd", password);
            AccountHelper.saveAccountJson(activity, jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AccountInfo accountInfo1 = new AccountInfo();
        accountInfo1.setUname(DotConfig.uname);//用户名
        accountInfo1.setVname(DotConfig.vname);//别名
        accountInfo1.setUid(DotConfig.uid);//用户id
        accountInfo1.setPassword(password);
        accountInfo1.setGuest(false);
        AccountStore.updateAccount(activity, accountInfo1);
    }

    /**
     * DotConfig takes the new name at once, but with no saved account JSON the method returns
     * before updating AccountStore or asking the user to log in again. When the JSON exists, its
     * vname and pwd are replaced, and dismissing the confirm dialog logs out.
     */
    public void bindAccount(String username, String password) {
        DotConfig.uname = username;
        DotConfig.vname = username;
        DotConfig.isGuest = false;
        AccountInfo accountInfo1 = new AccountInfo();
        accountInfo1.setUname(username);//用户名
        accountInfo1.setVname(username);//别名
        accountInfo1.setPassword(password);
        accountInfo1.setGuest(false);
        final String loginJson = AccountHelper.loadSavedAccount(activity);
        if (loginJson == null) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(loginJson);
            jo.put("vname", username);
            jo.put("pwd", password);
            AccountHelper.saveAccountJson(activity, jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AccountStore.updateAccount(activity, accountInfo1);
        DialogUtils.showConfirm(activity, "账号绑定成功，请重新登录游戏！", new ConfirmDialog.DismissCallback() {
            @Override
            public void onDismiss() {
                LoginManager.getInstance().logout();
            }
        });
    }

    public void setResultCallback(RSResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * On success the returned f_token and the flow step "Third" are set on BindPhonePage before
     * the page opens. A JSONException while building the request gets its own toast.
     */
    private void verifyPasswordRemote(String pwd) {
        try {
            FloatApi.verifyPassword(activity, pwd, new HttpCallback() {
                @Override
                public void onError(int code, String message) {
                    ToastUtils.showShort(activity, message);
                }

                @Override
                public void onSuccess(HttpResponse result) {
                    try {
                        JSONObject tempResult = new JSONObject(result.data);
                        BindPhonePage.bindToken = tempResult.getString("f_token");
                        BindPhonePage.flowStep = "Third";
                        SdkCore.getInstance().showBindPhonePage();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        EventTracker.reportError(activity, ApiUrls.VERIFY_PASSWORD);
                        ToastUtils.showShort(activity, "校验密码服务端数据解析异常！");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort(activity, "校验密码数据组装异常！");
        }
    }

    /**
     * Prepares one-click login. It returns without effect when no auth info is configured or
     * either AppMetaUtils check fails, which leaves authHelper null so startOneClickLogin falls
     * back to the main login page. Any throwable is printed and has the same result.
     */
    public void initAuthHelper(final Activity context) {
        try {
            // 未配置一键登录参数或当前环境不满足条件时不初始化
            if (TextUtils.isEmpty(NoticeConfig.oneClickAuthInfo) || !AppMetaUtils.isOneClickSupported(context) || !AppMetaUtils.isOneClickEnabled(context)) {
                return;
            }
            EventTracker.track(context, DeviceInfo2.getAppId(context), "init", "init", "init-alisdk", "", "", true, "");
            tokenListener = new TokenResultListener() {
                // For 700001 the page is quit and the main login opens on the UI thread. Any code
                // other than 700000 also tracks the failure, toasts and opens the main login;
                // 700000 cancels through loginCallback. Except after 700001, the page is quit and
                // the listener detached at the end, even after an exception.
                @Override
                public void onTokenFailed(final String s) {
                    LogUtil.debug(LoginManager.TAG, "不支持认证：" + s);
                    TokenRet ret = null;
                    try {
                        ret = TokenRet.fromJson(s);
                        if ("700001".equals(ret.getCode())) {
                            authHelper.quitLoginPage();
                            authHelper.setAuthListener(null);
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showMainLogin(context);
                                }
                            });
                            return;
                        }
                        if (!"700000".equals(ret.getCode())) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    EventTracker.track(context, DeviceInfo2.getAppId(context), "sdkDot", "sdkDot",
                                            "fail_login_home_takeano", "", "", true, TrackConfig.Dots.descriptions.get("fail_login_home_takeano"));
                                    EventTracker.trackEvent(context, DeviceInfo2.getAppId(context), "login", "oneClick",
                                            "login-oneClick-authorize", "respdata-platform-error", null, "", "", null, true, s);
                                    ToastUtils.showShort(context, context.getResources().getString(ResourceUtils.getStringId("rsdk_user_oauthlogin_toast_tips", context)));
                                    showMainLogin(context);
                                }
                            });
                        }
                        if ("700000".equals(ret.getCode())) {
                            loginCallback.onCancel("用户取消操作");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    authHelper.quitLoginPage();
                    authHelper.setAuthListener(null);
                }

                // 600001 is only tracked. 600000 stores the token and queues checkAccountStatus on
                // the UI thread before the page is quit; any other code leaves the page open and
                // the listener attached.
                @Override
                public void onTokenSuccess(String s) {
                    TokenRet ret = null;
                    try {
                        ret = TokenRet.fromJson(s);
                        if ("600001".equals(ret.getCode())) {
                            LogUtil.debug(LoginManager.TAG, "唤起授权页成功：" + s);
                            EventTracker.track(activity, DeviceInfo2.getAppId(activity), "sdkDot", "sdkDot",
                                    "success_login_home_takeano", "", "", true, TrackConfig.Dots.descriptions.get("success_login_home_takeano"));
                        }
                        if ("600000".equals(ret.getCode())) {
                            LogUtil.debug(LoginManager.TAG, "获取token成功");
                            token = ret.getToken();
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkAccountStatus(token);
                                }
                            });
                            authHelper.quitLoginPage();
                            authHelper.setAuthListener(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // Only records clicks on the authorization page: 700003 is tracked only when its JSON
            // has isChecked true, and 700007 is only logged.
            AuthUIControlClickListener uiClickListener = new AuthUIControlClickListener() {
                @Override
                public void onClick(String code, Context clickContext, String jsonObj) {
                    LogUtil.debug(LoginManager.TAG, "OnUIControlClick:code=" + code + "+ json:" + jsonObj);
                    switch (code) {
                        case "700001":
                            EventTracker.track(context, DeviceInfo2.getAppId(context), "sdkDot", "sdkDot",
                                    "click_selectanother_loginmethod_new", "", "", true, TrackConfig.Dots.descriptions.get("click_selectanother_loginmethod_new"));
                            break;
                        case "700002":
                            EventTracker.track(context, DeviceInfo2.getAppId(context), "sdkDot", "sdkDot",
                                    "click_button_localnumber_oneclick", "", "", true, TrackConfig.Dots.descriptions.get("click_button_localnumber_oneclick"));
                            break;
                        case "700003":
                            try {
                                JSONObject jo = new JSONObject(jsonObj);
                                boolean isChecked = JsonUtils.getBoolean(jo, "isChecked");
                                if (isChecked) {
                                    EventTracker.track(context, DeviceInfo2.getAppId(context), "sdkDot", "sdkDot",
                                            "click_prefetch_pagenumber_user_agreement", "", "", true, TrackConfig.Dots.descriptions.get("click_prefetch_pagenumber_user_agreement"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "700006":
                            EventTracker.track(context, DeviceInfo2.getAppId(context), "sdkDot", "sdkDot",
                                    "show_prefetch_pagenumber_policy_index", "", "", true, TrackConfig.Dots.descriptions.get("show_prefetch_pagenumber_policy_index"));
                            break;
                        case "700007":
                            Log.e(TAG, "授权页协议二次弹窗已关闭");
                            break;
                        case "700008":
                            EventTracker.track(context, DeviceInfo2.getAppId(context), "sdkDot", "sdkDot",
                                    "click_prefetch_pagenumber_policy_yes", "", "", true, TrackConfig.Dots.descriptions.get("click_prefetch_pagenumber_policy_yes"));
                            break;
                        default:
                            break;
                    }
                }
            };

            // The token listener is passed at creation and the SDK logger is turned off.
            // lastPreLoginTime is set right before accelerateLoginPage starts with a 3000 ms
            // timeout, and its results are only logged.
            authHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener);
            authHelper.getReporter().setLoggerEnable(false);
            authHelper.setAuthSDKInfo(NoticeConfig.oneClickAuthInfo);
            authHelper.setUIClickListener(uiClickListener);
            lastPreLoginTime = TimeUtils.now();
            authHelper.accelerateLoginPage(3000, new PreLoginResultListener() {
                @Override
                public void onTokenFailed(String s, String s1) {
                    LogUtil.debug(LoginManager.TAG, "onTokenFailed:s=" + s);
                }

                @Override
                public void onTokenSuccess(String s) {
                    LogUtil.debug(LoginManager.TAG, "onTokenSuccess:s=" + s);
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * switchAccount is true only when the user is not logged out, a saved account exists and
     * auto-login is on, which is exactly the case that calls autoLogin. A saved account without
     * auto-login opens the switch dialog. No saved account, or a logged-out state, goes to
     * one-click login. The inner empty check repeats the outer one.
     */
    public void startLogin(Activity activity, final RSActionCallback callback) {
        this.activity = activity;
        this.loginFlow = true;
        this.switchFlow = false;
        this.loginCallback = callback;
        this.switchAccount = !DeviceInfo2.isLoggedOut(activity) && !TextUtils.isEmpty(AccountHelper.loadSavedAccount(activity)) && DeviceInfo2.isAutoLogin(activity);
        if (!DeviceInfo2.isLoggedOut(activity) && !TextUtils.isEmpty(AccountHelper.loadSavedAccount(activity))) {
            if (!TextUtils.isEmpty(AccountHelper.loadSavedAccount(activity))) {
                if (DeviceInfo2.isAutoLogin(activity)) {
                    autoLogin(activity);
                } else {
                    showSwitchDialog(activity);
                }
            }
        } else {
            startOneClickLogin(activity);
        }

    }

    /**
     * Closes any open login dialog. With a non-empty account list and a saved account JSON the
     * switch page opens, otherwise the main login page; both pass false as the third LoginDialog
     * argument, unlike the startLogin paths.
     */
    public void startSwitchLogin(Activity activity, final RSActionCallback callback) {
        this.activity = activity;
        this.loginFlow = true;
        this.switchAccount = false;
        this.switchFlow = true;
        this.switchCallback = callback;
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
            loginDialog = null;
        }

        if (AccountStore.getAccounts(activity) != null && !AccountStore.getAccounts(activity).isEmpty() && !TextUtils.isEmpty(AccountHelper.loadSavedAccount(activity))) {
            loginDialog = new LoginDialog(activity, "switch", false);
            loginDialog.showAnim(new BounceTopEnter())
                    .dismissAnim(new ZoomOutExit())
                    .show();

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        loginDialog.showPage("switch");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1);
        } else {
            loginDialog = new LoginDialog(activity, "main_login", false);
            loginDialog.showAnim(new BounceTopEnter())
                    .dismissAnim(new ZoomOutExit())
                    .show();

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        loginDialog.showPage("main_login");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1);
        }
    }

    /**
     * Stored identity is cleared before parsing, so a response that fails to parse leaves it
     * empty. After the new account is stored, it calls loginListener.onSuccess, then runs
     * handleRealNameState, ActivationFlow and showConfigDialogs in that order. It ends with the
     * welcome dialog unless switchAccount is set.
     */
    public void onLoginSuccess(Activity activity, String tag, String result, String lastPwd, boolean fromPlatform, LoginListener loginListener) {
        EventTracker.track(activity, DeviceInfo2.getAppId(activity), "login", "login", "login-request-success", "", "", true, "");
        this.loggingIn = false;
        DotConfig.clearLogin();
        DotConfig.clearRealName();
        DeviceInfo2.setUid(activity, "");//uid
        DeviceInfo2.setUname(activity, "");//username
        DeviceInfo2.setVname(activity, "");//vname
        DeviceInfo2.setPassword(activity, "");//pwd
        DeviceInfo2.setGuest(activity, false);
        DeviceInfo2.setToken(activity, "");//token
        LoginResult bean = LoginResult.parse(result, activity);
        try {
            JSONObject json = new JSONObject(result);
            JSONObject userInfo = new JSONObject();
            DotConfig.token = bean.getToken();
            // The secret is kept in DotConfig before decrypting; a secret that is not JSON leaves
            // userInfo empty, so the saved account JSON then holds only pwd.
            String secret = CipherUtils.decrypt(DotConfig.secret = bean.getSecret(), ConfigManager.getInstance().getAppKey(activity));
            try {
                userInfo = new JSONObject(secret);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DotConfig.uid = bean.getUser().getUid();
            DotConfig.platformUid = bean.getUser().getPlatformUid();
            DotConfig.uname = bean.getUser().getUname();//uname
            DotConfig.vname = bean.getUser().getVname();//vname
            DotConfig.accountName = DotConfig.vname;
            DotConfig.accountType = bean.getUser().getAccountType();
            String realPwd = bean.getUser().getPassword();
            DotConfig.extra = bean.getUser().getExtra();
            DotConfig.mobile = bean.getUser().getBindInfo().getMobile();
            DotConfig.email = bean.getUser().getBindInfo().getEmail();
            // Registration events are tracked only when the decrypted secret has is_reg, and only
            // for platform types "7" and "4".
            if (userInfo.has("is_reg")) {
                if (bean.getUser().isRegister()) {
                    if ("7".equals(UserPlatformLoginView.platformType)) {
                        EventTracker.track(activity, DeviceInfo2.getAppId(activity), "sdkDot", "sdkDot",
                                "login_login_home_qq_reg_done", "", "", true, TrackConfig.Dots.descriptions.get("login_login_home_qq_reg_done"));
                    } else if ("4".equals(UserPlatformLoginView.platformType)) {
                        EventTracker.track(activity, DeviceInfo2.getAppId(activity), "sdkDot", "sdkDot",
                                "login_login_home_reg_done", "", "", true, TrackConfig.Dots.descriptions.get("login_login_home_reg_done"));
                    }
                } else {
                    if ("7".equals(UserPlatformLoginView.platformType)) {
                        EventTracker.track(activity, DeviceInfo2.getAppId(activity), "sdkDot", "sdkDot",
                                "login_login_home_qq_done", "", "", true, TrackConfig.Dots.descriptions.get("login_login_home_qq_done"));
                    } else if ("4".equals(UserPlatformLoginView.platformType)) {
                        EventTracker.track(activity, DeviceInfo2.getAppId(activity), "sdkDot", "sdkDot",
                                "login_login_home_done", "", "", true, TrackConfig.Dots.descriptions.get("login_login_home_done"));
                    }
                }
            }
            // The server password wins and an empty one falls back to lastPwd: realPwd "" with
            // lastPwd "abc" stores "abc", while the one-click path passes null.
            final String pwd = TextUtils.isEmpty(realPwd) ? lastPwd : realPwd;
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setUname(DotConfig.uname);//用户名
            accountInfo.setVname(DotConfig.vname);//别名
            accountInfo.setUid(DotConfig.uid);//用户id
            accountInfo.setPassword(pwd);
            // Account type "3" marks a guest in both DotConfig and the stored account.
            if (DotConfig.accountType.equals("3")) {
                DotConfig.isGuest = true;
                accountInfo.setGuest(true);
            } else {
                DotConfig.isGuest = false;
                accountInfo.setGuest(false);
            }
            // Login count per account: a new vname starts at 1, and a known one with 4 logins
            // becomes 5.
            AccountInfo tempInfo = AccountStore.findAccount(this.activity, DotConfig.vname);
            if (tempInfo == null) {
                accountInfo.setLoginCount(1);
            } else {
                accountInfo.setLoginCount(tempInfo.getLoginCount() + 1);
            }
            accountInfo.setLoginTime(TimeUtils.now());

            AccountStore.saveAccount(this.activity, accountInfo);
            DeviceInfo2.setUid(activity, DotConfig.uid);//uid
            DeviceInfo2.setUname(activity, DotConfig.uname);//username
            DeviceInfo2.setVname(activity, DotConfig.vname);//vname
            DeviceInfo2.setPassword(activity, pwd);//pwd
            DeviceInfo2.setGuest(activity, DotConfig.isGuest);
            DeviceInfo2.setToken(activity, DotConfig.token);//token
            DeviceInfo2.setLoggedOut(activity, false);//退出登录的状态
            // The device login count is kept as a string; "0" becomes "1", which makes the next
            // autoLogin or one-click request use login type "2". A non-numeric value throws into
            // the catch below.
            DeviceInfo2.setLoginCount(activity, String.valueOf(Integer.parseInt(DeviceInfo2.getLoginCount(activity)) + 1));

            userInfo.put("pwd", pwd);
            // The decrypted user info, with pwd added, is saved as the account JSON.
            AccountHelper.saveAccountJson(activity, userInfo.toString());
            FeatureConfig.update(bean.getFeatures());

            // Runs before the real-name and activation dialogs, so callers see success while those
            // dialogs may still open.
            loginListener.onSuccess();
            final Bundle data = new Bundle();
            data.putString("uid", !TextUtils.isEmpty(DotConfig.platformUid) ? DotConfig.platformUid : DotConfig.uid);
            data.putString("uname", DotConfig.uname);
            data.putString("vname", DotConfig.vname);
            data.putString("token", DotConfig.token);

            // The bundle built above reaches the welcome dialog only through this chain;
            // app_active defaults to "" when it is missing or unreadable.
            handleRealNameState(activity, bean, new AnimatedDialog.AnimatedDialogCallback() {
                @Override
                public void onComplete() {
                    String app_active;
                    try {
                        if (json.has("app_active")) {
                            app_active = json.getString("app_active");
                        } else {
                            app_active = "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        app_active = "";
                    }

                    ActivationFlow.checkActivation(activity, app_active, new ActivationFlow.ActivationCallback() {
                        @Override
                        public void onComplete() {
                            showConfigDialogs(activity, json);
                            // With switchAccount set, the welcome prompt came before
                            // onLoginSuccess in showBindDialog, so none is shown here.
                            if (!switchAccount) {
                                showLoginSuccessDialog(activity, DotConfig.vname, fromPlatform, data);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Any exception is reported under the tag. loginListener hears of it only while a
            // login dialog is showing, but loginCallback or switchCallback, chosen by
            // fromPlatform, always gets "data parse error.".
            e.printStackTrace();
            LogUtil.debug("User", "login exception --> " + e.toString());
            EventTracker.reportError(activity, tag);
            if (this.loginDialog != null && this.loginDialog.isShowing()) {
                loginListener.onFailed("data parse error.");
            }
            if (fromPlatform) {
                this.loginCallback.onFailed("data parse error.");
            } else {
                this.switchCallback.onFailed("data parse error.");
            }
        }
    }

    /**
     * onSuccess runs after the account is stored; onFailed runs only on a parse failure while a
     * login dialog is showing.
     */
    public interface LoginListener {
        void onSuccess();

        void onFailed(String errorMsg);
    }

    /**
     * Only clears loginFlow and logs; the activity is unused and isLoginFlow is only logged.
     */
    public void onLoginFailed(Activity activity, String errorMsg, boolean isLoginFlow) {
        this.loginFlow = false;
        LogUtil.debug("User", "LoginFail --> \nerrorMsg --> " + errorMsg + "\nisLoginFlow --> " + isLoginFlow);


    }

    /**
     * Welcome prompt for an automatic login: the response data arrives as account and the saved
     * password as password, and nothing is stored until the user answers. Declining runs
     * onLoginSuccess with those values, and confirming opens account switching.
     */
    private void showBindDialog(final Activity activity, String vname, final String account, final String password) {
        if (processDialog != null) {
            if (processDialog.isShowing()) {
                processDialog.dismiss();
            }
            processDialog = null;
        }
        processDialog = new WelcomeDialog(activity, switchAccount, vname, new WelcomeDialog.WelcomeListener() {
            @Override
            public void onResult(boolean confirm) {
                if (!confirm) {
                    onLoginSuccess(activity, ApiUrls.ACCOUNT_LOGIN, account, password, true, new LoginListener() {
                        @Override
                        public void onSuccess() {
                            loggingIn = true;
                            DeviceInfo2.setLoggedIn(activity, true);
                            loginFlow = false;
                            final Bundle data = new Bundle();
                            data.putString("uid", !TextUtils.isEmpty(DotConfig.platformUid) ? DotConfig.platformUid : DotConfig.uid);
                            data.putString("uname", DotConfig.uname);
                            data.putString("vname", DotConfig.vname);
                            data.putString("token", DotConfig.token);
                            loginCallback.onSuccess(data);
                            FloatManager.show();
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            loginCallback.onFailed("data parse error.");
                        }
                    });
                } else {
                    // 切换账号流程
                    switchAccount(activity);
                }
            }
        });
        processDialog.show();
    }

    /**
     * 启动一键登录
     */
    public void startOneClickLogin(final Activity activity) {
        try {
            // Falls back to the main login page when one-click login is not configured or
            // initAuthHelper did not complete.
            if (TextUtils.isEmpty(NoticeConfig.oneClickAuthInfo) || !AppMetaUtils.isOneClickSupported(activity) || !AppMetaUtils.isOneClickEnabled(activity)
                    || authHelper == null || tokenListener == null) {
                showMainLogin(activity);
                return;
            }
            // Calls within 3000 ms of the previous attempt are dropped, so repeated taps cannot
            // open the authorization page twice.
            if (TimeUtils.now() - lastAuthTime < authTimeoutMs) {
                return;
            }
            lastAuthTime = TimeUtils.now();
            long now = TimeUtils.now();
            // The page also opens no sooner than 3000 ms after pre-login started: with pre-login
            // at t=10000 and a call at t=11200, diff is 1200 and the request waits 1800 ms; a call
            // at t=14000 runs at once.
            long diff = now - lastPreLoginTime;
            if (diff > authTimeoutMs) {
                authHelper.setAuthListener(tokenListener);
                new QuickLoginConfigurer(authHelper, activity).configureLoginPage();
                // Portrait passes false and landscape true; the token request below times out
                // after 5000 ms and reports to tokenListener.
                if (ScreenUtils.isPortrait(activity)) {
                    authHelper.keepAuthPageLandscapeFullSreen(false);
                } else {
                    authHelper.keepAuthPageLandscapeFullSreen(true);
                }
                authHelper.setAuthPageUseDayLight(false);
                authHelper.keepAllPageHideNavigationBar();
                authHelper.expandAuthPageCheckedScope(true);
                authHelper.getLoginToken(activity, 5000);
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        authHelper.setAuthListener(tokenListener);
                        new QuickLoginConfigurer(authHelper, activity).configureLoginPage();
                        if (ScreenUtils.isPortrait(activity)) {
                            authHelper.keepAuthPageLandscapeFullSreen(false);
                        } else {
                            authHelper.keepAuthPageLandscapeFullSreen(true);
                        }
                        authHelper.setAuthPageUseDayLight(false);
                        authHelper.keepAllPageHideNavigationBar();
                        authHelper.expandAuthPageCheckedScope(true);
                        authHelper.getLoginToken(activity, 5000);
                    }
                }, (authTimeoutMs - diff));
            }
        } catch (Throwable e) {
            // Any throwable falls back to the main login page.
            e.printStackTrace();
            showMainLogin(activity);
        }
    }

    /**
     * 使用本地保存账号自动登录的请求回调
     */
    static class AutoLoginCallback extends HttpCallback {
        /**
         * Keeps the original request's manager, activity, vname, password, JSON and login type so
         * the unfreeze and captcha retries can use them.
         */
        final LoginManager loginManager;
        final Activity activity;
        final String vname;
        final String pwd;
        final String loginJson;
        final String loginType;

        AutoLoginCallback(LoginManager loginManager, Activity activity, String vname, String pwd, String loginJson, String loginType) {
            this.loginManager = loginManager;
            this.activity = activity;
            this.vname = vname;
            this.pwd = pwd;
            this.loginJson = loginJson;
            this.loginType = loginType;
        }

        @Override
        public void onError(final int code, final String message) {
            super.onError(code, message);
            // Codes 22028 and 600010 do not reopen the login page here: 22028 is handled in
            // onFailure and 600010 by the unfreeze dialog below. Other codes clear switchAccount,
            // so the next login shows a welcome dialog from onLoginSuccess.
            if (code != 22028 && code != 600010) {
                loginManager.switchAccount = false;
                loginManager.showRastarLogin(activity);
            }
            if (code == 600010) {
                if (loginManager.activity == null) {
                    return;
                }
                new UnfreezeDialog(loginManager.activity, new UnfreezeDialog.UnfreezeCallback() {
                    @Override
                    public void onUnfreeze() {
                        UnfreezeApi.unfreeze(loginManager.activity, vname, new HttpCallback() {
                            @Override
                            public void onError(int code, String message) {
                                ToastUtils.showShort(loginManager.activity, message);
                                if (loginManager.loginCallback != null) {
                                    loginManager.loginCallback.onFailed(message);
                                }
                                LoginManager.getInstance().onLoginFailed(loginManager.activity, message, true);
                            }

                            // After a successful unfreeze, autoLogin reloads the saved account
                            // rather than reusing loginJson.
                            @Override
                            public void onSuccess(HttpResponse result) throws JSONException, UnsupportedEncodingException {
                                // 解冻成功
                                ToastUtils.showShort(loginManager.activity, loginManager.activity.getString(ResourceUtils.getStringId("rsdk_unfreeze_account_tips_success", loginManager.activity)));
                                // 进行快速登录
                                loginManager.autoLogin(loginManager.activity);
                            }
                        });
                    }

                    @Override
                    public void onExit() {
                        if (loginManager.loginCallback != null) {
                            loginManager.loginCallback.onFailed("用户退出登录");
                        }
                        LoginManager.getInstance().onLoginFailed(loginManager.activity, message, true);
                    }
                }).setMessage(message).show();
            }
        }

        @Override
        public void onSuccess(HttpResponse res) throws JSONException, UnsupportedEncodingException {
            // The response is not processed yet; showBindDialog waits for the user's answer before
            // onLoginSuccess runs.
            loginManager.showBindDialog(activity, vname, res.data, pwd);

        }

        @Override
        public void onFailure(HttpResponse res) {
            // For 22028 the body carries action and is_captcha_enabled. With 1, the encrypted
            // login JSON goes to SdkRequester.verify with a LoginPasswordCallback wrapping this
            // callback; otherwise switchAccount is cleared and the login page opens. A null
            // activity or an unparsable body ends it without any dialog.
            if (res.code == 22028) {
                try {
                    JSONObject json = new JSONObject(res.data);
                    String action = JsonUtils.getString(json, "action");
                    int captcha = JsonUtils.getInt(json, "is_captcha_enabled");
                    if (activity == null) {
                        return;
                    }
                    if (captcha == 1) {
                        SdkRequester.verify(activity, action, CipherUtils.encrypt(loginJson, ConfigManager.getInstance().getAppKey(activity)), new LoginPasswordCallback(this));
                    } else {
                        loginManager.switchAccount = false;
                        loginManager.showRastarLogin(activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
