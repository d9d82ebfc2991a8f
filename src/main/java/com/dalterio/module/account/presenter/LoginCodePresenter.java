/*
 * Handles login by SMS code. It sends a code to a mobile number, then posts the code and an
 * encoded account body to the SMS login call. The response goes to LoginManager, which completes
 * the session and reports back through a listener. After a successful login, the user info in the
 * response is decrypted to log either a registration event or a plain login event, and then the
 * page is closed. Failures are reported to LoginManager, with the host's isSwitch flag, and to the
 * page.
 */
package com.dalterio.module.account.presenter;

import android.text.TextUtils;

import com.dalterio.framework.core.ConfigManager;
import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.framework.config.ApiUrls;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.utils.CipherUtils;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.AccountHelper;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.api.AccountApi;
import com.dalterio.module.login.contract.LoginCodeContracts;
import com.dalterio.module.login.ui.VerificationCodeLoginPage;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCodePresenter implements LoginCodeContracts.LoginCodeContract {

    /**
     * Every callback reaches back through this page, including its host state, which supplies the
     * isSwitch flag passed to LoginManager.
     */
    private VerificationCodeLoginPage page;
    public LoginCodePresenter(VerificationCodeLoginPage page){
        this.page=page;
    }

    @Override
    public void sendLoginCode(String mobile) {
        AccountApi.requestMobileVcodeWithCaptcha(page.getActivity(), new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // A successful send starts the page's resend countdown and shows the server
                // message.
                page.startCountDown(response.message);
            }
            @Override
            public void onFailed(int code, String msg) {
                page.onSendFailed(msg);
            }
        },mobile,"login", null);
    }

    @Override
    public void loginWithCode(String mobile, final String code,final String password) {
        final String loginType;
        // Device type "0" gives login type "1", and any other value gives "2". The result is the
        // last argument to smsLogin.
        if(DeviceInfo2.getDeviceType(page.getActivity()).equals("0")){
            loginType = "1";
        }else {
            loginType = "2";
        }
        final String requestBody;
        try {
            // An empty or null password encodes only the mobile number; otherwise mobile and
            // password are encoded together. This lets one call serve both code-only and
            // code-plus-password logins.
            if(TextUtils.isEmpty(password)){
                requestBody=AccountHelper.encodeVname(page.getActivity(),mobile);
            }else {
                requestBody=AccountHelper.encodeAccountPassword(page.getActivity(),mobile,password);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An encoding failure counts as a failed login for LoginManager as well as an error on
            // the page, and no request is sent.
            LoginManager.getInstance().onLoginFailed(page.getActivity(),"make request error.",
                    page.host.getState().isSwitch);
            page.onError(0,"make request error.");
            return;
        }
        AccountApi.smsLogin(page.getActivity(), new HttpCallback() {
            @Override
            public void onResponse(final HttpResponse response) {
                // The raw body and the password go to LoginManager, which decides the outcome. The
                // listener below runs only once it has finished.
                LoginManager.getInstance().onLoginSuccess(page.getActivity(), ApiUrls.LOGIN_CODE_TYPE,
                        response.body, password, page.host.getState().isSwitch, new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess() {
                                try {
                                    // 上报验证码登录（或注册）统计
                                    JSONObject result=new JSONObject(response.body);
                                    JSONObject userInfo = null;
                                    if(result.has("u_info")){
                                        // "u_info" holds ciphertext. It is decrypted with the
                                        // configured secret key before it can be parsed as JSON.
                                        String uInfo = result.getString("u_info");
                                        String secretKey = ConfigManager.getInstance().getSecretKey(page.getActivity());
                                        String userInfoJson = CipherUtils.decrypt(uInfo,secretKey);
                                        userInfo = new JSONObject(userInfoJson);
                                    }

                                    // "is_reg" is compared as the exact string "true". A match
                                    // logs the registration-done event, any other value logs the
                                    // login-done event, and a missing key logs neither.
                                    if(userInfo.has("is_reg")) {
                                        if(TextUtils.equals("true",userInfo.getString("is_reg"))){
                                            EventTracker.logEvent(page.getActivity(), DeviceInfo2.getPageName(page.getActivity()), "sdkDot"
                                                    , "sdkDot"
                                                    , "login_verification_code_login_reg_done"
                                                    , "", "", true, EventNames.PageEvents.descriptions.get("login_verification_code_login_reg_done"));
                                        }else {
                                            EventTracker.logEvent(page.getActivity(), DeviceInfo2.getPageName(page.getActivity()), "sdkDot"
                                                    , "sdkDot"
                                                    , "login_verification_code_login_done"
                                                    , "", "", true, EventNames.PageEvents.descriptions.get("login_verification_code_login_done"));
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception from parsing, decrypting or logging is only
                                    // printed. The tracking step therefore cannot stop the page
                                    // from finishing.
                                    e.printStackTrace();
                                }
                                // finishPage runs before onResumed, and both run whether or not an
                                // event was logged.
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
                // Failures go to LoginManager before the page shows the error.
                LoginManager.getInstance().onLoginFailed(page.getActivity(),msg,page.host.getState().isSwitch);
                page.onError(code,msg);
                // Code 500 also makes the page request a user id, passing on the server message.
                if(code==500){
                    page.requestUserId(msg);
                }
            }
        },requestBody,code,loginType);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
