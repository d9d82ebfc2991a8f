/*
 * Runs a three-step phone-binding screen: check the account password, enter a phone number with an
 * SMS code, then show success. createContentView builds the view tree and initViews wires it, so
 * each button tap is validated locally and handed to the presenter. The presenter answers through
 * the PhoneBindView callbacks, which hide the loading indicator and switch which of the three
 * section layouts is visible, with showStep keeping the progress bar in line. The static bindToken
 * carries the token from the password step into the bind request, and flowStep set to "Third"
 * opens the page straight at the phone step.
 */
package com.dalterio.module.account.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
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
import com.dalterio.module.account.view.AccountCenterView;
import com.dalterio.module.account.view.PageHost;
import com.dalterio.module.account.contract.bind.BindPhonePresenter;
import com.dalterio.module.account.contract.bind.PhoneBindView;
import com.dalterio.module.account.presenter.PhoneBindHelper;
import com.dalterio.module.account.ui.base.BasePage;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.api.DotConfig;

/**
 * Implements PhoneBindView so the presenter created in the constructor can call back into
 * onPasswordVerified, onCodeSent, onBindSuccess and onRequestFailed.
 */
public class BindPhonePage extends BasePage implements PhoneBindView {

    private RelativeLayout backLayout;
    private TextView titleText;

    /**
     * Step indicator views. Only showStep changes their colours, sizes and visibility.
     */
    private LinearLayout processLayout;
    private TextView stepOneText;
    private TextView stepTwoText;
    private TextView stepThreeText;

    private LinearLayout stepOneProcessLayout;
    private LinearLayout stepTwoProcessLayout;
    private View stepOneProcessView;
    private View stepTwoProcessView;
    private TextView checkText;
    private TextView modifyText;
    private TextView successText;


    /**
     * Step one section: password entry and the button that sends it for verification.
     */
    private LinearLayout verifyLayout;
    private EditText passwordInput;
    private Button verifyNextButton;
    private ImageView passwordIcon;
    private ImageButton clearPasswordButton;

    /**
     * Static, so the values outlive one page instance. This class only reads it: it is passed to
     * the presenter when sending a code and when binding, and in onBindSuccess any value other
     * than "phone", null included, records the email event.
     */
    public static String accountType;
    /**
     * Token returned by password verification and needed by bindPhone. It is set in
     * onPasswordVerified and cleared on a normal open, after a successful bind and in onDestroy.
     */
    public static String bindToken;
    /**
     * Only the value "Third" is checked. initViews then clears it at once, so later openings start
     * at password verification again.
     */
    public static String flowStep;

    /**
     * Step two section: phone number, SMS code, send-code button and the bind button.
     */
    private LinearLayout bindLayout;
    private EditText phoneInput;
    private EditText codeInput;
    private Button bindButton;

    private ImageView phoneIcon;
    private ImageView codeIcon;

    private ImageButton clearPhoneButton;
    private ImageButton clearCodeButton;

    private Button sendCodeButton;

    /**
     * Step three section, whose only action returns to the previous page.
     */
    private LinearLayout successLayout;
    private Button successConfirmButton;


    private BindPhonePresenter presenter;

    /**
     * Bound to the main looper so the timer callbacks below always touch sendCodeButton on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Locks the send-code button for 60 seconds in 1-second ticks. onCodeSent starts it and
     * onDestroy cancels it, so no update is posted to a destroyed page.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000,1000) {
        @Override
        public void onTick(final long millisUntilFinished) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Integer division drops the remainder. For example, 42500 ms left shows "42
                    // S".
                    sendCodeButton.setText(String.valueOf(millisUntilFinished/1000)+" S");
                }
            });

        }

        @Override
        public void onFinish() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Undoes what onCodeSent did: it re-enables the button, restores the idle
                    // colour and puts back the normal label so a new code can be requested.
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setTextColor(Color.parseColor("#666666"));
                    sendCodeButton.setText(ResourceUtils.getString("rsdk_fw_get_verify_code", activity));
                }
            });
        }
    };



    /**
     * The presenter is created here, before initViews runs, because initViews and every click
     * handler call it.
     */
    public BindPhonePage(PageHost pageHost) {
        super(pageHost);
        setPresenter(new PhoneBindHelper(activity,this));
    }

