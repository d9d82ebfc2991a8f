/*
 * Runs the account-and-password login for RastarLoginPage behind a captcha check. loginWithAccount
 * first asks SdkRequester for a captcha under the "account_login" scene. When the captcha passes,
 * it encodes the credentials again, picks a login type from the platform type and sets the shared
 * LogConstants tags. It then calls AccountApi.loginWithCredentials with the captcha token. A
 * response with code 200 goes to LoginManager.onLoginSuccess, whose listener updates the page and
 * records a tracking event. checkLoginState is a separate call that only reports the result of a
 * token submission back to the page.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.common.ApiUrls;
import com.dalterio.framework.common.DeviceInfo2;
import com.dalterio.module.datacollect.config.LogConstants;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.contract.LoginContract.LoginPresenter;
import com.dalterio.module.login.AccountHelper;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.api.AccountApi;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.module.login.ui.RastarLoginPage;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.SdkRequester;
import com.dalterio.msdk.manager.MsdkManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class AccountLoginHandler implements LoginPresenter {

    /**
     * Callbacks read view.loginState when they fire, not when the request starts, so the switch
     * flag passed to LoginManager reflects the page state at response time.
     */
    RastarLoginPage view;

    public AccountLoginHandler(RastarLoginPage view) {
        this.view = view;
    }

    /**
     * Submits the token through AccountApi.submitToken and passes only the outcome to the page;
     * the response body is never inspected.
     */
    public void checkLoginState() {
        AccountApi.submitToken(view.getActivity(), new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse result) throws JSONException, UnsupportedEncodingException {
                view.onCheckSuccess();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onCheckFailed(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loginWithAccount(final String accountname, final String password) {
        final Activity activity;
        // If the page has no activity, it falls back to the application context. That context must
        // really be an Activity instance, or the cast throws ClassCastException.
        if (view.getActivity() != null) {
            activity = view.getActivity();
        } else {
            activity = (Activity)MsdkManager.appContext;
        }
        // These encoded credentials go to the captcha request as its data. If encoding throws
        // JSONException, the exception is printed and the captcha is still requested with data
        // left null.
        String data = null;
        try {
            data = AccountHelper.encodeAccountPassword(view.getActivity(), accountname, password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkRequester.request(activity, "account_login", data,
                new CaptchaCallback() {
                    @Override
                    public void onVerified(Bundle bundle) {
                        // The captcha result Bundle supplies two parts that are later joined into
                        // a single token for the login request.
                        String captToken = bundle.getString("capt_token");
                        String verifyTicket = bundle.getString("verify_ticket");
                        // The login type defaults to "2" and becomes "1" only when DeviceInfo2
                        // reports platform type "0".
                        String loginType = "2";
                        if (DeviceInfo2.getPlatformType(activity).equals("0")) {
                            loginType = "1";
                        }
                        String requestText;
                        try {
                            // The credentials are encoded again here rather than reusing data. A
                            // failure at this point tells LoginManager and then the page, and
                            // returns before any login request is sent.
                            requestText = AccountHelper.encodeAccountPassword(activity, accountname, password);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoginManager.getInstance().onLoginFailed(activity, "make request error.", view.loginState.getState().switchFlag);
                            view.onError(0, "make request error.");
                            return;
                        }
                        // LogConstants fields are static and shared with the other handlers. They
                        // keep these values until another login flow overwrites them.
                        LogConstants.appId = "account";
                        LogConstants.deviceId = "login-account-request";
                        // The token is captToken alone when verifyTicket is null or empty;
                        // otherwise the two are joined with a dot, so "abc" and "xyz" give
                        // "abc.xyz". The values 1 and 5000 are passed through unchanged.
                        AccountApi.loginWithCredentials(activity, requestText, loginType, 1, 5000,
                                TextUtils.isEmpty(verifyTicket) ? captToken : captToken + "." + verifyTicket, new HttpCallback() {
                            @Override
                            public void onSuccess(final HttpResponse response) {
                                // Only code 200 leads to LoginManager; a response with any other
                                // code that reaches onSuccess triggers no call to the page from
                                // here.
                                if (response.code == 200) {
                                    // LoginManager receives the raw response data together with
                                    // the plain password and the switch flag. It reports back
                                    // through the listener below.
                                    LoginManager.getInstance().
                                            onLoginSuccess(activity, ApiUrls.LOGIN_ACTION, response.data, password,
                                                    view.loginState.getState().switchFlag, new LoginManager.LoginListener() {
                                                        @Override
                                                        public void onSuccess() {
                                                            // The page is told about the success before the
                                                            // tracking event is sent.
                                                            view.onLoginSuccess();

                                                            // The event description is looked up in
                                                            // EventNames.PageEvents.descriptions under the same
                                                            // key that is used as the event name.
                                                            EventTracker.track(activity,DeviceInfo2.getAppId(activity), "sdkDot",
                                                                    "sdkDot", "login_rastar_account_login_done", "", DotConfig.DOT_ID, true,
                                                                    EventNames.PageEvents.descriptions.get("login_rastar_account_login_done"));
                                                        }

                                                        @Override
                                                        public void onFailed(String message) {
                                                            view.onError(0, message);
                                                        }
                                                    });
                                }
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                // LoginManager is notified first and the page second. Code 500
                                // additionally calls onServerError after the general onError.
                                LoginManager.getInstance().onLoginFailed(activity, message, view.loginState.getState().switchFlag);
                                view.onError(code, message);
                                if (code == 500) {
                                    view.onServerError(message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the captcha reaches only the page; LoginManager is not told.
                        view.onCancel();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                            // Captcha errors go to the page with their original code and message.
                            view.onError(errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void sendSmsCode(String phoneNumber) {

    }

    @Override
    public void onResult(String appId, String processId, String verifyCode) {

    }
}
