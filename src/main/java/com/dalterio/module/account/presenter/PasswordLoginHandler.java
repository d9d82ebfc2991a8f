/*
 * Logs in with an account name and password for PasswordLoginPage without any captcha step, so the
 * request goes out with an empty captcha token. A response with code 200 is handed to
 * LoginManager.onLoginSuccess. That call's listener shows the page again and records a tracking
 * event. On failure the page gets the error, and code 500 also passes the message to
 * onPhoneReceived. Unlike the captcha-based handlers, a failed request here does not call
 * LoginManager.onLoginFailed.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.common.ApiUrls;
import com.dalterio.framework.common.DeviceInfo2;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.contract.PasswordLoginContract.PasswordLoginPresenter;
import com.dalterio.module.login.AccountHelper;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.api.AccountApi;
import com.dalterio.module.login.ui.PasswordLoginPage;

import org.json.JSONException;

public class PasswordLoginHandler implements PasswordLoginPresenter {

    private PasswordLoginPage view;

    public PasswordLoginHandler(PasswordLoginPage view) {
        this.view = view;
    }

    @Override
    public void loginWithPassword(final String accountname, final String password) {
        // This local activity is used only for the platform-type check; the later calls fetch
        // view.getActivity() again.
        Activity activity = view.getActivity();
        // The login type is "1" when the platform type is "0" and "2" otherwise.
        String loginType = "2";
        if (DeviceInfo2.getPlatformType(activity).equals("0")) {
            loginType = "1";
        }
        String requestText;
        try {
            // If encoding throws JSONException, the page gets code 0 and the method returns
            // without sending a request.
            requestText = AccountHelper.encodeAccountPassword(view.getActivity(), accountname, password);
        } catch (JSONException e) {
            e.printStackTrace();
            view.onError(0, "make request error.");
            return;
        }
        // The empty string stands where the captcha-based flows pass the joined captcha token.
        AccountApi.loginWithCredentials(view.getActivity(), requestText, loginType, 1, 5000, "",
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        // Only code 200 proceeds to LoginManager; a response with any other code
                        // that reaches onSuccess changes nothing here.
                        if (response.code == 200) {
                            LoginManager.getInstance().onLoginSuccess(view.getActivity(), ApiUrls.LOGIN_ACTION,
                                    response.data, password, view.loginState.getState().switchFlag, new LoginManager.LoginListener() {
                                        @Override
                                        public void onSuccess() {
                                            // On a completed login the page's onShow is called
                                            // rather than a dedicated success callback.
                                            view.onShow();

                                            // The activity is fetched again when the callback
                                            // fires, so the event uses the page's current
                                            // activity. Unlike the account flow, the event id
                                            // argument is empty.
                                            Activity activity = view.getActivity();
                                            EventTracker.track(activity,DeviceInfo2.getAppId(activity),"sdkDot","sdkDot",
                                                    "login_password_login_login_done","",
                                                    "",true,EventNames.PageEvents.descriptions.get("login_password_login_login_done"));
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
                        // The error goes to the page first. Code 500 then also passes the message
                        // to onPhoneReceived.
                        view.onError(code, message);
                        if (code == 500) {
                            view.onPhoneReceived(message);
                        }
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