    @Override
    protected View createContentView() {
        // Layout and view ids are looked up by resource name through ResourceUtils, not through
        // generated R constants. A name that is renamed in the layout will therefore fail only at
        // run time.
        View bindView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_as_bind_layout",activity),null);
        // The back arrow and title come from the shared header inside the inflated layout.
        backLayout = (RelativeLayout) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_header_back_rl",activity));
        titleText = (TextView) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_header_title_tv",activity));

        processLayout = (LinearLayout) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_process_ll",activity));
        stepOneText = (TextView) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_step_one_tap_tv", activity));
        stepTwoText = (TextView) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_step_two_tap_tv", activity));
        stepThreeText = (TextView) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_step_three_tap_tv", activity));
        stepOneProcessLayout = (LinearLayout) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_step_one_process_ll",activity));
        stepTwoProcessLayout = (LinearLayout) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_step_two_process_ll",activity));
        stepOneProcessView = bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_step_one_process_view",activity));
        stepTwoProcessView = bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_step_two_process_view",activity));
        checkText = (TextView) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_check_tv",activity));
        modifyText = (TextView) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_modify_tv",activity));
        successText = (TextView) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_success_tv",activity));

        // Views of the password section. The clear button and icon respond to focus changes set up
        // in initViews.
        verifyLayout = (LinearLayout) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_v_ll",activity));
        passwordInput = (EditText) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_v_tv",activity));
        verifyNextButton = (Button) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_v_next_btn",activity));
        passwordIcon = (ImageView) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_v_img",activity));
        clearPasswordButton = (ImageButton) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_v_clear_ibtn",activity));

        // The code field and the bind button have id names that do not follow the pattern of their
        // neighbours. They must match the layout exactly as written.
        bindLayout = (LinearLayout) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_b_ll",activity));
        phoneInput = (EditText) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_b_p_et",activity));
        codeInput = (EditText) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_fw_as_b_b_c_tv",activity));
        bindButton = (Button) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_b_c_next_btn",activity));
        phoneIcon = (ImageView) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_b_p_img",activity));
        codeIcon = (ImageView) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_b_c_img",activity));
        clearPhoneButton = (ImageButton) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_b_p_clear_ibtn",activity));
        clearCodeButton = (ImageButton) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_b_c_clear_ibtn",activity));
        sendCodeButton = (Button) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_b_c_btn",activity));


        // Success section, shown only by onBindSuccess.
        successLayout = (LinearLayout) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_s_ll",activity));
        successConfirmButton = (Button) bindView.findViewById(ResourceUtils.getViewId("rsdk_fw_as_b_s_confirm_btn",activity));
        return bindView;
    }

