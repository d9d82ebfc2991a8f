/*
 * Last page of the forgotten-password flow: the user types a new password twice, and the presenter
 * submits it with the token from the verify step. The phone number, token and user arrive in
 * public static fields that FindPwdVerifyPage.onVerifySuccess fills before switching pages, so
 * they must be set before initEvents reads them. On confirm, both fields are checked for empty and
 * for equality before presenter.submitNewPassword runs. onResetSuccess saves the new password for
 * the account and goes back to a login page chosen by the current page key, and onResetFailed
 * shows the message. Each field has an eye button that switches it between hidden and visible
 * password input.
 */
package com.dalterio.module.login.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.framework.device.DeviceInfo2;
import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.login.AccountHelper;
import com.dalterio.module.login.LoginPageManager;
import com.dalterio.module.login.api.AccountStore;
import com.dalterio.module.login.contract.reset.ResetPasswordPresenter;
import com.dalterio.module.login.contract.reset.ResetPasswordView;
import com.dalterio.module.login.model.AccountInfo;
import com.dalterio.module.account.presenter.VerifyCodePresenter;
import com.dalterio.module.login.ui.base.BasePage;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

public class FindPwdResetPage extends BasePage<FindPwdResetPage> implements ResetPasswordView {

    /**
     * First password field; its text is the password submitted, and when it is empty the user is
     * asked for the new password.
     */
    private EditText oldPasswordInput;
    /**
     * Second password field; its text must equal the first before anything is submitted.
     */
    private EditText newPasswordInput;
    private ImageView newPasswordIcon;
    private ImageView oldPasswordIcon;
    /**
     * Hidden/visible state for each eye button; both are set back to hidden in initEvents.
     */
    private boolean oldPwdVisible = false;
    private boolean newPwdVisible = false;
    private Button confirmButton;
    private ImageButton newEyeButton;
    private ImageButton oldEyeButton;
    private TextView titleView;
    private ResetPasswordPresenter presenter;
    /**
     * Filled by FindPwdVerifyPage.onVerifySuccess; not read on this page.
     */
    public static String loginAccount;
    /**
     * Account name saved with the new password in onResetSuccess; copied from the verify page's
     * typedAccount.
     */
    public static String resetUser;
    /**
     * Token from the verify step, sent along with the new password.
     */
    public static String resetToken;
    /**
     * Shown masked in the title and sent as the account in submitNewPassword.
     */
    public static String phoneNumber;
    public static boolean resetSuccess;
    /**
     * Password from the last confirm click, saved with the account once the reset succeeds.
     */
    private String newPassword;


    public FindPwdResetPage(Activity activity, LoginPageManager pageManager) {
        super(activity, pageManager);
        // A VerifyCodePresenter serves as this page's ResetPasswordPresenter.
        setPresenter(new VerifyCodePresenter(this));
    }

    @Override
    public FindPwdResetPage destroy() {
        presenter.onStop();
        return super.destroy();
    }

