/*
 * Finds the mobile number bound to an account and asks the page to send a verification code to it,
 * and can also request a code for a given phone directly. The lookup response sets static
 * SessionState flags that other code reads later. It then calls the page with the number, or an
 * empty string if the response has none. Failures show the server message, log a tracking event
 * for code 1509 and flag a reload when phone permission is held.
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
import com.dalterio.module.login.contract.MobileContracts;
import com.dalterio.module.login.ui.FindPwdPage;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileRebindPresenter implements MobileContracts.FindPwdPresenter {

    private FindPwdPage page;
    public MobileRebindPresenter(FindPwdPage page){
        this.page=page;
    }


    @Override
    public void sendVerifyCode(String phone) {
        // Uses the "findpwd" purpose with a null extra argument. Both outcomes are forwarded to
        // the page with the server's message.
        AccountApi.requestMobileVcodeWithCaptcha(page.getActivity(), new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                page.onPhoneCheckFailed(response.message);
            }

            @Override
            public void onFailed(int code, String msg) {
                page.showErrorMessage(msg);
            }
        },phone,"findpwd", null);
    }

    @Override
    public void fetchBoundMobile(String account) {
        final String encoded;
        try {
            // The account is encoded before the request. An encoding failure shows an error and
            // stops, with no request sent.
            encoded=AccountHelper.encodeVname(page.getActivity(),account);
        } catch (JSONException e) {
            e.printStackTrace();
            page.showErrorMessage("make request error.");
            return;
        }
        AccountApi.verifyFindPwd(page.getActivity(), new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                try {
                    JSONObject result=new JSONObject(response.body);
                    // Starts empty, so sendVerificationCode still runs when "mobile" is absent.
                    String mobile="";
                    if(result.has("mobile")){
                        mobile=result.getString("mobile");
                        // Each key that is present only sets its flag to true; a missing key
                        // leaves the flag as it was.
                        SessionState.hasMobile = true;
                    }
                    if(result.has("id")){
                        SessionState.hasIdCard = true;
                    }
                    // Phone permission alone decides the reload flag, here and in the failure
                    // path.
                    if(DeviceInfo2.hasPhonePermission(page.getActivity())){
                        SessionState.needReload = true;
                    }
                    page.sendVerificationCode(mobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error logs the query-mobile error and shows a parse error instead of
                    // sending a code.
                    EventTracker.logError(page.getActivity(), ApiUrls.QUERY_MOBILE_ERROR);
                    page.showErrorMessage("data parse error.");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The tracking event is logged only for code 1509, before the message is shown.
                if(1509==code){
                    EventTracker.logEvent(page.getActivity(),DeviceInfo2.getPageName(page.getActivity())
                            ,"sdkDot","sdkDot"
                            ,"tips_unbind","","",true, EventNames.PageEvents.descriptions.get("tips_unbind"));
                }

                if (DeviceInfo2.hasPhonePermission(page.getActivity())) {
                    SessionState.needReload = true;
                }

                page.showErrorMessage(msg);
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