    @Override
    protected void initViews() {
        // Starts the presenter before any listener can send it a request.
        presenter.start();
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageHost.goBack(true);
            }
        });
        // Sets the class and the password variation together so the typed characters are masked.
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // When the flow arrives at "Third", the page skips password verification and keeps the
        // existing bindToken, because the bind request still needs it.
        if ("Third".equals(flowStep)) {
            flowStep =null;
            verifyLayout.setVisibility(View.GONE);
            bindLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            showStep(2);
        } else {
            // A normal open throws away any token left over from an earlier flow, so only a fresh
            // password check can unlock step two.
            bindToken = null;
            verifyLayout.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            showStep(1);
        }

        // The clear buttons stay hidden until their field gets focus, as the focus listeners below
        // control.
        clearPasswordButton.setVisibility(View.GONE);
        clearPhoneButton.setVisibility(View.GONE);
        clearCodeButton.setVisibility(View.GONE);

        // setRawInputType brings up a numeric keyboard without adding a digits-only key listener,
        // so pasted text is not filtered.
        codeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        titleText.setText(ResourceUtils.getString("rsdk_fw_bind_phone",activity));
        // The step-two label and the page title use the same string resource.
        modifyText.setText((ResourceUtils.getString("rsdk_fw_bind_phone",activity)));
        phoneIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_phone",activity));
        phoneInput.setHint("请输入手机号");
        codeInput.setHint("请输入验证码");
        // Each clear button empties only its own field. The text is cleared in place through the
        // Editable, so the field keeps its focus.
        clearPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.getText().clear();
            }
        });
        clearPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.getText().clear();
            }
        });
        clearCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeInput.getText().clear();
            }
        });
        // Focus swaps the icon to its selected form and shows the clear button. Losing focus
        // reverses both, so only one clear button shows at a time.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_pwd_select",activity));
                    clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    passwordIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_pwd",activity));
                    clearPasswordButton.setVisibility(View.GONE);
                }
            }
        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                    phoneIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_phone_select",activity));
                } else {
                    phoneIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_phone",activity));
                    clearPhoneButton.setVisibility(View.GONE);
                }
            }
        });
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_verify_select",activity));
                    clearCodeButton.setVisibility(View.VISIBLE);
                } else {
                    codeIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_verify",activity));
                    clearCodeButton.setVisibility(View.GONE);
                }
            }
        });

        // Step one submit. It hides the keyboard, rejects a blank password and sends the rest to
        // the presenter. The loading indicator shown here is hidden in onPasswordVerified or
        // onRequestFailed.
        verifyNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	if(KeyboardUtils.isSoftInputShown(activity)){
            		KeyboardUtils.hideSoftInput(activity, passwordInput);
            	}
                // The password is trimmed, so input made only of spaces counts as empty and never
                // reaches the presenter.
                String password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showMessage("请输入您的密码！");
                    return;
                }
                presenter.verifyPassword(password);
                showLoading();
            }
        });

        // Step two submit. It checks the phone first, then the code, and stops at the first one
        // that is empty, so only one message appears.
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	if(KeyboardUtils.isSoftInputShown(activity)){
            		KeyboardUtils.hideSoftInput(activity, phoneInput);
            		KeyboardUtils.hideSoftInput(activity, codeInput);

            	}
                String phone = phoneInput.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入您的手机号！");
                    return;
                }
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showMessage("请输入您的手机验证码");
                    return;
                }
                //绑定手机点击
                EventTracker.track(activity,
                        DeviceInfo2.getDeviceId(activity),
                        "sdkDot", "sdkDot",
                        "account_phone_button_bang", "", DotConfig.reportTag, true,
                        EventNames.PageEvents.descriptions.get("account_phone_button_bang"));

                // Sends the token from step one, or the one kept on a "Third" entry, together with
                // the static account type.
                presenter.bindPhone(phone, code, bindToken,accountType);
                showLoading();
            }
        });

        // Only the phone number is needed to request a code. The button is disabled in onCodeSent
        // rather than here, so it stays tappable until the presenter replies.
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入您的手机号！");
                    return;
                }
                presenter.sendVerifyCode(phone,accountType);
                showLoading();
            }
        });


        // Leaving from the success view uses the same host navigation as the back arrow.
        // onBindSuccess has already set popToRootOnBack by then.
        successConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageHost.goBack(true);
            }
        });
    }

    /**
     * The parameter hides the static field of the same name, which is why the assignment below
     * names the class.
     */
    @Override
    public void onPasswordVerified(String bindToken, String msg) {
        hideLoading();
        // The message comes from the presenter and is shown as given.
        showMessage(msg);
        BindPhonePage.bindToken = bindToken;
        // Switches from the password section to the phone section and moves the indicator to step
        // two.
        verifyLayout.setVisibility(View.GONE);
        bindLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        showStep(2);
    }

    @Override
    public void setPresenter(BindPhonePresenter bindPhonePresenter) {
        presenter = bindPhonePresenter;
    }

    /**
     * Records a general bind-done event, then one more event for either phone or email, chosen by
     * accountType.
     */
    @Override
    public void onBindSuccess(String msg) {

        //绑定手机或邮件成功点击
        EventTracker.track(activity,
                DeviceInfo2.getDeviceId(activity),
                "sdkDot", "sdkDot",
                "account_phone_done", "", DotConfig.reportTag, true,
                EventNames.PageEvents.descriptions.get("account_phone_done"));


        if ("phone".equals(accountType)) {
            //绑定手机成功点击
            EventTracker.track(activity,
                    DeviceInfo2.getDeviceId(activity),
                    "sdkDot", "sdkDot",
                    "account_safe_phone_done_index", "", DotConfig.reportTag, true,
                    EventNames.PageEvents.descriptions.get("account_safe_phone_done_index"));
        }else {
            //绑定邮件成功
            EventTracker.track(activity,
                    DeviceInfo2.getDeviceId(activity),
                    "sdkDot", "sdkDot",
                    "account_safe_email_done_index", "", DotConfig.reportTag, true,
                    EventNames.PageEvents.descriptions.get("account_safe_email_done_index"));
        }
        // Shows the success section and marks step three. It then drops the token so it cannot be
        // used for a second bind.
        hideLoading();
        verifyLayout.setVisibility(View.GONE);
        bindLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        showStep(3);
        bindToken = null;
        // The cast assumes the host is an AccountCenterView. With any other PageHost it throws
        // ClassCastException. Setting popToRootOnBack makes the next back action return to the
        // root page.
        AccountCenterView accountCenter = (AccountCenterView) pageHost;
        accountCenter.popToRootOnBack = true;
        // A guest account with a phone bound is an account of its own: the saved login takes the
        // phone and the password checked in step one, and the game logs in again.
        if (DotConfig.isGuest) {
            // Both values are read back from the input fields, which still hold what the user
            // typed because the page is not rebuilt between steps.
            LoginManager.getInstance().bindAccount(phoneInput.getText().toString().trim(),
                    passwordInput.getText().toString().trim());
        }
    }

    /**
     * The failure type is ignored. Every failure hides the loading indicator and shows the
     * presenter's message, and the visible section does not change.
     */
    @Override
    public void onRequestFailed(String type, String msg) {
        hideLoading();
        showMessage(msg);
    }

    /**
     * Runs only after the presenter confirms the code was sent. It disables the button and starts
     * the 60-second countdown, whose onFinish re-enables it.
     */
    @Override
    public void onCodeSent(String msg) {
        hideLoading();
        showMessage(msg);
        sendCodeButton.setTextColor(Color.parseColor("#31A6D2"));
        sendCodeButton.setEnabled(false);
        countDownTimer.start();
    }

    /**
     * Clears both static fields so a later instance does not inherit this flow, stops the
     * presenter, and cancels the timer so its callbacks cannot touch released views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bindToken = null;
        flowStep = null;
        presenter.stop();
        countDownTimer.cancel();
    }

    /**
     * Draws the progress bar for step 1, 2 or 3. The current step's bubble is drawn large, and it
     * and the earlier bubbles use the selected background. Its label and the earlier labels get
     * the highlight colour, and the later ones stay grey. Any other number changes nothing but the
     * layout request at the end.
     */
    private  void showStep(int step) {
        int smallLength;
        int bigLength;
        // Bubble sizes depend on orientation: 18 and 23 dp in portrait, 13 and 16 dp in landscape.
        // These are converted to pixels for the current density.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            smallLength = DensityUtils.dip2px(activity,18.0F);
            bigLength = DensityUtils.dip2px(activity,23.0F);
        } else {
            smallLength = DensityUtils.dip2px(activity,13.0F);
            bigLength = DensityUtils.dip2px(activity,16.0F);
        }
        // Step one shows only the first in-progress connector. The two finished connectors stay
        // hidden.
        if (step == 1) {
            stepOneText.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_fw_as_process_select_bg",activity));
            ViewGroup.LayoutParams params1 = stepOneText.getLayoutParams();
            params1.height = bigLength;
            params1.width = bigLength;
            stepTwoText.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_fw_as_process_normal_bg",activity));
            ViewGroup.LayoutParams params2 = stepTwoText.getLayoutParams();
            params2.height = smallLength;
            params2.width = smallLength;
            stepThreeText.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_fw_as_process_normal_bg",activity));
            ViewGroup.LayoutParams params3 = stepThreeText.getLayoutParams();
            params3.height = smallLength;
            params3.width = smallLength;
            checkText.setTextColor(Color.parseColor("#D61318"));
            modifyText.setTextColor(Color.parseColor("#999999"));
            successText.setTextColor(Color.parseColor("#999999"));
            stepOneProcessLayout.setVisibility(View.VISIBLE);
            stepOneProcessView.setVisibility(View.GONE);
            stepTwoProcessLayout.setVisibility(View.GONE);
            stepTwoProcessView.setVisibility(View.GONE);
        } else if (step == 2) {
            stepOneText.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_fw_as_process_select_bg",activity));
            ViewGroup.LayoutParams params1 = stepOneText.getLayoutParams();
            params1.height = smallLength;
            params1.width = smallLength;
            stepTwoText.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_fw_as_process_select_bg",activity));
            ViewGroup.LayoutParams params2 = stepTwoText.getLayoutParams();
            params2.height = bigLength;
            params2.width = bigLength;
            stepThreeText.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_fw_as_process_normal_bg",activity));
            ViewGroup.LayoutParams params3 = stepThreeText.getLayoutParams();
            params3.height = smallLength;
            params3.width = smallLength;
            checkText.setTextColor(Color.parseColor("#D61318"));
            modifyText.setTextColor(Color.parseColor("#D61318"));
            successText.setTextColor(Color.parseColor("#999999"));
            stepOneProcessLayout.setVisibility(View.GONE);
            stepOneProcessView.setVisibility(View.VISIBLE);
            stepTwoProcessLayout.setVisibility(View.VISIBLE);
            stepTwoProcessView.setVisibility(View.GONE);
        } else if (step == 3) {
            stepOneText.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_fw_as_process_select_bg",activity));
            ViewGroup.LayoutParams params1 = stepOneText.getLayoutParams();
            params1.height = smallLength;
            params1.width = smallLength;
            stepTwoText.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_fw_as_process_select_bg",activity));
            ViewGroup.LayoutParams params2 = stepTwoText.getLayoutParams();
            params2.height = smallLength;
            params2.width = smallLength;
            stepThreeText.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_fw_as_process_select_bg",activity));
            ViewGroup.LayoutParams params3 = stepThreeText.getLayoutParams();
            params3.height = bigLength;
            params3.width = bigLength;
            checkText.setTextColor(Color.parseColor("#D61318"));
            modifyText.setTextColor(Color.parseColor("#D61318"));
            successText.setTextColor(Color.parseColor("#D61318"));
            stepOneProcessLayout.setVisibility(View.GONE);
            stepOneProcessView.setVisibility(View.VISIBLE);
            stepTwoProcessLayout.setVisibility(View.GONE);
            stepTwoProcessView.setVisibility(View.VISIBLE);
        }
        // The layout params were changed in place, and that alone does not trigger a new measure.
        // This request makes the new bubble sizes take effect.
        processLayout.requestLayout();
    }

}
