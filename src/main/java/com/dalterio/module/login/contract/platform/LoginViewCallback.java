package com.dalterio.module.login.contract.platform;

import com.dalterio.framework.http.HttpResponse;

/**
 * View side of the QQ / WeChat login page.
 */
public interface LoginViewCallback {
    void setPresenter(LoginPresenter presenter);

    void handleResult(HttpResponse response);

    void loadNotice(String content);

    void onFailed2(int code, String message);
}
