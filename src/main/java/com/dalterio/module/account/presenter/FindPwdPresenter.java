/*
 * Runs the verify step of password recovery. It asks the server to text a code to a mobile number,
 * then submits that code with the account and new password. AccountApi carries out each request,
 * and its callbacks pass the server's message or error straight to the verify page, which handles
 * all display.
 */
package com.dalterio.module.account.presenter;

import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.framework.config.ApiUrls;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.AccountHelper;
import com.dalterio.module.login.api.AccountApi;
import com.dalterio.module.login.contract.FindPwdContracts;
import com.dalterio.module.login.ui.FindPwdVerifyPage;
import com.dalterio.module.login.ui.VerificationCodeLoginPage;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdPresenter implements FindPwdContracts.FindPwdContract{

    /**
     * Every callback reports to this page, and both request methods read it. It is set only by the
     * FindPwdVerifyPage constructor, so the instance must be built that way before either method
     * is called.
     */
    private FindPwdVerifyPage verifyPage;
    private VerificationCodeLoginPage loginPage;

    public FindPwdPresenter(FindPwdVerifyPage page){
        this.verifyPage =page;
    }

    public FindPwdPresenter(VerificationCodeLoginPage page){
        this.loginPage=page;
    }

    @Override
    public void sendFindPwdCode(String mobile) {
        // The "findpwd" purpose string and the null last argument are passed through as given. On
        // success, the server's message becomes the page's code-sent notice.
        AccountApi.requestMobileVcodeWithCaptcha(verifyPage.getActivity(), new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                verifyPage.onCodeSent(response.message);
            }

            @Override
            public void onFailed(int code, String msg) {
                verifyPage.onSendFailed(msg);
            }
        },mobile,"findpwd", null);
    }

    @Override
    public void resetPassword(String account, String password, String mobile, String code) {
        final String requestBody;
        try {
            // Account and password are encoded into one body before any network call. If encoding
            // fails, the page shows an error and no request is sent.
            requestBody=AccountHelper.encodeBindInfo(verifyPage.getActivity(),account,password);
        } catch (JSONException e) {
            e.printStackTrace();
            verifyPage.onSendFailed("make request error.");
            return;
        }

        AccountApi.sendFindPwdVcode(verifyPage.getActivity(), new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                try {
                    // The body must be a JSON object with "f_token". A missing key or non-JSON
                    // body logs the token error and shows a parse error instead of calling
                    // onVerifySuccess.
                    JSONObject result=new JSONObject(response.body);
                    String fToken=result.getString("f_token");
                    verifyPage.onVerifySuccess(fToken,response.message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    EventTracker.logError(verifyPage.getActivity(), ApiUrls.FIND_PWD_TOKEN_ERROR);
                    verifyPage.onSendFailed("data parse error.");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Server rejections go to onCodeError, not onSendFailed, so the page can handle a
                // wrong code apart from local failures.
                verifyPage.onCodeError(msg);
            }
        },mobile, code,requestBody);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
