/*
 * Runs a three-step password change: verify the current password, enter and confirm a new one,
 * then show a success panel. onShow resets the page each time it appears and starts at step 1, or
 * at step 2 when the static flowMode is "Third". It also wires the clear buttons, the focus
 * styling and the button handlers. The next and save clicks validate input, record an event, call
 * the presenter and show loading; the page is told the result through onVerifySuccess,
 * onChangeSuccess or showError. The static oldPassword carries the verified password from step 1
 * to the save call, and updateSteps redraws the step indicator for the active step.
 */
package com.dalterio.module.account.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalterio.framework.device.DeviceInfo2;
import com.dalterio.framework.utils.DensityUtils;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.account.contract.password.PasswordChangePresenter;
import com.dalterio.module.account.contract.password.PasswordChangeView;
import com.dalterio.module.account.presenter.PasswordChangePresenterImpl;
import com.dalterio.module.account.ui.base.BasePage;
import com.dalterio.module.account.view.AccountCenterView;
import com.dalterio.module.account.view.PageHost;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.api.DotConfig;

/**
 * 修改密码页面
 */
public class PasswordChangePage extends BasePage implements PasswordChangeView {
    /**
     * 旧密码
     */
    public static String oldPassword;
    /**
     * 流程标记，为 "Third" 时直接进入修改密码步骤
     */
    public static String flowMode;
    private PasswordChangePresenter presenter;
    private RelativeLayout backLayout;
    private TextView titleText;//标题
    private TextView stepOneText;//步骤1
    private TextView stepTwoText;//步骤2
    private TextView stepThreeText;//步骤3
    private LinearLayout stepOneLayout;//步骤1布局
    private LinearLayout stepTwoLayout;//步骤2布局
    private View stepOneView;//步骤1View
    private View stepTwoView;//步骤2View
    private TextView checkText;//验证段
    private TextView modifyText;//修改段
    private TextView successText;//成功段
    /**
     * Container of the step indicator; updateSteps requests a layout on it after resizing the step
     * markers.
     */
    private LinearLayout processLayout;
    private LinearLayout verifyLayout;//验证布局
    private EditText currentPasswordInput;//当前账号密码
    private Button nextButton;//下一步按钮
    private ImageButton clearCurrentButton;//清除当前账号密码按钮
    private ImageView currentPasswordIcon;//当前密码图标
    //修改密码布局
    private LinearLayout changeLayout;
    private EditText newPasswordInput;//新的密码
    private EditText confirmPasswordInput;//确认密码
    private Button saveButton;//保存按钮
    private ImageButton clearNewButton;//清除新密码按钮
    private ImageButton clearConfirmButton;//清除确认密码按钮
    private ImageView newPasswordIcon;//新密码图标
    private ImageView confirmPasswordIcon;//确认密码图标
    //成功布局
    private LinearLayout successLayout;
    private Button confirmButton;//确认按钮
    /**
     * Trimmed new password kept from the save click so onChangeSuccess can persist the same value.
     */
    private String newPassword;//新的密码
    /**
     * Set to 1, 2 or 3 together with each updateSteps call.
     */
    private int currentStep = 1;//当前步骤


    public PasswordChangePage(PageHost pageHost) {
        super(pageHost);
        // The presenter receives this page as its view, which is how onVerifySuccess,
        // onChangeSuccess and showError can be called on it.
        setPresenter(new PasswordChangePresenterImpl(activity, this));
    }

