/*
 * Looks up the mobile number bound to an account, for password recovery, and can request a
 * verification code. A successful lookup sets static flags in SessionState for a present mobile
 * number, a present id and a needed reload. It then passes the number, or an empty string, to the
 * account page. Failure paths log a tracking event for code 1509 and also mark a reload when phone
 * permission is held.
 */
package com.dalterio.module.account.presenter;

import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.framework.config.ApiUrls;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.module.center.state.SessionState;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.AccountHelper;
import com.dalterio.module.login.api.AccountApi;
import com.dalterio.module.login.contract.AccountContracts;
import com.dalterio.module.login.ui.FindPwdAccountPage;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileBindPresenter implements AccountContracts.AccountPresenter {

    private FindPwdAccountPage accountPage;

    public MobileBindPresenter(FindPwdAccountPage page){
        this.accountPage=page;
    }

    @Override
    public void sendVerifyCode(String account) {
        // Requests the code with the "findpwd" purpose and a null extra argument.
        AccountApi.requestMobileVcodeWithCaptcha(accountPage.getActivity(), new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                accountPage.onAccountCheckFailed(response.message);
            }

            @Override
            public void onFailed(int code, String msg) {
                accountPage.showError(msg);
            }
        },account,"findpwd", null);
    }

    @Override
    public void fetchBoundMobile(String account) {
        final String encoded;
        try {
            // The account is encoded as the lookup body. If encoding fails, the page shows an
            // error and no request is sent.
            encoded=AccountHelper.encodeVname(accountPage.getActivity(),account);
        } catch (JSONException e) {
            e.printStackTrace();
            accountPage.showError("make request error.");
            return;
        }
        AccountApi.verifyFindPwd(accountPage.getActivity(), new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                try {
                    JSONObject result=new JSONObject(response.body);
                    // Defaults to an empty string, so the page is still called when the response
                    // has no "mobile" key.
                    String mobile="";
                    if(result.has("mobile")){
                        mobile=result.getString("mobile");
                        // This method only ever sets these SessionState flags to true and never
                        // clears them.
                        SessionState.hasMobile = true;
                    }
                    if(result.has("id")){
                        SessionState.hasIdCard = true;
                    }
                    // A reload is flagged whenever phone permission is held, whatever the lookup
                    // returned. The failure path does the same.
                    if(DeviceInfo2.hasPhonePermission(accountPage.getActivity())){
                        SessionState.needReload = true;
                    }
                    accountPage.onAccountFound(mobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error logs the query-mobile error and shows a parse error, and
                    // onAccountFound is not called.
                    EventTracker.logError(accountPage.getActivity(), ApiUrls.QUERY_MOBILE_ERROR);
                    accountPage.showError("data parse error.");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Only code 1509 logs the "tips_unbind" event. Every failure still shows the
                // server message.
                if(1509==code){
                    EventTracker.logEvent(accountPage.getActivity(),DeviceInfo2.getPageName(accountPage.getActivity()),"sdkDot"
                            ,"sdkDot","tips_unbind"
                            ,"","",true, EventNames.PageEvents.descriptions.get("tips_unbind"));
                }

                if (DeviceInfo2.hasPhonePermission(accountPage.getActivity())) {
                    SessionState.needReload = true;
                }

                accountPage.showError(msg);
            }
        },encoded);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
