/*
 * Carries out the three-step phone binding for the bind page. verifyPassword checks the password
 * through the account-centre API and passes the returned f_token to the page; sendVerifyCode asks
 * the login AccountApi to send a code to the phone; bindPhone sends phone, code and token together
 * and, on success, stores the bound mobile in DotConfig. Each failure reports its step name,
 * "verify", "code" or "bind", with the message.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.module.account.contract.bind.BindPhonePresenter;
import com.dalterio.module.account.ui.BindPhonePage;
import com.dalterio.module.login.AccountHelper;
import com.dalterio.module.login.api.AccountApi;
import com.dalterio.module.login.api.DotConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a phone to the account: the password gives a bind token, an SMS code is sent to the
 * phone, and the phone, code and token bind it.
 */
public class PhoneBindHelper implements BindPhonePresenter {
    private final Activity activity;
    private final BindPhonePage view;

    public PhoneBindHelper(Activity activity, BindPhonePage view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void verifyPassword(String password) {
        String uInfo;
        try {
            uInfo = AccountHelper.encodeKeyValue(activity, "pwd", password);
        } catch (JSONException e) {
            view.onRequestFailed("verify", "make request error.");
            return;
        }
        AccountCenterApi.post(activity, AccountCenterApi.VERIFY_PASSWORD, AccountCenterApi.params("u_info", uInfo), new AccountCenterApi.Result() {
            @Override
            public void onData(JSONObject data, String message) {
                // A missing f_token reaches the page as an empty string, and bindPhone later sends
                // it as it is.
                view.onPasswordVerified(data.optString("f_token"), message);
            }

            @Override
            public void onFailed(int code, String message) {
                view.onRequestFailed("verify", message);
            }
        });
    }

    @Override
    public void sendVerifyCode(String phone, String accountType) {
        // The purpose is "change_bind" when accountType is "change" and "bind" otherwise, and the
        // session token goes along.
        AccountApi.requestMobileVcodeWithCaptcha(activity, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // Only a 200 response tells the page the code was sent; other codes call nothing.
                if (response.code == 200) {
                    view.onCodeSent(response.message);
                }
            }

            @Override
            public void onFail(int code, String message) {
                view.onRequestFailed("code", message);
            }
        }, phone, "change".equals(accountType) ? "change_bind" : "bind", DotConfig.token);
    }

    @Override
    public void bindPhone(String phone, String code, String bindToken, String accountType) {
        // params turns a null bindToken or accountType into an empty string.
        AccountCenterApi.post(activity, AccountCenterApi.BIND_MOBILE,
                AccountCenterApi.params("mobile", phone, "vcode", code, "f_token", bindToken, "type", accountType),
                new AccountCenterApi.Result() {
                    @Override
                    public void onData(JSONObject data, String message) {
                        // DotConfig.mobile takes the number from the answer, which is empty if the
                        // server omits it.
                        DotConfig.mobile = data.optString("mobile");
                        view.onBindSuccess(message);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        view.onRequestFailed("bind", message);
                    }
                });
    }
}
