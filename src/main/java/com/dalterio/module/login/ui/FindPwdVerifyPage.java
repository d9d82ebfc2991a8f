/*
 * Middle page of the forgotten-password flow: it shows the masked phone number, takes the SMS code
 * typed into a split code field, and asks the presenter to verify it. The account values arrive in
 * public static fields that FindPwdAccountPage sets before it switches here. On success they are
 * copied, with the returned token, into FindPwdResetPage's static fields before the page moves to
 * the matching set-password page. A 60-second CountDownTimer, restarted in initEvents and after
 * each code sent, shows the remaining seconds on the resend text; its callbacks post to a
 * main-looper Handler, whose pending posts are dropped when sending fails.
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

import com.dalterio.framework.device.DeviceInfo2;
import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.verification.OnInputListener;
import com.dalterio.framework.view.verification.SplitEditText;
import com.dalterio.module.datacollect.config.LogConstants;
import com.dalterio.module.login.LoginPageManager;
import com.dalterio.module.login.contract.verify.FindPwdVerifyPresenter;
import com.dalterio.module.login.contract.verify.VerifyCodeView;
import com.dalterio.module.account.presenter.FindPwdPresenter;
import com.dalterio.module.login.ui.base.BasePage;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

public class FindPwdVerifyPage extends BasePage<FindPwdVerifyPage> implements VerifyCodeView {

    private SplitEditText codeInput;
    private FindPwdVerifyPresenter presenter;
    private TextView phoneLabel;
    private TextView resendView;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by the account page; passed on to FindPwdResetPage.loginAccount on success.
     */
    public static String loginAccount;
    public static String sessionToken;
    /**
     * The account the user sent from the account page; becomes FindPwdResetPage.resetUser.
     */
    public static String typedAccount;
    /**
     * Where the code goes: shown masked, used for resend and verification, then passed to the
     * reset page.
     */
    public static String phoneNumber;


    /**
     * Counts 60 s in 1 s steps; with 42,500 ms left, 42500 / 1000 truncates to 42 and the label
     * reads "42 S".
     */
    private CountDownTimer resendTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(final long millisUntilFinished) {
            FindPwdVerifyPage.this.mainHandler.post(new Runnable() {
                public void run() {
                    FindPwdVerifyPage.this.resendView.setText((millisUntilFinished / 1000L) + " S");
                    FindPwdVerifyPage.this.resendView.setTextColor(Color.parseColor("#8B8B8B"));
                }
            });
        }

        // When the count runs out, the resend text is enabled again and goes back to its prompt
        // and colour.
        public void onFinish() {
            FindPwdVerifyPage.this.mainHandler.post(new Runnable() {
                public void run() {
                    FindPwdVerifyPage.this.resendTimer.cancel();
                    FindPwdVerifyPage.this.resendView.setEnabled(true);
                    FindPwdVerifyPage.this.resendView.setText(FindPwdVerifyPage.this.activity
                            .getString(ResourceUtils.getStringId("rsdk_authcode_layout_tips_tv1", FindPwdVerifyPage.this.activity)));
                    FindPwdVerifyPage.this.resendView.setTextColor(Color.parseColor("#ffe30012"));
                }
            });
        }
    };

    public FindPwdVerifyPage(Activity activity, LoginPageManager manager) {
        super(activity, manager);
        setPresenter(new FindPwdPresenter(this));
    }

    @Override
    protected void initEvents() {
        presenter.onStart();
        // Cancelling first turns start into a clean restart if the timer is still running.
        resendTimer.cancel();
        resendTimer.start();
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no phone number, nothing is sent and no event is logged.
                if (TextUtils.isEmpty(phoneNumber)) {
                    return;
                }
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                        "click_forget_verification_code_login_resend", "", "", true,
                        EventNames.PageEvents.descriptions.get("click_forget_verification_code_login_resend"));
                LogConstants.userToken = "login";
                LogConstants.appId = "forgetPwd";
                LogConstants.deviceId = "login-forgetPwd-sms";
                // onCodeSent and onSendFailed both hide the loading indicator shown next.
                presenter.sendFindPwdCode(phoneNumber);
                showLoading();
            }
        });
        phoneLabel.setText(AppMetaUtils.maskPhone(phoneNumber));
        codeInput.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputChanged(String content) {

            }

            @Override
            public void onInputFinished(String content) {
                // Runs once the split field reports a complete code: it hides the keyboard, logs,
                // and sends the code with phoneNumber as both of the first two arguments and
                // "mobile" as the type.
                KeyboardUtils.hideKeyboard(activity, codeInput);
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                        "input_forget_verification_code_login_five", "", "", true,
                        EventNames.PageEvents.descriptions.get("input_forget_verification_code_login_five"));
                presenter.resetPassword(phoneNumber, phoneNumber, content, "mobile");
                showLoading();
            }
        });
    }

    @Override
    protected View createView() {
        View rootView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_find_pwd_verify_layout", activity), null);
        phoneLabel = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_pwd_verify_layout_phone_tv", activity));
        codeInput = rootView.findViewById(ResourceUtils.getViewId("rsdk_pwd_verify_layout_ed", activity));
        resendView = rootView.findViewById(ResourceUtils.getViewId("rsdk_pwd_verify_layout_tips_tv1", activity));
        return rootView;
    }

    @Override
    public FindPwdVerifyPage destroy() {
        presenter.onStop();
        // Cancels the countdown so no tick touches the views of a destroyed page.
        resendTimer.cancel();
        return super.destroy();
    }

    @Override
    public void onCodeSent(String message) {
        hideLoading();
        showToast(message);
        // Resend stays disabled until the restarted countdown reaches onFinish.
        resendView.setEnabled(false);
        resendTimer.cancel();
        resendTimer.start();
    }

    @Override
    public void onCodeError(String message) {
        hideLoading();
        showToast(message);
        // Empties the code field so a new code can be typed.
        codeInput.getText().clear();
    }

    @Override
    public void onVerifySuccess(String token, String message) {
        showToast(message);
        EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                "input_forget_verification_code_login_five_success", "", "", true,
                EventNames.PageEvents.descriptions.get("input_forget_verification_code_login_five_success"));

        // Hands the flow values to the reset page, which reads them in its initEvents and confirm
        // handler.
        FindPwdResetPage.resetToken = token;
        FindPwdResetPage.loginAccount = loginAccount;
        FindPwdResetPage.resetUser = typedAccount;
        resendTimer.cancel();
        FindPwdResetPage.phoneNumber = phoneNumber;
        // Maps the check key to its set-password key; any other current page leaves navigation
        // unchanged.
        if (pageManager.currentPage.equals("pwdCheck_phone")) {
            pageManager.replacePage("pwdSet_phone");
        } else if (pageManager.currentPage.equals("pwdCheck_rastar")) {
            pageManager.replacePage("pwdSet_rastar");
        }
    }

    @Override
    public void setPresenter(FindPwdVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSendFailed(String message) {
        hideLoading();
        showToast(message);
        resendTimer.cancel();
        // Drops tick runnables already queued on the handler so none can overwrite the restored
        // prompt.
        mainHandler.removeCallbacksAndMessages(null);
        resendView.setEnabled(true);
        resendView.setTextColor(Color.parseColor("#ffe30012"));
        // The prompt text is set only while an activity is present.
        if (activity != null) {
            resendView.setText(activity.getString(ResourceUtils.getStringId("rsdk_authcode_layout_tips_tv1", activity)));
        }
    }
}
