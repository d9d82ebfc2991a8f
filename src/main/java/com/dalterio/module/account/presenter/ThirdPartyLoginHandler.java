/*
 * Completes a third-party login by sending an open id, access token and platform code to
 * AccountApi.thirdPartyLogin. Before the request it sets the shared LogConstants tags, choosing
 * WeChat tags for platform "4" and QQ tags for any other code. A successful response goes to
 * LoginManager.onLoginSuccess, whose listener resumes the view. Code 600010 is routed through
 * onError to view.handleResult. Other failures notify LoginManager and the view, and code 500
 * additionally loads a notice.
 */
package com.dalterio.module.account.presenter;

import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.common.ApiUrls;
import com.dalterio.framework.common.DeviceInfo2;
import com.dalterio.module.datacollect.config.LogConstants;
import com.dalterio.module.login.contract.PlatformLoginContract.LoginPresenter;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.api.AccountApi;
import com.dalterio.module.login.ui.UserPlatformLoginView;

public class ThirdPartyLoginHandler implements LoginPresenter {

    private UserPlatformLoginView view;

    public ThirdPartyLoginHandler(UserPlatformLoginView view) {
        this.view = view;
    }

    @Override
    public void loginWithThirdParty(String openId, String accessToken, String platform) {
        // The login type is "1" when the platform type is "0" and "2" otherwise.
        String loginType = "2";
        if (DeviceInfo2.getPlatformType(view.getActivity()).equals("0")) {
            loginType = "1";
        }
        LogConstants.userToken = "login";
        // platform must be non-null, because equals is called on it.
        LogConstants.appId = platform.equals("4") ? "wechat": "qq";
        LogConstants.deviceId = platform.equals("4") ? "login-wechat_verify" : "login-qq-verify";
        // The callback comes before the other arguments here. The empty string sits between
        // loginType and openId.
        AccountApi.thirdPartyLogin(view.getActivity(), new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // The password passed to LoginManager is an empty string, since this login sends
                // no password. Every response reaching onSuccess is passed on, with no code check.
                LoginManager.getInstance().onLoginSuccess(view.getActivity(), ApiUrls.THIRD_PARTY_LOGIN_ACTION, response.data, "",
                        view.loginState.getState().switchFlag, new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess() {
                                view.onResume();
                            }

                            @Override
                            public void onFailed(String message) {
                                view.onFailed2(0, message);
                            }
                        });
            }

            @Override
            public void onFailure(int code, String message) {
                // Code 600010 is left to onError, which handles that code separately.
                if (code != 600010) {
                    LoginManager.getInstance()
                            .onLoginFailed(view.getActivity(), message, view.loginState.getState().switchFlag);
                    view.onFailed2(code, message);
                    if (code == 500) {
                        view.loadNotice(message);
                    }
                }
            }

            @Override
            public void onError(HttpResponse response) {
                // For 600010, LoginManager is told of the failure first, then the whole response
                // is handed to the view.
                if (response.code == 600010) {
                    LoginManager.getInstance().onLoginFailed(view.getActivity(), response.message, view.loginState.getState().switchFlag);
                    view.handleResult(response);
                }
            }
        }, loginType, "", openId, accessToken, platform);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onStart() {

    }
}
