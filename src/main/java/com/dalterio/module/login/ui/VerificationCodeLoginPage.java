/*
 * Drives login by SMS code. initListeners copies the send state and phone number from
 * LoginReportState into static fields, starts a 60-second resend countdown when the last send
 * succeeded, and hands the code to the presenter once the split input is complete. The presenter
 * reports back through startCountDown, onSendFailed, onError and requestUserId. Timer callbacks
 * post their view updates to a main-thread handler, and release stops the presenter and cancels
 * the timer. One specific error code opens an unfreeze dialog: confirming posts the phone number
 * and clears the code, and cancelling reports failure to the login or switch callback and
 * dismisses the flow.
 */
package com.dalterio.module.login.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.verification.OnInputListener;
import com.dalterio.framework.view.verification.SplitEditText;
import com.dalterio.module.common.UnfreezeDialog;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.module.datacollect.config.LogConstants;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.contract.LoginCodeMvp.LoginCodeContract;
import com.dalterio.module.login.contract.LoginCodeMvp.LoginCodeView;
import com.dalterio.module.account.presenter.LoginCodePresenter;
import com.dalterio.module.login.ui.base.BasePage;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.LoginPageManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodeLoginPage extends BasePage<VerificationCodeLoginPage> implements LoginCodeView {

    /**
     * Static and shared across instances; initListeners reloads it from
     * LoginReportState.currentEvent and compares it with STATE_SUCCESS to decide whether to start
     * the countdown.
     */
    public static String sendState;
    public static String STATE_FAIL = "state_fail";
    public static String STATE_SUCCESS = "state_success";
    /**
     * Static phone number used for code login, resends, the password-login prefill and the
     * unfreeze request; reloaded from LoginReportState.reportPhone in initListeners.
     */
    public static String phoneNumber;
    public static String pendingPhone;

    private TextView titleView;
    private TextView phoneView;
    private SplitEditText codeInput;
    private TextView resendButton;
    //密码登录按钮，点击跳转到密码登录页面
    private TextView tips2View;
    private LoginCodeContract codePresenter;
    /**
     * Bound to the main looper so the timer's callbacks change views only on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs 60,000 ms with 1,000 ms ticks; callers cancel before starting it so a running countdown
     * restarts from the full minute.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onFinish() {

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Once time is up, resend is enabled again and its label and colour are
                    // restored; the null checks skip this when the page has lost its views or
                    // activity.
                    countDownTimer.cancel();
                    if(resendButton != null && activity != null ){
                        resendButton.setEnabled(true);
                        resendButton.setText(activity.getString(ResourceUtils.getStringId("rsdk_authcode_layout_tips_tv1" ,activity)));
                        resendButton.setTextColor(Color.parseColor("#ffe30012"));
                    }
                }
            });
        }

        @Override
        public void onTick(final long millisUntilFinished) {

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(resendButton != null ){
                        // Integer division truncates, e.g. 59,400 ms left shows "59 S".
                        resendButton.setText((millisUntilFinished / 1000) + " S");
                        resendButton.setTextColor(Color.parseColor("#8B8B8B"));
                    }
                }
            });
        }
    };

    public VerificationCodeLoginPage(Activity activity, LoginPageManager pageManager) {
        super(activity, pageManager);
        setPresenter(new LoginCodePresenter(this));
    }

    @Override
    protected View createView() {
        View rootView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_authcode_layout", activity), null);

        titleView = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_authcode_layout_tv1" ,activity));
        phoneView = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_authcode_layout_phone_tv" ,activity));
        codeInput = rootView.findViewById(ResourceUtils.getViewId("rsdk_authcode_layout_ed" ,activity));
        resendButton = rootView.findViewById(ResourceUtils.getViewId("rsdk_authcode_layout_tips_tv1" ,activity));
        tips2View = rootView.findViewById(ResourceUtils.getViewId("rsdk_authcode_layout_tips_tv2" ,activity));
        tips2View.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @Override
    protected void initListeners() {
        // Both values are read again each time listeners are set up, so a re-shown page picks up
        // the latest send result and phone.
        sendState = LoginReportState.currentEvent;
        phoneNumber = LoginReportState.reportPhone;
        codePresenter.onStart();

        codeInput.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String text) {

                // When every digit is entered, the keyboard is hidden, the event is tracked and
                // the presenter logs in with the phone, the code and an empty third argument.
                KeyboardUtils.hideKeyboard(activity ,codeInput);
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot",
                        "sdkDot", "input_verification_code_login_five", "", "", true, EventNames.PageEvents.descriptions.get("input_verification_code_login_five"));
                codePresenter.loginWithCode(phoneNumber, text, "");
            }

            @Override
            public void onInputChanged(String text) {

            }
        });

        // After a successful send, resend is disabled until the countdown's onFinish enables it
        // again.
        if(sendState.equals(STATE_SUCCESS)){
            EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot",
                    "sdkDot", "sent_verification_code", "", "", true, EventNames.PageEvents.descriptions.get("sent_verification_code"));
            resendButton.setEnabled(false);
            countDownTimer.cancel();
            countDownTimer.start();
        }

        // The number is shown with a leading space after the label text.
        phoneView.setText(" " + phoneNumber);

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no phone number a resend tap does nothing, not even tracking.
                if(TextUtils.isEmpty(phoneNumber)){
                    return;
                }
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot",
                        "sdkDot", "click_verification_code_login_resend", "", "", true,EventNames.PageEvents.descriptions.get("click_verification_code_login_resend"));

                // These shared LogConstants values are set just before the send request goes out.
                LogConstants.userToken = "login";
                LogConstants.appId = "phone";
                LogConstants.deviceId = "login-phone-sms";

                codePresenter.sendLoginCode(phoneNumber);
                // The loading indicator stays up until startCountDown or onSendFailed hides it.
                showLoading();
            }
        });

        tips2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot",
                        "sdkDot", "click_verification_code_login_password", "", "", true,EventNames.PageEvents.descriptions.get("click_verification_code_login_password"));
                // The password page is prefilled only with a non-empty phone; the switch then goes
                // through the page manager by the key "pwd_phone_login".
                if(!TextUtils.isEmpty(phoneNumber)){
                    PasswordLoginPage.account = phoneNumber;
                }

                pageManager.refreshPage("pwd_phone_login");

            }
        });

    }

    @Override
    public void setPresenter(LoginCodeContract presenter) {
        this.codePresenter = presenter;
    }

    @Override
    public VerificationCodeLoginPage release() {
        // The timer is cancelled along with the presenter so no tick or finish callback updates a
        // released page.
        codePresenter.onStop();
        countDownTimer.cancel();
        return super.release();
    }

    @Override
    public void onResumed() {
        super.onResumed();
    }

    @Override
    public void onPaused() {
        super.onPaused();
    }

    @Override
    public void onError(int errorCode, String msg) {

        //账号被冻结，弹出解冻对话框
        if(errorCode == 600010){

            if(activity == null) return;

            UnfreezeDialog dialog = new UnfreezeDialog(activity,new UnfreezeDialog.UnfreezeCallback() {
                @Override
                public void onConfirm() {

                    // Confirming unfreeze posts the phone number; on success a toast is shown and
                    // the code is cleared so the user can enter it again, while a failure is
                    // ignored.
                    AccountApi.postVersionInfo(activity, phoneNumber, new HttpCallback() {
                        @Override
                        public void onSuccess(HttpResponse response) throws JSONException, UnsupportedEncodingException {

                            ToastUtils.showShort(activity ,activity.getString(ResourceUtils.getStringId("rsdk_unfreeze_account_tips_platform_success" ,activity)));
                            codeInput.getText().clear();
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                        }
                    });
                }

                @Override
                public void onCancel() {

                    // Which callback receives the failure depends on the dialog's login mode.
                    // Both paths then dismiss the listener.
                    if(pageManager.getListener().isLoginMode){
                        LoginManager.getInstance().getLoginCallback().onFailed("用户退出登录");
                    } else {
                        LoginManager.getInstance().getSwitchCallback().onFailed("用户退出登录");
                    }
                    if(pageManager != null ){
                        pageManager.getListener().dismiss();
                    }
                }
            });
            // The dialog shows the message that came with the error.
            dialog.setMessage(msg) ;
            dialog.show();
        }else {
            // Every other error gets the base handling and an empty code input, so all digits must
            // be retyped.
            super.onError(errorCode, msg);
            codeInput.getText().clear();
        }
    }

    @Override
    public void startCountDown(String msg) {
        // Called after a successful send: hides loading, shows the message and restarts the full
        // countdown with resend disabled.
        hideLoading();
        showToast(msg);

        resendButton.setEnabled(false);
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Override
    public void onSendFailed(String msg) {
        hideLoading();
        showToast(msg);

        // After a failed send, resend is enabled at once with its normal label and no countdown
        // starts.
        resendButton.setEnabled(true);
        if(activity != null ){
            resendButton.setText(activity.getString(ResourceUtils.getStringId("rsdk_authcode_layout_tips_tv1", activity)));
        }
    }

    @Override
    public void requestUserId(String phone) {
        // Requires a live activity; the response is parsed as JSON only for HTTP 200 with a
        // non-empty body, parse errors are printed, and failures are ignored.
        if(activity == null) return;
        EventTracker.fetchUserId(activity, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {

                if(200 == response.code && !TextUtils.isEmpty(response.body)){
                    try {
                        new JSONObject(response.body).has("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

}