    @Override
    public void setPresenter(ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initEvents() {
        presenter.onStart();
        // Title shows the masked phone number handed over by the verify page.
        titleView.setText("正在设置账号 " + AppMetaUtils.maskPhone(phoneNumber) + " 的密码");
        newPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    newPasswordIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_pwd_select", activity));
                } else {
                    newPasswordIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_pwd", activity));
                }
            }
        });
        oldPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    oldPasswordIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_pwd_select", activity));
                } else {
                    oldPasswordIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_pwd", activity));
                }
            }
        });
        oldPwdVisible = false;
        newPwdVisible = false;
        DialogUtils.setupEditText(oldPasswordInput, 11, activity.getResources().getString(
                ResourceUtils.getStringId("rsdk_user_pwd_setting_old_pwd_hint", activity)));
        DialogUtils.setupEditText(newPasswordInput, 11, activity.getResources().getString(
                ResourceUtils.getStringId("rsdk_user_pwd_setting_pwd_hint", activity)));
        // 129 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD, so both fields start masked
        // with the closed-eye icon; the typeface is set again after each input type change.
        oldPasswordInput.setInputType(129);
        oldPasswordInput.setTypeface(Typeface.DEFAULT);
        oldEyeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", activity));
        newPasswordInput.setInputType(129);
        newPasswordInput.setTypeface(Typeface.DEFAULT);
        newEyeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", activity));
        // Flips the first field: 145 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // and goes with the open eye, while 129 masks the text again.
        oldEyeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1.密码可见时，再次点击隐藏密码
                if (oldPwdVisible) {
                    oldPwdVisible = false;
                } else {
                    oldPwdVisible = true;
                }
                //2.重新设置密码可见以后的效果
                //1.使密码不可见
                if (!oldPwdVisible) {
                    oldPasswordInput.setInputType(129);
                    oldEyeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", activity));
                } else {//密码可见
                    oldPasswordInput.setInputType(145);
                    oldEyeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_open", activity));
                }
                // After the input type change, the default font is restored and the cursor is put
                // back at the end of the text.
                oldPasswordInput.setTypeface(Typeface.DEFAULT);
                oldPasswordInput.setSelection(oldPasswordInput.getText().length());
            }
        });
        // Same toggle for the second field, using its own visibility flag.
        newEyeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1.密码可见时，再次点击隐藏密码
                if (newPwdVisible) {
                    newPwdVisible = false;
                } else {
                    newPwdVisible = true;
                }
                //2.重新设置密码可见以后的效果
                if (!newPwdVisible) {//1.使密码不可见
                    newPasswordInput.setInputType(129);
                    newEyeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", activity));
                } else {//密码可见
                    newPasswordInput.setInputType(145);
                    newEyeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_open", activity));
                }
                newPasswordInput.setTypeface(Typeface.DEFAULT);
                newPasswordInput.setSelection(newPasswordInput.getText().length());
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard, if it is open, before validation.
                if (AppMetaUtils.isKeyboardShown()) {
                    KeyboardUtils.hideKeyboard(activity, confirmButton);
                }
                // The click is logged before validation, so rejected attempts are counted too.
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                        "click_forget_setup_revise", "", "", true,
                        EventNames.PageEvents.descriptions.get("click_forget_setup_revise"));
                String str1 = oldPasswordInput.getText().toString().trim();
                String str2 = newPasswordInput.getText().toString().trim();
                // Checks run in order and stop at the first failure, each reported as a toast
                // through onResetFailed: first field empty, second field empty, then a mismatch.
                // Text is trimmed first, so "abc " and "abc" match, while "abc" and "abd" pass
                // both empty checks and fail on inequality.
                if (TextUtils.isEmpty(str1)) {
                    onResetFailed("请输入您的新密码！");
                    return;
                }
                if (TextUtils.isEmpty(str2)) {
                    onResetFailed("请再次输入您的密码！");
                    return;
                }
                if (!str1.equals(str2)) {
                    onResetFailed("两次输入的密码不一致！");
                    return;
                }
                if (pageManager.currentPage.equals("pwdSet_phone")) {
                    presenter.submitNewPassword(phoneNumber, str1, resetToken);
                } else {
                    presenter.submitNewPassword(phoneNumber, str1, resetToken);
                }
                // Kept so onResetSuccess can save it with the account.
                newPassword = str1;
                showLoading();
            }
        });
    }

    @Override
    protected View createView() {
        View rootView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_find_pwd_setting_layout", activity), null);
        titleView = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_fps_title_tv", activity));
        oldPasswordIcon = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_fps_user_name_img", activity));
        newPasswordIcon = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_fps_see_pwd_img", activity));
        oldPasswordInput = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_fps_old_et", activity));
        newPasswordInput = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_fps_phone_pwd_et", activity));
        oldEyeButton = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_fps_see_old_ibtn", activity));
        newEyeButton = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_fps_see_pwd_ibtn", activity));
        confirmButton = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_fps_confirm_btn", activity));
        return rootView;
    }
    @Override
    public void onResetSuccess(String message) {
        // Saves resetUser as both username and account, with the new password and auto-login off,
        // through both AccountStore and AccountHelper.
        showToast(message);
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setUsername(resetUser);
        accountInfo.setAccount(resetUser);
        accountInfo.setPassword(newPassword);
        accountInfo.setAutoLogin(false);
        AccountStore.updateAccount(activity, accountInfo);
        AccountHelper.updateSavedPassword(activity, accountInfo);
        EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                "revise_forget_setup_done", "", "", true,
                EventNames.PageEvents.descriptions.get("revise_forget_setup_done"));
        // pwdSet_phone leads back to pwd_phone_login; any other key, such as pwdSet_rastar, leads
        // to rastar_login.
        if (pageManager.currentPage.equals("pwdSet_phone")) {
            pageManager.replacePage("pwd_phone_login");
        } else {
            pageManager.replacePage("rastar_login");
        }
    }

    @Override
    public void onResetFailed(String message) {
        // Handles both presenter failures and the local checks on confirm.
        hideLoading();
        showToast(message);
    }
}
