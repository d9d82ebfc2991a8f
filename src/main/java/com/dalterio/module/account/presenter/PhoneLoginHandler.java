/*
 * Handles phone-number flows: one-click login with a phone number, token checks, and sending an
 * SMS login code. One-click login uses MsdkManager.appContext instead of the view's activity. It
 * also takes its switch flag from LoginManager.isSwitchFlag(), negated, rather than from page
 * state. Failures other than 600010 notify LoginManager's switch or login callback,
 * LoginManager.onLoginFailed and the view. Code 600010 arrives through onError and opens an
 * UnfreezeDialog. Confirming the dialog decrypts the user info, posts its vname and restarts
 * one-click login on success, while cancelling runs the normal failure path. sendSmsCode chains a
 * mobile-number check, a captcha under the "sms_login" scene and the SMS request, and reports each
 * outcome to the view.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.config.ConfigManager;
import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.common.ApiUrls;
import com.dalterio.framework.common.DeviceInfo2;
import com.dalterio.framework.utils.CipherUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.SdkRequester;
import com.dalterio.module.common.UnfreezeDialog;
import com.dalterio.module.datacollect.config.LogConstants;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.contract.LoginContract.LoginPresenter;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.api.AccountApi;
import com.dalterio.module.login.ui.UserLoginView;
import com.dalterio.msdk.manager.MsdkManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginHandler implements LoginPresenter {

    private int timeoutMs = 60000;

    /**
     * The one-click login callbacks check view for null before using it, so that flow can finish
     * without a page.
     */
    UserLoginView view;

    public PhoneLoginHandler(UserLoginView view) {
        this.view = view;
    }

    /**
     * The context comes from MsdkManager.appContext, so this method never touches the view's
     * activity.
     */
    public void loginWithPhone(String phoneNumber) {
        Context context = MsdkManager.appContext;
        String loginType = "2";
        if (DeviceInfo2.getPlatformType(context).equals("0")) {
            loginType = "1";
        }
        AccountApi.oneClickLogin(context, loginType, phoneNumber, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // The switch flag is the negation of LoginManager.isSwitchFlag(), and the password
                // is null because this login uses no password. The context is cast to Activity, so
                // appContext must be an Activity instance.
                LoginManager.getInstance().onLoginSuccess((Activity) MsdkManager.appContext, ApiUrls.SMS_LOGIN_ACTION, response.data, null, !LoginManager.getInstance().isSwitchFlag(),
                        new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess() {
                                try {
                                    // The response data is parsed again only to choose a tracking
                                    // event. If u_info is present, it is decrypted with the key
                                    // from ConfigManager and parsed as JSON.
                                    JSONObject obj = new JSONObject(response.data);
                                    JSONObject uInfoObj = null;

                                    if(obj.has("u_info")){
                                        String uInfo = CipherUtils.decrypt(obj.getString("u_info"), ConfigManager.getInstance().getKey(MsdkManager.appContext));
                                        uInfoObj = new JSONObject(uInfo);
                                    }
                                    if(uInfoObj.has("is_reg")){
                                        // The match is case-sensitive and exact. "true" selects
                                        // the registration event, while any other is_reg value,
                                        // such as "TRUE" or "false", selects the plain login
                                        // event.
                                        if(TextUtils.equals("true",uInfoObj.getString("is_reg"))){
                                            Context context = MsdkManager.appContext;
                                            EventTracker.track(context, DeviceInfo2.getAppId(context),"sdkDot","sdkDot",
                                                    "login_button_localnumber_reg_done_new","",
                                                    "",true,EventNames.PageEvents.descriptions.get("login_button_localnumber_reg_done_new"));
                                        }else {
                                            Context context = MsdkManager.appContext;
                                            EventTracker.track(context, DeviceInfo2.getAppId(context),"sdkDot","sdkDot",
                                                    "login_button_localnumber_done_new","",
                                                    "",true,EventNames.PageEvents.descriptions.get("login_button_localnumber_done_new"));
                                        }
                                    }

                                } catch (Exception e) {
                                    // Any exception from parsing, decryption or tracking is caught
                                    // and printed, so the view notification below still runs.
                                    e.printStackTrace();
                                }

                                if (view != null) {
                                    view.onLoginSuccess();
                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                if (view != null) {
                                    view.onError(0, message);
                                }
                            }
                        });
            }

            @Override
            public void onFailure(int code, String message) {
                // Code 600010 is skipped here; onError below handles that code with the unfreeze
                // dialog.
                if (code != 600010) {
                    // The switch callback is used during an account switch and the login callback
                    // otherwise. LoginManager.onLoginFailed follows, and the view is told last.
                    if (LoginManager.getInstance().isSwitchFlag()) {
                        LoginManager.getInstance().getSwitchCallback().onFailed(message);
                    } else {
                        LoginManager.getInstance().getLoginCallback().onFailed(message);
                    }
                    LoginManager.getInstance()
                            .onLoginFailed((Activity) MsdkManager.appContext, message, !LoginManager.getInstance().isSwitchFlag());
                    if (view != null) {
                        view.onError(code, message);
                        if (code == 500) {
                            view.onServerError(message);
                        }
                    }
                }
            }

            @Override
            public void onError(HttpResponse response) {
                // Only code 600010 is acted on; any other code reaching onError is ignored here.
                if (response.code == 600010) {//封号处理
                    // Without an application context no dialog is shown and no failure callback
                    // fires.
                    if(MsdkManager.appContext == null){
                        return;
                    }
                    UnfreezeDialog dialog = new UnfreezeDialog(MsdkManager.appContext, new UnfreezeDialog.UnfreezeCallback() {
                        @Override
                        public void onUnfreeze() {

                            // Empty or null response data ends the unfreeze attempt silently.
                            if(TextUtils.isEmpty(response.data)){
                                return;
                            }

                            String vname = null;
                            JSONObject obj;
                            // u_info is read with JsonUtils, decrypted with the ConfigManager key
                            // and parsed for vname. A JSONException leaves vname null, which stops
                            // the flow at the next check.
                            try {
                                obj = new JSONObject(response.data);
                                String uInfo = JsonUtils.getString(obj, "u_info");
                                uInfo = CipherUtils.decrypt(uInfo, ConfigManager.getInstance().getKey(MsdkManager.appContext));
                                obj = new JSONObject(uInfo);
                                vname = JsonUtils.getString(obj,"vname");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if(TextUtils.isEmpty(vname)){
                                return;
                            }

                            // This is the AccountApi in com.dalterio.module.common.api, a
                            // different class from the imported login AccountApi. On success it
                            // shows a toast and starts one-click login again; failure is ignored.
                            com.dalterio.module.common.api.AccountApi.postVersionInfo(MsdkManager.appContext, vname, new HttpCallback() {
                                @Override
                                public void onSuccess(HttpResponse result) throws JSONException, UnsupportedEncodingException {
                                    Context context = MsdkManager.appContext;
                                    ToastUtils.showShort(context, context.getString(ResourceUtils.getStringId("rsdk_unfreeze_account_tips_platform_success", context)));
                                    LoginManager.getInstance().startOneClickLogin((Activity) MsdkManager.appContext);
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMessage) {

                                }
                            });
                        }

                        // Cancelling the dialog runs the same failure sequence as onFailure, using
                        // the message and code stored in the original response.
                        @Override
                        public void onCancel() {
                            if (LoginManager.getInstance().isSwitchFlag()) {
                                LoginManager.getInstance().getSwitchCallback().onFailed(response.message);
                            } else {
                                LoginManager.getInstance().getLoginCallback().onFailed(response.message);
                            }
                            LoginManager.getInstance().onLoginFailed((Activity) MsdkManager.appContext, response.message,
                                    !LoginManager.getInstance().isSwitchFlag());
                            if (view != null) {
                                view.onError(response.code, response.message);
                                if (response.code == 500) {
                                    view.onServerError(response.message);
                                }
                            }
                        }
                    });
                    // The dialog shows the server's message from the 600010 response.
                    dialog.setMessage(response.message).show();
                }
            }
        });
    }

    /**
     * Submits the token and forwards only success or failure to the view. Unlike the one-click
     * callbacks, this method uses view without a null check.
     */
    public void checkLoginState() {
        AccountApi.submitToken(view.getActivity(), new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse result) throws JSONException, UnsupportedEncodingException {
                view.onCheckSuccess();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onCheckFailed(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(String appId, String processId, String verifyCode) {

    }

    @Override
    public void sendSmsCode(final String phoneNumber) {
        final Activity activity;
        if (view.getActivity() != null) {
            activity = view.getActivity();
        } else {
            activity = (Activity)MsdkManager.appContext;
        }
        AccountApi.checkMobileValid(activity, phoneNumber, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse result) throws JSONException {
                // A null activity is reported as a send failure with code 0 before any captcha is
                // attempted.
                if (activity == null) {
                    view.onSendFailed(0, "activity is null");
                    return;
                }
                // The captcha for the "sms_login" scene gets empty data, unlike account login,
                // which passes the encoded credentials.
                SdkRequester.request(activity, "sms_login", "",
                        new CaptchaCallback() {
                            @Override
                            public void onVerified(Bundle bundle) {
                                String captToken = bundle.getString("capt_token");
                                String verifyTicket = bundle.getString("verify_ticket");
                                // All three shared LogConstants tags are overwritten before the
                                // SMS request and keep these values afterward.
                                LogConstants.userToken = "login";
                                LogConstants.appId = "phone";
                                LogConstants.deviceId = "login-phone-sms";
                                // The purpose argument is "login". The captcha token is built the
                                // same way as for account login: captToken alone, or captToken +
                                // "." + verifyTicket when a ticket exists.
                                AccountApi.sendMobileVcode(activity, phoneNumber, "login", null, TextUtils.isEmpty(verifyTicket) ? captToken : captToken + "." + verifyTicket, new HttpCallback() {
                                    @Override
                                    public void onSuccess(HttpResponse result) throws JSONException {
                                        // The view gets the server's message text rather than the
                                        // response data.
                                        view.onVerifySuccess(result.message);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMessage) {
                                        view.onVerifyFailed(errorCode, errorMessage);
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                                view.onCancel();
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                // Captcha errors are reported as verification failures, the same
                                // as a failed SMS request.
                                view.onVerifyFailed(errorCode, errorMessage);
                            }
                        });
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failed mobile check is reported through onSendFailed, separately from later
                // verification failures.
                view.onSendFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * No-op in this presenter.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void loginWithAccount(String accountname, String password) {

    }

}
