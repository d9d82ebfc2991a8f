/*
 * Handles the yes/no answer of a WelcomeDialog for a login that is retried with the data held by
 * loginPasswordCallback.retryCallback. A false answer re-sends the encrypted login JSON with the
 * retry callback's login type and a tag built from baseName and suffix. A true answer hands over
 * to LoginManager.switchAccount instead. On the request, error code 600010 opens an unfreeze
 * dialog whose success starts LoginManager.autoLogin again, and other error codes fall back to the
 * account login dialog. A success response goes through LoginManager.onLoginSuccess, whose
 * listener marks the session logged in and passes the user bundle to the login callback.
 */
package com.dalterio.module.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.config.ApiUrls;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.core.ConfigManager;
import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.utils.CipherUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.module.common.UnfreezeDialog;
import com.dalterio.module.common.request.UnfreezeApi;
import com.dalterio.module.datacollect.config.LogConstants;
import com.dalterio.module.floatwindow.FloatManager;
import com.dalterio.module.login.api.AccountApi;
import com.dalterio.module.login.api.DotConfig;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * All fields are final and set once in the constructor; the retry callback reached through
 * loginPasswordCallback supplies the activity, login JSON, login type, vname and password used
 * below.
 */
class CaptchaDialogCallback implements WelcomeDialog.WelcomeListener {
    final LoginPasswordCallback loginPasswordCallback;
    /**
     * suffix is optional: when empty the request tag is baseName alone, otherwise baseName + "." +
     * suffix, so "login" and "v2" give "login.v2".
     */
    final String suffix, baseName;

    CaptchaDialogCallback(LoginPasswordCallback callback, String suffix, String baseName) {
        loginPasswordCallback = callback;
        this.suffix = suffix;
        this.baseName = baseName;
    }

