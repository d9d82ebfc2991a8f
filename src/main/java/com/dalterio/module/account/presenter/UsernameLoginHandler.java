/*
 * Runs account-name and password login for SwitchAccountPage behind a captcha. The captcha uses
 * the "account_login" scene, with the encoded credentials as its data. On verification it
 * re-encodes the credentials, sets the shared LogConstants tags and sends
 * AccountApi.loginWithCredentials with the joined captcha token. Any response reaching onSuccess
 * is handed to LoginManager.onLoginSuccess, whose listener tells the page. Every activity comes
 * from view.getActivity(), with no fallback context, no tracking event and no separate handling of
 * code 500.
 */
package com.dalterio.module.account.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.common.ApiUrls;
import com.dalterio.framework.common.DeviceInfo2;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.SdkRequester;
import com.dalterio.module.datacollect.config.LogConstants;
import com.dalterio.module.login.contract.UsernameLoginContract.UsernameLoginPresenter;
import com.dalterio.module.login.AccountHelper;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.api.AccountApi;
import com.dalterio.module.login.ui.SwitchAccountPage;

import org.json.JSONException;

public class UsernameLoginHandler implements UsernameLoginPresenter {

    SwitchAccountPage view;

    public UsernameLoginHandler(SwitchAccountPage view) {
        this.view = view;
    }

    @Override
    public void loginWithUsername(final String username, final String password) {
        // If encoding fails, the exception is printed and the captcha is requested with null data.
        String data = null;
        try {
            data = AccountHelper.encodeAccountPassword(view.getActivity(), username, password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This needs view.getActivity() at call time; there is no fallback to an application
        // context here.
        SdkRequester.request(view.getActivity(), "account_login", data,
                new CaptchaCallback() {
                    @Override
                    public void onVerified(Bundle bundle) {
                        String captToken = bundle.getString("capt_token");
                        String verifyTicket = bundle.getString("verify_ticket");
                        // The platform type "0" selects login type "1"; any other value keeps "2".
                        String loginType = "2";
                        if (DeviceInfo2.getPlatformType(view.getActivity()).equals("0")) {
                            loginType = "1";
                        }
                        String requestText;
                        try {
                            // An encoding failure inside the callback notifies LoginManager and
                            // then the page, and no request is sent.
                            requestText = AccountHelper.encodeAccountPassword(view.getActivity(), username, password);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoginManager.getInstance().onLoginFailed(view.getActivity(), "make request error.", view.loginState.getState().switchFlag);
                            view.onError(0, "make request error.");
                            return;
                        }
                        // These static tags are shared with the other login handlers and persist
                        // after this call.
                        LogConstants.appId = "account";
                        LogConstants.deviceId = "login-account-request";
                        // The token is captToken alone when verifyTicket is null or empty,
                        // otherwise captToken + "." + verifyTicket. The values 1 and 5000 are
                        // passed unchanged.
                        AccountApi.loginWithCredentials(view.getActivity(), requestText, loginType, 1, 5000,
                                TextUtils.isEmpty(verifyTicket) ? captToken : captToken + "." + verifyTicket, new HttpCallback() {
                            @Override
                            public void onSuccess(HttpResponse response) {
                                // There is no check on response.code here, so every response
                                // delivered to onSuccess reaches LoginManager. The switch flag is
                                // read from the page when the callback fires.
                                LoginManager.getInstance()
                                        .onLoginSuccess(view.getActivity(), ApiUrls.LOGIN_ACTION, response.data, password,
                                                view.loginState.getState().switchFlag, new LoginManager.LoginListener() {
                                            @Override
                                            public void onSuccess() {
                                                view.onLoginSuccess();
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                view.onError(0, message);
                                            }
                                        });
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                // LoginManager is notified before the page, and every failure code
                                // is treated the same way.
                                LoginManager.getInstance().onLoginFailed(view.getActivity(), message, view.loginState.getState().switchFlag);
                                view.onError(code, message);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the captcha reaches only the page.
                        view.onCancel();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Captcha errors are forwarded with their original code and message, and
                        // LoginManager is not notified.
                        view.onError(errorCode, errorMessage);
                    }
                });
    }

    /**
     * No-op in this presenter.
     */
    @Override
    public void onCancel() {

    }

    /**
     * No-op in this presenter.
     */
    @Override
    public void onStart() {

    }
}