    @Override
    protected void onShow() {
        presenter.start();
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageHost.onBackPressed(false);
            }
        });
        titleText.setText(ResourceUtils.getString("rsdk_fw_pwd_change", activity));
        // The flag is reset to null right here, so it affects only this one show; the next show
        // falls back to step 1 unless the flag is set again. On this path oldPassword is left as
        // it stands, so the save click passes changePassword whatever value was stored before the
        // page was shown.
        if ("Third".equals(flowMode)) {
            flowMode = null;
            currentStep = 2;
            updateSteps(2);
            verifyLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            changeLayout.setVisibility(View.VISIBLE);
        } else {
            currentStep = 1;
            updateSteps(1);
            // On this path step 2 can be reached again only through onVerifySuccess, because any
            // old password from an earlier run is dropped here.
            oldPassword = null;
            verifyLayout.setVisibility(View.VISIBLE);
            changeLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
        }
        // All three inputs are emptied on every show, whichever step is chosen, so no earlier
        // entry survives reopening the page.
        newPasswordInput.getText().clear();
        confirmPasswordInput.getText().clear();
        currentPasswordInput.getText().clear();
        // Clear buttons start hidden; the focus listeners below show each one only while its own
        // field has focus.
        clearCurrentButton.setVisibility(View.GONE);
        clearNewButton.setVisibility(View.GONE);
        clearConfirmButton.setVisibility(View.GONE);
        clearCurrentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPasswordInput.getText().clear();
            }
        });
        clearNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPasswordInput.getText().clear();
            }
        });
        clearConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPasswordInput.getText().clear();
            }
        });
        // The password variation masks the typed characters in all three fields.
        currentPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Each focus listener switches its field's icon to the selected drawable and shows its
        // clear button on focus, and reverses both on blur; the three listeners differ only in the
        // widgets they touch.
        currentPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentPasswordIcon.setImageResource(ResourceUtils.getDrawable("rsdk_fw_pwd_select", activity));
                    clearCurrentButton.setVisibility(View.VISIBLE);
                } else {
                    currentPasswordIcon.setImageResource(ResourceUtils.getDrawable("rsdk_fw_pwd", activity));
                    clearCurrentButton.setVisibility(View.GONE);
                }
            }
        });
        newPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newPasswordIcon.setImageResource(ResourceUtils.getDrawable("rsdk_fw_pwd_select", activity));
                    clearNewButton.setVisibility(View.VISIBLE);
                } else {
                    newPasswordIcon.setImageResource(ResourceUtils.getDrawable("rsdk_fw_pwd", activity));
                    clearNewButton.setVisibility(View.GONE);
                }
            }
        });
        confirmPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    confirmPasswordIcon.setImageResource(ResourceUtils.getDrawable("rsdk_fw_pwd_select", activity));
                    clearConfirmButton.setVisibility(View.VISIBLE);
                } else {
                    confirmPasswordIcon.setImageResource(ResourceUtils.getDrawable("rsdk_fw_pwd", activity));
                    clearConfirmButton.setVisibility(View.GONE);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before validation, so it closes whether or not the input
                // turns out to be valid.
                if (KeyboardUtils.isShowing(activity)) {
                    KeyboardUtils.hideSoftInput(activity, currentPasswordInput);
                }
                // Trimmed like the other fields, so whitespace-only input counts as empty and is
                // stopped here without a presenter call.
                String password = currentPasswordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入当前账号密码！");
                } else {
                    EventTracker.track(activity, DeviceInfo2.getDeviceId(activity),
                            "sdkDot", "sdkDot", "account_pw_button_next", "", DotConfig.category,
                            true, EventNames.PageEvents.descriptions.get("account_pw_button_next"));
                    // Both onVerifySuccess and showError hide the loading indicator shown on the
                    // next line.
                    presenter.verifyOldPassword(password);
                    showLoading();
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are passed to hideSoftInput because either of them may hold focus
                // when save is tapped.
                if (KeyboardUtils.isShowing(activity)) {
                    KeyboardUtils.hideSoftInput(activity, newPasswordInput);
                    KeyboardUtils.hideSoftInput(activity, confirmPasswordInput);
                }
                String newPwd = newPasswordInput.getText().toString().trim();
                String confirmPwd = confirmPasswordInput.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure: empty new password,
                // then empty confirmation, then mismatch. The comparison uses trimmed values, so
                // 'abc ' and 'abc' count as equal and 'abc' is what gets sent.
                if (TextUtils.isEmpty(newPwd)) {
                    showToast("请输入您的新密码！");
                    return;
                }
                if (TextUtils.isEmpty(confirmPwd)) {
                    showToast("请再次确认您的密码！");
                    return;
                }
                if (!newPwd.equals(confirmPwd)) {
                    showToast("两次输入的密码不一致！");
                    return;
                }
                EventTracker.track(activity, DeviceInfo2.getDeviceId(activity),
                        "sdkDot", "sdkDot", "account_pw_button_save", "", DotConfig.category,
                        true, EventNames.PageEvents.descriptions.get("account_pw_button_save"));
                // Stored before the presenter call so that onChangeSuccess saves exactly the value
                // that was submitted.
                newPassword = newPwd;
                // The new password is the first argument and the old one the second; oldPassword
                // is the static set by onVerifySuccess, or by the caller on the "Third" path.
                presenter.changePassword(newPwd, oldPassword);
                showLoading();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host to be an AccountCenterView. Popping every entry first
                // discards the pages stacked so far, and only then is user_main opened.
                if (((AccountCenterView) pageHost).pageStack != null) {
                    while (!((AccountCenterView) pageHost).pageStack.empty()) {
                        ((AccountCenterView) pageHost).pageStack.pop();
                    }
                }
                ((AccountCenterView) pageHost).openPage("user_main");
            }
        });
    }

    /**
     * Shared by both presenter calls, this leaves the current step and panel as they are, so the
     * user can correct the input and retry.
     */
    @Override
    public void showError(String errInfo) {
        hideLoading();
        showToast(errInfo);
    }


    @Override
    public void release() {
        // The statics are cleared on release so a later instance of this page does not inherit a
        // password or a flow flag from this one.
        oldPassword = null;
        flowMode = null;
        presenter.release();
        super.release();
    }

    /**
     * 刷新步骤UI
     * - 1为验证，2为修改，3为成功
     *
     * @param currentStep 当前步骤
     */
    private void updateSteps(int currentStep) {
        int orientation = activity.getResources().getConfiguration().orientation;//获取方向
        int normalSize, selectSize;
        // Marker sizes depend on orientation: portrait uses 18dp for idle markers and 23dp for the
        // active one, landscape uses 13dp and 16dp, and each is converted to pixels.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            normalSize = DensityUtils.dpToPx(activity, 18f);
            selectSize = DensityUtils.dpToPx(activity, 23f);
        } else {//横屏
            normalSize = DensityUtils.dpToPx(activity, 13f);
            selectSize = DensityUtils.dpToPx(activity, 16f);
        }
        // In each branch, markers of steps already reached get the select background and only the
        // active marker gets selectSize, and labels up to the active step take the first colour.
        // For example, step 2 in portrait gives markers of 18dp, 23dp and 18dp, the first two with
        // the select background.
        if (currentStep == 1) {
            stepOneText.setBackgroundResource(ResourceUtils.getDrawable("rsdk_fw_as_process_select_bg", activity));
            ViewGroup.LayoutParams stepOneParams = stepOneText.getLayoutParams();
            stepOneParams.height = selectSize;
            stepOneParams.width = selectSize;
            stepTwoText.setBackgroundResource(ResourceUtils.getDrawable("rsdk_fw_as_process_normal_bg", activity));
            ViewGroup.LayoutParams stepTwoParams = stepTwoText.getLayoutParams();
            stepTwoParams.height = normalSize;
            stepTwoParams.width = normalSize;
            stepThreeText.setBackgroundResource(ResourceUtils.getDrawable("rsdk_fw_as_process_normal_bg", activity));
            ViewGroup.LayoutParams stepThreeParams = stepThreeText.getLayoutParams();
            stepThreeParams.height = normalSize;
            stepThreeParams.width = normalSize;
            checkText.setTextColor(Color.parseColor("#D61318"));
            modifyText.setTextColor(Color.parseColor("#999999"));
            successText.setTextColor(Color.parseColor("#999999"));
            // Connector visibility per step: at step 1 only stepOneLayout shows, at step 2
            // stepOneView and stepTwoLayout show, and at step 3 stepOneView and stepTwoView show.
            stepOneLayout.setVisibility(View.VISIBLE);
            stepOneView.setVisibility(View.GONE);
            stepTwoLayout.setVisibility(View.GONE);
            stepTwoView.setVisibility(View.GONE);
        } else if (currentStep == 2) {
            stepOneText.setBackgroundResource(ResourceUtils.getDrawable("rsdk_fw_as_process_select_bg", activity));
            ViewGroup.LayoutParams stepOneParams = stepOneText.getLayoutParams();
            stepOneParams.height = normalSize;
            stepOneParams.width = normalSize;
            stepTwoText.setBackgroundResource(ResourceUtils.getDrawable("rsdk_fw_as_process_select_bg", activity));
            ViewGroup.LayoutParams stepTwoParams = stepTwoText.getLayoutParams();
            stepTwoParams.height = selectSize;
            stepTwoParams.width = selectSize;
            stepThreeText.setBackgroundResource(ResourceUtils.getDrawable("rsdk_fw_as_process_normal_bg", activity));
            ViewGroup.LayoutParams stepThreeParams = stepThreeText.getLayoutParams();
            stepThreeParams.height = normalSize;
            stepThreeParams.width = normalSize;
            checkText.setTextColor(Color.parseColor("#D61318"));
            modifyText.setTextColor(Color.parseColor("#D61318"));
            successText.setTextColor(Color.parseColor("#999999"));
            stepOneLayout.setVisibility(View.GONE);
            stepOneView.setVisibility(View.VISIBLE);
            stepTwoLayout.setVisibility(View.VISIBLE);
            stepTwoView.setVisibility(View.GONE);
        } else if (currentStep == 3) {
            stepOneText.setBackgroundResource(ResourceUtils.getDrawable("rsdk_fw_as_process_select_bg", activity));
            ViewGroup.LayoutParams stepOneParams = stepOneText.getLayoutParams();
            stepOneParams.height = normalSize;
            stepOneParams.width = normalSize;
            stepTwoText.setBackgroundResource(ResourceUtils.getDrawable("rsdk_fw_as_process_select_bg", activity));
            ViewGroup.LayoutParams stepTwoParams = stepTwoText.getLayoutParams();
            stepTwoParams.height = normalSize;
            stepTwoParams.width = normalSize;
            stepThreeText.setBackgroundResource(ResourceUtils.getDrawable("rsdk_fw_as_process_select_bg", activity));
            ViewGroup.LayoutParams stepThreeParams = stepThreeText.getLayoutParams();
            stepThreeParams.height = selectSize;
            stepThreeParams.width = selectSize;
            checkText.setTextColor(Color.parseColor("#D61318"));
            modifyText.setTextColor(Color.parseColor("#D61318"));
            successText.setTextColor(Color.parseColor("#D61318"));
            stepOneLayout.setVisibility(View.GONE);
            stepOneView.setVisibility(View.VISIBLE);
            stepTwoLayout.setVisibility(View.GONE);
            stepTwoView.setVisibility(View.VISIBLE);
        }
        // The LayoutParams objects were changed in place rather than set again, which does not by
        // itself schedule a layout, so this request makes the new marker sizes take effect. A step
        // other than 1, 2 or 3 changes nothing but still reaches this request.
        processLayout.requestLayout();
    }

    @Override
    public void setPresenter(PasswordChangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected View createView() {
        // Views are looked up by resource name through ResourceUtils. Every field that onShow and
        // updateSteps use is bound here, so createView must have run before either of them.
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayout("rsdk_fw_pwd_change_layout", activity), null);
        backLayout = (RelativeLayout) view.findViewById(ResourceUtils.getId("rsdk_fw_header_back_rl", activity));
        titleText = (TextView) view.findViewById(ResourceUtils.getId("rsdk_fw_header_title_tv", activity));
        stepOneText = (TextView) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_step_one_tap_tv", activity));
        stepTwoText = (TextView) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_step_two_tap_tv", activity));
        stepThreeText = (TextView) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_step_three_tap_tv", activity));
        stepOneLayout = (LinearLayout) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_step_one_process_ll", activity));
        stepTwoLayout = (LinearLayout) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_step_two_process_ll", activity));
        stepOneView = view.findViewById(ResourceUtils.getId("rsdk_fw_pc_step_one_process_view", activity));
        stepTwoView = view.findViewById(ResourceUtils.getId("rsdk_fw_pc_step_two_process_view", activity));
        checkText = (TextView) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_check_tv", activity));
        modifyText = (TextView) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_modify_tv", activity));
        successText = (TextView) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_success_tv", activity));
        verifyLayout = (LinearLayout) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_v_ll", activity));
        currentPasswordInput = (EditText) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_v_tv", activity));
        nextButton = (Button) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_v_next_btn", activity));
        currentPasswordIcon = (ImageView) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_v_img", activity));
        changeLayout = (LinearLayout) view.findViewById(ResourceUtils.getId("rsdk_fw_cp_c_ll", activity));
        newPasswordInput = (EditText) view.findViewById(ResourceUtils.getId("rsdk_fw_cp_c_p_et", activity));
        confirmPasswordInput = (EditText) view.findViewById(ResourceUtils.getId("rsdk_fw_cp_c_pa_et", activity));
        saveButton = (Button) view.findViewById(ResourceUtils.getId("rsdk_fw_cp_c_save_btn", activity));
        newPasswordIcon = (ImageView) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_c_p_img", activity));
        confirmPasswordIcon = (ImageView) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_c_pa_img", activity));
        successLayout = (LinearLayout) view.findViewById(ResourceUtils.getId("rsdk_fw_cp_s_ll", activity));
        confirmButton = (Button) view.findViewById(ResourceUtils.getId("rsdk_fw_cp_s_confirm_btn", activity));
        processLayout = (LinearLayout) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_process_ll", activity));
        clearCurrentButton = (ImageButton) view.findViewById(ResourceUtils.getId("rsdk_fw_pc_v_clear_ibtn", activity));
        clearNewButton = (ImageButton) view.findViewById(ResourceUtils.getId("rsdk_fw_cp_c_p_clear_ibtn", activity));
        clearConfirmButton = (ImageButton) view.findViewById(ResourceUtils.getId("rsdk_fw_cp_c_pa_clear_ibtn", activity));
        return view;
    }

    @Override
    public void onVerifySuccess(String oldPwd, String successMsg) {
        EventTracker.track(activity, DeviceInfo2.getDeviceId(activity),
                "sdkDot", "sdkDot", "account_pw_change_index", "", DotConfig.category,
                true, EventNames.PageEvents.descriptions.get("account_pw_change_index"));
        // The verified password becomes the static oldPassword that the save click later passes to
        // changePassword.
        oldPassword = oldPwd;
        // The panel switch repeats the "Third" branch of onShow, so both routes into step 2 show
        // the same layout.
        currentStep = 2;
        updateSteps(2);
        verifyLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        changeLayout.setVisibility(View.VISIBLE);
        hideLoading();
        showToast(successMsg);
    }

    @Override
    public void onChangeSuccess(String successMsg) {
        EventTracker.track(activity, DeviceInfo2.getDeviceId(activity),
                "sdkDot", "sdkDot", "account_pw_done", "", DotConfig.category,
                true, EventNames.PageEvents.descriptions.get("account_pw_done"));
        // The old password is dropped once the change succeeds, so it does not linger in the
        // static field.
        oldPassword = null;
        currentStep = 3;
        updateSteps(3);
        // Hiding back at step 3 leaves the confirm button as the only control on the page that
        // leads away from it.
        backLayout.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.GONE);
        changeLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        //保存密码
        LoginManager.getInstance().savePassword(newPassword);
        hideLoading();
        showToast(successMsg);
    }
}
