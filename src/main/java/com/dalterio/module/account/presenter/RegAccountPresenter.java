/*
 * Registers an account with a name and password. fetchAccount uploads the device id and fills in
 * the account name the server returns. regAccount runs a captcha through SdkRequester and posts
 * the registration only once the captcha is ready. A successful registration goes to LoginManager
 * as a login of the registration type, and the page closes once that succeeds. Failures are
 * reported to LoginManager with the host's isSwitch flag and to the page, and code 500 also makes
 * the page request a user id.
 */
package com.dalterio.module.account.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.framework.config.ApiUrls;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.SdkRequester;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.AccountHelper;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.api.AccountApi;
import com.dalterio.module.login.contract.RegAccountContracts;
import com.dalterio.module.login.ui.AccountRegisterPage;

import org.json.JSONException;
import org.json.JSONObject;

public class RegAccountPresenter implements RegAccountContracts.RegAccountContract{

    /**
     * Receives every result; its host state supplies the isSwitch flag passed to LoginManager.
     */
    AccountRegisterPage page;

    public RegAccountPresenter(AccountRegisterPage page){
        this.page=page;
    }

    @Override
    public void fetchAccount() {
        AccountApi.uploadDeviceId(page.getActivity(), new HttpCallback(){
            @Override
            public void onResponse(HttpResponse response) {
                // Only response code 200 fills the account. Any other code that reaches onResponse
                // is dropped and nothing is shown.
                if(response.code==200){
                    try {
                        JSONObject resp=new JSONObject(response.body);
                        // A missing "account" key or a non-JSON body logs the fetch-account error
                        // and shows a parse error.
                        String account=resp.getString("account");
                        page.fillAccount(account);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        EventTracker.logError(page.getActivity(), ApiUrls.FETCH_ACCOUNT_ERROR);
                        page.showMessage("data parse error.");
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                page.showMessage(msg);
                // Code 500 also asks the page for a user id, passing on the message.
                if(code==500){
                    page.requestUserId(msg);
                }
            }
        });
    }


    @Override
    public void regAccount(String account, final String password) {
        final String requestBody;
        try {
            // Encoded once, and the same body goes to both the captcha request and the
            // registration call.
            requestBody=AccountHelper.encodeAccountPassword(page.getActivity(),account,password);
        } catch (JSONException e) {
            e.printStackTrace();
            LoginManager.getInstance().onLoginFailed(page.getActivity(),"make request error.",
                    page.host.getState().isSwitch);
            page.onError(0,"make request error.");
            return;
        }
        // Registration is sent only from onCaptchaReady. Cancelling pauses the page, a captcha
        // error is shown, and in neither case is anything registered.
        SdkRequester.sendRequest(page.getActivity(), "reg_account", requestBody, new CaptchaCallback() {
            @Override
            public void onCaptchaReady(Bundle bundle) {
                String captToken = bundle.getString("capt_token");
                String verifyTicket = bundle.getString("verify_ticket");
                String token;
                // A non-empty verify ticket is joined after a dot: capt_token "abc" with
                // verify_ticket "xyz" gives "abc.xyz". Otherwise the captcha token is sent alone.
                if (!TextUtils.isEmpty(verifyTicket)) {
                    token = captToken + "." + verifyTicket;
                } else {
                    token = captToken;
                }
                String loginType;
                // Same mapping as the SMS login: device type "0" gives "1", and anything else
                // gives "2".
                if(DeviceInfo2.getDeviceType(page.getActivity()).equals("0")){
                    loginType = "1";
                }else {
                    loginType = "2";
                }
                AccountApi.registerAccount(page.getActivity(), new HttpCallback() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        // The raw body and the password go to LoginManager, which decides the
                        // outcome. The page is closed only from its success callback.
                        LoginManager.getInstance().onLoginSuccess(page.getActivity(), ApiUrls.REG_ACCOUNT_TYPE,
                                response.body, password, page.host.getState().isSwitch, new LoginManager.LoginListener() {
                                    @Override
                                    public void onSuccess() {
                                        page.finishPage();
                                        page.onResumed();
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        page.onError(0,message);
                                    }
                                });
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Reported to LoginManager first, then shown on the page. Code 500 also
                        // requests a user id.
                        LoginManager.getInstance().onLoginFailed(page.getActivity(),msg,page.host.getState().isSwitch);
                        page.onError(code,msg);
                        if (code==500) {
                            page.requestUserId(msg);
                        }
                    }
                }, requestBody, loginType, 1, 5000, token);
            }

            @Override
            public void onCancel() {
                // Cancelling the captcha pauses the page instead of reporting an error.
                page.onPaused();
            }

            @Override
            public void onError(int code, String message) {
                page.onError(code,message);
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