    @Override
    public void onResult(boolean confirm) {
        // Only false re-sends the login; true skips the request and goes to account switching.
        if (!confirm) {
            // Sets the shared LogConstants appId and deviceId before the request, with the same
            // values LoginManager.autoLogin sets.
            LogConstants.appId = "slient";
            LogConstants.deviceId = "login-slient-request";
            // The login JSON is encrypted with the app key from ConfigManager before sending, and
            // the response arrives in the anonymous HttpCallback below.
            AccountApi.loginWithCredentials(loginPasswordCallback.retryCallback.activity,
                    CipherUtils.encrypt(loginPasswordCallback.retryCallback.loginJson, ConfigManager.getInstance().getAppKey(loginPasswordCallback.retryCallback.activity)),
                    loginPasswordCallback.retryCallback.loginType, 1, 5000, TextUtils.isEmpty(suffix) ? baseName : baseName + "." + suffix,
                    new HttpCallback() {
                        public void onError(final int code, final String message) {
                            // Any code but 600010 clears switchAccount before reopening the login
                            // dialog, so the next successful login shows the welcome dialog from
                            // onLoginSuccess instead of skipping it.
                            if (code != 600010) {
                                // 请求失败
                                loginPasswordCallback.retryCallback.loginManager.switchAccount = false;
                                loginPasswordCallback.retryCallback.loginManager.showRastarLogin(loginPasswordCallback.retryCallback.activity);
                            } else {
                                //需要解冻
                                if (loginPasswordCallback.retryCallback.loginManager.activity == null) {
                                    // Without a manager activity nothing is shown and neither
                                    // callback hears of the failure.
                                    return;
                                }
                                // The dialog shows the server message; unfreezing uses the retry
                                // callback's vname, and exiting reports the failure.
                                new UnfreezeDialog(loginPasswordCallback.retryCallback.loginManager.activity, new UnfreezeDialog.UnfreezeCallback() {
                                    @Override
                                    public void onUnfreeze() {
                                        // 发起解冻操作
                                        UnfreezeApi.unfreeze(loginPasswordCallback.retryCallback.loginManager.activity, loginPasswordCallback.retryCallback.vname, new HttpCallback() {
                                            @Override
                                            public void onError(int code, String message) {
                                                ToastUtils.showShort(loginPasswordCallback.retryCallback.loginManager.activity, message);
                                                if (loginPasswordCallback.retryCallback.loginManager.loginCallback != null) {
                                                    loginPasswordCallback.retryCallback.loginManager.loginCallback.onFailed(message);
                                                }
                                                // An unfreeze error reaches the login callback (when
                                                // set) and onLoginFailed, which clears loginFlow.
                                                LoginManager.getInstance().onLoginFailed(loginPasswordCallback.retryCallback.loginManager.activity, message, true);
                                            }

                                            // After a successful unfreeze, autoLogin reloads the
                                            // saved account itself rather than reusing this
                                            // callback's JSON, and does nothing if none is saved.
                                            @Override
                                            public void onSuccess(HttpResponse result) throws JSONException, UnsupportedEncodingException {
                                                // 解冻成功
                                                ToastUtils.showShort(loginPasswordCallback.retryCallback.loginManager.activity, loginPasswordCallback.retryCallback.loginManager.activity.getString(ResourceUtils.getStringId("rsdk_unfreeze_account_tips_success", loginPasswordCallback.retryCallback.loginManager.activity)));
                                                // 进行快速登录
                                                loginPasswordCallback.retryCallback.loginManager.autoLogin(loginPasswordCallback.retryCallback.loginManager.activity);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onExit() {
                                        if (loginPasswordCallback.retryCallback.loginManager.loginCallback != null) {
                                            loginPasswordCallback.retryCallback.loginManager.loginCallback.onFailed("用户退出登录");
                                        }
                                        // onLoginFailed gets the original 600010 message, not the
                                        // text passed to the login callback.
                                        LoginManager.getInstance().onLoginFailed(loginPasswordCallback.retryCallback.loginManager.activity, message, true);
                                    }
                                }).setMessage(message).show();
                            }
                        }

                        @Override
                        public void onSuccess(HttpResponse res) {
                            // The retry callback's pwd is passed as lastPwd, used only when the
                            // server returns no password; true sends a later parse failure to
                            // loginCallback rather than switchCallback.
                            loginPasswordCallback.retryCallback.loginManager.onLoginSuccess(loginPasswordCallback.retryCallback.activity, ApiUrls.ACCOUNT_LOGIN, res.data, loginPasswordCallback.retryCallback.pwd, true, new LoginManager.LoginListener() {
                                @Override
                                public void onSuccess() {
                                    // onLoginSuccess calls this after the account is stored but
                                    // before real-name and activation dialogs, so the caller hears
                                    // of success first.
                                    loginPasswordCallback.retryCallback.loginManager.loggingIn = true;
                                    DeviceInfo2.setLoggedIn(loginPasswordCallback.retryCallback.activity, true);
                                    loginPasswordCallback.retryCallback.loginManager.loginFlow = false;
                                    final Bundle data = new Bundle();
                                    // The platform uid wins; the plain uid is used only when the
                                    // platform uid is empty.
                                    data.putString("uid", !TextUtils.isEmpty(DotConfig.platformUid) ? DotConfig.platformUid : DotConfig.uid);
                                    data.putString("uname", DotConfig.uname);
                                    data.putString("vname", DotConfig.vname);
                                    data.putString("token", DotConfig.token);
                                    loginPasswordCallback.retryCallback.loginManager.loginCallback.onSuccess(data);
                                    FloatManager.show();
                                }

                                @Override
                                public void onFailed(String errorMsg) {
                                    // onLoginSuccess calls this only on a parse failure while its
                                    // login dialog is showing; the error text is replaced by "data
                                    // parse error.".
                                    loginPasswordCallback.retryCallback.loginManager.loginCallback.onFailed("data parse error.");
                                }
                            });
                        }
                    });
        } else {
            // switchAccount clears the flag and opens the account switch dialog.
            loginPasswordCallback.retryCallback.loginManager.switchAccount(loginPasswordCallback.retryCallback.activity);
        }
    }
}
