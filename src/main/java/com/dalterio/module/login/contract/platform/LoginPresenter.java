package com.dalterio.module.login.contract.platform;

/**
 * Presenter of the QQ / WeChat login page (UserPlatformLoginView).
 */
public interface LoginPresenter {
    void start();

    void destroy();

    void loginWithThirdParty(String openId, String accessToken, String platform);
}
