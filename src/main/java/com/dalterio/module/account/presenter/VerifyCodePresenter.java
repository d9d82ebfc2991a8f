/*
 * Submits a new password for an account along with the verification code and shows the server's
 * result on the reset page. Success and failure each pass the server's message through unchanged.
 */
package com.dalterio.module.account.presenter;

import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.module.login.AccountHelper;
import com.dalterio.module.login.api.AccountApi;
import com.dalterio.module.login.contract.ResetPasswordContracts;
import com.dalterio.module.login.ui.FindPwdResetPage;

import org.json.JSONException;

public class VerifyCodePresenter implements ResetPasswordContracts.ResetPasswordPresenter {

    private FindPwdResetPage page;

    public VerifyCodePresenter(FindPwdResetPage page){
        this.page=page;
    }


    @Override
    public void verifyCode(String account, String password, String code) {
        String requestBody;
        try {
            // Account and new password are encoded together. If encoding fails, the page gets a
            // reset-failure message and no request is sent.
            requestBody=AccountHelper.encodeAccountPassword(page.getActivity(),account,password);
        } catch (JSONException e) {
            e.printStackTrace();
            page.onResetFailed("make request error.");
            return;
        }
        // The code is sent alongside the encoded body, not inside it.
        AccountApi.resetPassword(page.getActivity(), new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                page.onResetSuccess(response.message);
            }

            @Override
            public void onFailed(int code, String msg) {
                page.onResetFailed(msg);
            }
        },requestBody,code);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
