/*
 * Shows a full-screen dialog where the user enters a phone number, an SMS code and a password,
 * either to register a new account or to upgrade a visitor account, as chosen by the register_type
 * argument. Clicks post request events on the event bus, and the @Subscribe callbacks on the main
 * thread receive the replies, show toasts, re-enable buttons and dismiss the dialog on success. A
 * countdown in mReSendSmsTime, stepped by mSendSmsTimer, gates the get-code button: -1 means idle,
 * 0 means a resend is allowed, and a positive value means waiting. mShown is set in show and
 * cleared in dismiss; it blocks a second show and stops button updates after dismissal. Views are
 * bound in onViewCreated, which the click and callback paths rely on.
 */
package com.dallevex.berry.login.view;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.LoginCallback;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.LoginInterface;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.WebLauncher;
import com.dallevex.berry.login.common.framework.BaseDialogFragment;
import com.dallevex.berry.login.common.util.KeyboardUtils;
import com.dallevex.berry.login.common.util.RepeatingTask;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.login.common.widgets.CommonTopBar;
import com.dallevex.berry.utils.ToastUtil;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.ByteUtils;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.StringUtils;
import com.sydarel.bean.ResRegisterSendSms;
import com.sydarel.bean.ResVisitorRegSendSMS;
import com.sydarel.bean.StrategyDetail;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.nio.charset.Charset;
import java.util.List;

/**
 * The fragment is its own click and checked-change listener, so onClick and onCheckedChanged tell
 * the source apart by comparing the incoming view with the bound fields.
 */
public class RegisterFragment extends BaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Serves both as the tag passed to the FragmentManager in show and as the key getInstance
     * looks up, so an instance already added under this tag is found and reused.
     */
    public static final String TAG = "HY_SYSDK_RegisterFragment";
    //获取注册验证码间隔时间
    private static final int RE_SEND_SMS_TIME = 61;
    /**
     * The password length bounds are inclusive in checkInput: 6 and 20 characters pass, while 5 or
     * 21 fail.
     */
    private static final int MIN_LEN = 6;
    private static final int MAX_LEN = 20;

    //顶部栏
    private CommonTopBar mCommonTopBar;
    //电话
    private EditText mEditRegisterPhone;
    //验证码
    private EditText mEditRregisterVerifyCode;
    //设置密码
    private EditText mEditRegisterSetPwd;
    //获取验证码
    private TextView mTvGetVerifyCode;
    //登录注册按钮
    private TextView mTvRegisterAndLogin;
    //密码显示开关
    private ImageView mIvShowPassword;
    //登录注册协议选择框
    private CheckBox mCbRule;
    //用户规则
    private TextView mTvRegisterRule;
    //隐私协议
    private TextView mTvRegisterPrivacy;

    /**
     * Set only in show and cleared only in dismiss, so it tracks whether this instance was shown
     * through show(FragmentManager).
     */
    private boolean mShown = false;
    //密码显示
    private boolean mIsShowPwd = false;
    //验证码重新获取倒计时,-1为未发送
    private int mReSendSmsTime = -1;

    // 发短信计时器
    private RepeatingTask mSendSmsTimer = new RepeatingTask();


    //注册类型,1为正常注册,2为游客升级
    public static final String REGISTER_TYPE = "register_type";
    //正常注册
    public static final int REGISTER_TYPE_NORMAL = 1;
    //2为游客升级
    public static final int REGISTER_TYPE_CERTIFICATION = 2;
    //注册类型
    private int mRegisterType;

    /**
     * The checks run in a fixed order: phone, code, password present, password rules, then the
     * agreement box. The first failure shows its own toast and returns false, so the user only
     * ever sees one message per click.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(mEditRegisterPhone.getText().toString())) {
            ToastUtil.showToast(ResourceUtils.getStringId("hyberry_input_phone"));
            return false;
        }
        if (StringUtils.isEmpty(mEditRregisterVerifyCode.getText().toString())) {
            ToastUtil.showToast(ResourceUtils.getStringId("hyberry_input_verify_code"));
            return false;
        }

        if (StringUtils.isEmpty(mEditRegisterSetPwd.getText().toString())) {
            ToastUtil.showToast(ResourceUtils.getStringId("hyberry_input_pwd"));
            return false;
        }
        // The password text is read three times. Any of the three conditions gives the same tip
        // toast: a 5-character password fails the length test before LoginHelper.isValidPassword
        // is ever called.
        if (mEditRegisterSetPwd.getText().toString().length() < MIN_LEN ||
                mEditRegisterSetPwd.getText().toString().length() > MAX_LEN ||
                !LoginHelper.isValidPassword(mEditRegisterSetPwd.getText().toString())
        ) {
            ToastUtil.showToast(ResourceUtils.getStringId("hyberry_input_pwd_tip"));
            return false;
        }
        // The agreement is checked last and uses the toast variant that also hides the keyboard.
        if (!mCbRule.isChecked()) {
            ToastUtil.showToastHidingKeyboard(RegisterFragment.this, ResourceUtils.getStringId("unionsdk_agree_rule"));
            return false;
        }
        return true;
    }

    /**
     * 获取短信校验码需要先检查电话号码的有效性
     */
    private void checkPhoneInput(String phone) {
        // Only emptiness is checked here, not the number's format. For an empty phone number,
        // nothing is posted and no countdown starts.
        if (!TextUtils.isEmpty(phone)) {
            MTPApi.LOGGER.info(BerryConfig.loginTag, "reqSms user click ");
            if (mRegisterType == REGISTER_TYPE_NORMAL) {
                EventBusUtil.post(new LoginInterface.SendRegSmsCode(phone));
            } else {
                // Any register type other than 1, including 0 when no arguments were set, takes
                // this visitor path, which prefixes "086" to the number.
                EventBusUtil.post(new LoginInterface.SendVisitorRegSms("086" + phone));
            }
            // The countdown starts at once, before any server reply. onRegisterSendSms or
            // onVisitorRegSendSMS set it back to -1 if sending fails.
            mReSendSmsTime = RE_SEND_SMS_TIME;
            mSendSmsTimer.startRepeating(1000, new Runnable() {
                @Override
                public void run() {
                    // Trace: starting at 61, each tick subtracts one, so after 61 ticks the value
                    // is 0 and the button offers a resend. The next tick sees 0 and stops the
                    // timer. Every tick refreshes the button through updateGetVerifyCodeBtnText.
                    if (mReSendSmsTime == 0) {
                        mSendSmsTimer.stop();
                    } else {
                        mReSendSmsTime -= 1;
                    }
                    updateGetVerifyCodeBtnText();
                }
            });
        } else {
            ToastUtil.showToast(ResourceUtils.getStringId("hyberry_input_phone"));
        }
    }

    /**
     * When a fragment already exists under TAG, it is returned with its earlier arguments and
     * registerType is ignored. Only a newly created fragment gets the type in its arguments
     * bundle.
     */
    public static RegisterFragment getInstance(FragmentManager fm, int registerType) {
        RegisterFragment registerFragment = (RegisterFragment) fm.findFragmentByTag(TAG);
        if (registerFragment == null) {
            registerFragment = new RegisterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(REGISTER_TYPE, registerType);
            registerFragment.setArguments(bundle);
        }
        return registerFragment;
    }


    /**
     * 进入用户协议
     */
    private void goRule() {
        WebLauncher.showUserAgreement(getActivity());
    }

    /**
     * 进入隐私政策
     */
    private void goPrivacy() {
        WebLauncher.showPrivacyPolicy(getActivity());
    }

    /**
     * 短信校验的下一步策略
     */
    private void onRegisterNextVerifyImpl(final List<StrategyDetail> strategies) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "reqSms deal with verify");
        // A null list or an empty list is only logged, and the user sees no further step.
        if (strategies == null) {
            MTPApi.LOGGER.info(BerryConfig.loginTag, "onRegisterNextVerifyImpl-->nextVerifies is null");
            return;
        }
        if (strategies.size() > 0) {
            // Only the first strategy is considered. Any others in the list are ignored.
            StrategyDetail detail = strategies.get(0);
            long strategyType = detail.getStrategy();
            MTPApi.LOGGER.info(BerryConfig.loginTag, "reqSms verify type:" + strategyType);
            // For any other strategy value, the only effect is the log line above.
            if (strategyType == 64L) { //H5验证
                // The strategy data is turned into bytes and then decoded as UTF-8 to give the
                // address that the web view opens.
                byte[] url = ByteUtils.toBytes(detail.getData());
                MTPApi.LOGGER.info(BerryConfig.loginTag, "reqSms verify jumpUrl:" + new String(url, Charset.forName("UTF-8")));
                WebLauncher.openWebView(getActivity(), "验证", new String(url, Charset.forName("UTF-8")), false);
            }
        } else {
            MTPApi.LOGGER.info(BerryConfig.loginTag, "onRegisterNextVerifyImpl-->nextVerifies.size is 0");
        }
    }

    /**
     * 注册并且登录
     */
    private void registerAndLogin() {
        // If validation fails, nothing else happens. Otherwise the keyboard is hidden for all
        // three fields and the button stays disabled until onLoginFinished enables it again, which
        // blocks duplicate submissions.
        if (checkInput()) {
            KeyboardUtils.hideSoftInput(getActivity(), mEditRegisterPhone);
            KeyboardUtils.hideSoftInput(getActivity(), mEditRregisterVerifyCode);
            KeyboardUtils.hideSoftInput(getActivity(), mEditRegisterSetPwd);
            mTvRegisterAndLogin.setEnabled(false);
            if (mRegisterType == REGISTER_TYPE_NORMAL) {
                LoginInterface.RegisterPhoneWithCode code = new LoginInterface.RegisterPhoneWithCode(mEditRegisterPhone.getText().toString(), mEditRregisterVerifyCode.getText().toString(), mEditRegisterSetPwd.getText().toString());
                MTPApi.LOGGER.info(BerryConfig.loginTag, "send: %s", code.toString());
                EventBusUtil.post(code);
            } else {
                // The visitor-upgrade request carries 0L, the app version and the channel id from
                // Properties, plus the three field values.
                LoginInterface.VisitorRegister register = new LoginInterface.VisitorRegister(0L, Properties.appVersion.get(), mEditRegisterPhone.getText().toString(), mEditRregisterVerifyCode.getText().toString(), mEditRegisterSetPwd.getText().toString(), Properties.channelId.get());
                MTPApi.LOGGER.info(BerryConfig.loginTag, "send: %s", register.toString());
                EventBusUtil.post(register);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // super.dismiss runs first. The timer is stopped and mShown cleared only when the fragment
        // is still added and was marked shown, so a second call changes nothing.
        if (!isAdded() || !mShown) {
            return;
        }
        mShown = false;
        mSendSmsTimer.stop();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The selected state mirrors the checked state, so anything drawn from the selected state
        // follows the box.
        if (buttonView.equals(mCbRule)) {
            mCbRule.setSelected(isChecked);
            mCbRule.setChecked(isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by identity against the views bound in onViewCreated. A view that
        // matches none of them is ignored.
        if (view.equals(mTvGetVerifyCode)) {
            checkPhoneInput(mEditRegisterPhone.getText().toString());
        } else if (view.equals(mIvShowPassword)) {
            showOrDismisspwd();
        } else if (view.equals(mTvRegisterRule)) {
            goRule();
        } else if (view.equals(mTvRegisterPrivacy)) {
            goPrivacy();
        } else if (view.equals(mTvRegisterAndLogin)) {
            registerAndLogin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen dialog style, looked up by name through ResourceUtils; onStart also
        // stretches the window.
        setStyle(STYLE_NORMAL, ResourceUtils.getStyleId("hyberry.Widget.Live.DialogFullscreen"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId("hyberry_fragment_register"), container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * 注册/账号升级通知
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFinished(LoginCallback.LoginFinished loginFinished) {
        // The button is re-enabled before the result is checked, so the user can retry after a
        // failure.
        mTvRegisterAndLogin.setEnabled(true);
        if (loginFinished.success) {
            if (mRegisterType == REGISTER_TYPE_NORMAL) {
                ToastUtil.showToast("注册成功");
            } else {
                ToastUtil.showToast("账号升级成功");
                // After a successful visitor upgrade, the stored app version, device id and
                // channel id are cleared, along with the three tourist entries in Config.
                Properties.appVersion.set("");
                Properties.deviceId.set("");
                Properties.channelId.set("");
                Config.getInstance(BaseApplicationLike.application).putString("openId_Tourist","");
                Config.getInstance(BaseApplicationLike.application).putString("accessToken_Tourist","");
                Config.getInstance(BaseApplicationLike.application).putString("unionID_Tourist","");
            }
            //关闭注册页
            dismiss();
        } else {
            // Falls back to the fixed failure text when the callback carries no description.
            String loginError = "登录失败";
            if (!StringUtils.isEmpty(loginFinished.desc)) {
                loginError = loginFinished.desc;
            }
            ToastUtil.showToast(loginError);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks skip this when the views are not bound. setFocusable(false) also turns
        // off focus in touch mode, so neither field can hold focus while the fragment is paused.
        if (mEditRegisterPhone != null && mEditRregisterVerifyCode != null) {
            mEditRegisterPhone.setFocusable(false);
            mEditRregisterVerifyCode.setFocusable(false);
        }
    }

    /**
     * 短信发送通知
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRegisterSendSms(LoginCallback.RegisterSendSms registerSendSms) {
        // Sending counts as a success only when the response and its header are present and ret is
        // 0. Anything else goes down the failure path.
        if (registerSendSms.rsp != null && registerSendSms.rsp.getHeader() != null && registerSendSms.rsp.getHeader().getRet() == 0) {
            MTPApi.LOGGER.info(BerryConfig.loginTag, "reqSms result success");
            ToastUtil.showToast("发送成功");
        } else {
            // On failure the countdown is set back to -1 and the button refreshed at once, so the
            // user can ask for a code again without waiting.
            mSendSmsTimer.stop();
            mReSendSmsTime = -1;
            updateGetVerifyCodeBtnText();
            String errorMsg = "获取验证码失败";
            // A response that carries a strategy list goes to the verify step instead of showing
            // the error toast.
            if (registerSendSms.rsp != null && registerSendSms.rsp.getLoginStrategy() != null) {
                MTPApi.LOGGER.info(BerryConfig.loginTag, "reqSms need verify");
                onRegisterNextVerifyImpl(registerSendSms.rsp.getLoginStrategy());
            } else {
                if (registerSendSms.rsp != null && registerSendSms.rsp.getHeader() != null) {
                    // The header description replaces the default text whenever a header is
                    // present.
                    errorMsg = registerSendSms.rsp.getHeader().getDescription();
                }
                MTPApi.LOGGER.info(BerryConfig.loginTag, "reqSms result error:%s", errorMsg);
                ToastUtil.showToast(errorMsg);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mEditRegisterPhone != null && mEditRregisterVerifyCode != null) {
            // Both flags are restored because the setFocusable(false) call in onPause cleared
            // focus in touch mode as well.
            mEditRegisterPhone.setFocusable(true);
            mEditRegisterPhone.setFocusableInTouchMode(true);
            mEditRregisterVerifyCode.setFocusable(true);
            mEditRregisterVerifyCode.setFocusableInTouchMode(true);
            // Focus goes to the phone field while it is empty, and otherwise to the code field.
            if (TextUtils.isEmpty(mEditRegisterPhone.getText())) {
                mEditRegisterPhone.requestFocus();
            } else {
                mEditRregisterVerifyCode.requestFocus();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog window fill the screen with a transparent background, so only the
        // inflated layout is visible.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCommonTopBar = (CommonTopBar) findViewById(ResourceUtils.getViewId("ctb_title_bar"));
        mEditRegisterPhone = (EditText) findViewById(ResourceUtils.getViewId("edit_register_phone"));
        mEditRegisterSetPwd = (EditText) findViewById(ResourceUtils.getViewId("edit_register_set_password"));
        mEditRregisterVerifyCode = (EditText) findViewById(ResourceUtils.getViewId("edit_register_verify_code"));
        mTvGetVerifyCode = (TextView) findViewById(ResourceUtils.getViewId("tv_register_get_verify_code"));
        mCbRule = (CheckBox) findViewById(ResourceUtils.getViewId("cb_rule"));
        mTvRegisterRule = (TextView) findViewById(ResourceUtils.getViewId("tv_register_rule"));
        mTvRegisterPrivacy = (TextView) findViewById(ResourceUtils.getViewId("tv_register_privacy"));
        mTvRegisterAndLogin = (TextView) findViewById(ResourceUtils.getViewId("tv_login_and_register"));
        mIvShowPassword = (ImageView) findViewById(ResourceUtils.getViewId("iv_register_show_password"));
        mCbRule.setSelected(false);
        if (getArguments() != null) {
            // A missing key falls back to normal registration. With no arguments at all,
            // mRegisterType stays 0, neither title branch runs, and the layout's default texts
            // remain.
            mRegisterType = getArguments().getInt(REGISTER_TYPE, REGISTER_TYPE_NORMAL);
            if (mRegisterType == REGISTER_TYPE_NORMAL) {
                mCommonTopBar.setTitle(getString(ResourceUtils.getStringId("hyberry_login_account_register")));
                mTvRegisterAndLogin.setText(getString(ResourceUtils.getStringId("hyberry_login_and_register")));
            } else if (mRegisterType == REGISTER_TYPE_CERTIFICATION) {
                mCommonTopBar.setTitle(getString(ResourceUtils.getStringId("hyberry_register_upgrade_account_title")));
                mTvRegisterAndLogin.setText(getString(ResourceUtils.getStringId("hyberry_register_and_upgrade")));
            }
        }
        // The top bar is set up without back mode and with the close button hidden;
        // mTopBarListener handles its events.
        mCommonTopBar.setBackMode(false);
        mCommonTopBar.setCloseVisible(false);
        mCommonTopBar.setTopBarListener(mTopBarListener);
        mTvGetVerifyCode.setOnClickListener(this);
        mIvShowPassword.setOnClickListener(this);
        mTvRegisterAndLogin.setOnClickListener(this);
        // The agreement box reports through onCheckedChanged, and the other controls report
        // through onClick.
        mCbRule.setOnCheckedChangeListener(this);
        mTvRegisterRule.setOnClickListener(this);
        mTvRegisterPrivacy.setOnClickListener(this);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVisitorRegSendSMS(LoginCallback.VisitorRegSendSMS registerSendSms) {

        // Unlike the normal SMS path, success here also re-enables the register button. A failure
        // here only shows a toast; no strategy list is checked.
        if (registerSendSms.rsp != null && registerSendSms.rsp.getHeader() != null && registerSendSms.rsp.getHeader().getRet() == 0) {
            mTvRegisterAndLogin.setEnabled(true);
            ToastUtil.showToast("发送成功");
        } else {
            String errorMsg = "获取验证码失败";
            if (registerSendSms.rsp != null && registerSendSms.rsp.getHeader() != null) {
                errorMsg = registerSendSms.rsp.getHeader().getDescription();
            }
            ToastUtil.showToast(errorMsg);
            // The failure path matches onRegisterSendSms: the timer is stopped and the button is
            // reset to its idle state.
            mSendSmsTimer.stop();
            mReSendSmsTime = -1;
            updateGetVerifyCodeBtnText();
        }
    }

    public void show(FragmentManager manager) {
        // Shows the dialog only when it is neither added nor already marked shown, so repeated
        // calls add it under TAG only once.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    /**
     * Looks up or creates the fragment in the same way as the two-argument getInstance.
     */
    public static RegisterFragment getInstance(FragmentManager fm, int registerType, boolean unused) {
        RegisterFragment registerFragment = (RegisterFragment) fm.findFragmentByTag(TAG);
        if (registerFragment == null) {
            registerFragment = new RegisterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(REGISTER_TYPE, registerType);
            registerFragment.setArguments(bundle);
        }
        return registerFragment;
    }

    /**
     * 显示密码与否
     */
    private void showOrDismisspwd() {
        // Flips the visibility flag. HideReturnsTransformationMethod shows the text in plain form,
        // and PasswordTransformationMethod masks it.
        mIsShowPwd = !mIsShowPwd;
        if (mIsShowPwd) {
            mEditRegisterSetPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEditRegisterSetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the caret back to the end of the text after the transformation is swapped.
        mEditRegisterSetPwd.setSelection(mEditRegisterSetPwd.getText().length());
        // The icon is chosen from the new flag so that it matches what the field now shows.
        mIvShowPassword.setImageResource(ResourceUtils.getDrawableId(mIsShowPwd ? "hyberry_icon_can_see" : "hyberry_icon_not_see"));

    }

    /**
     * Close only dismisses the dialog. Back first opens the login UI through LoginHelper and then
     * dismisses, so control returns to login.
     */
    private CommonTopBar.TopBarListener mTopBarListener = new CommonTopBar.TopBarListener() {
        @Override
        public void onCloseClick() {
            dismiss();
        }

        @Override
        public void onBackClick() {
            LoginHelper.showLoginUi(RegisterFragment.this.getActivity());
            dismiss();
        }

        @Override
        public void onTitleClick() {

        }
    };

    /**
     * 更新短信获取状态
     */
    private void updateGetVerifyCodeBtnText() {
        // Does nothing once the fragment is detached or dismissed, so timer ticks that arrive late
        // don't touch the views.
        if (!isAdded() || !mShown) {
            return;
        }
        // -1 shows the get-code text and 0 the resend text, both enabled in the darker colour. Any
        // positive value shows the wait text with the seconds left, for example "(42)", disabled
        // in the lighter colour.
        if (mReSendSmsTime == -1) {
            mTvGetVerifyCode.setText(ResourceUtils.getStringId("hyberry_login_get_verify_code"));
            mTvGetVerifyCode.setTextColor(ContextCompat.getColor(getActivity(), ResourceUtils.getColorId("hyberry_color_333333")));
            mTvGetVerifyCode.setEnabled(true);
        } else if (mReSendSmsTime == 0) {
            mTvGetVerifyCode.setText(ResourceUtils.getStringId("hyberry_resend_verify_code"));
            mTvGetVerifyCode.setTextColor(ContextCompat.getColor(getActivity(), ResourceUtils.getColorId("hyberry_color_333333")));
            mTvGetVerifyCode.setEnabled(true);
        } else {
            mTvGetVerifyCode.setText(getString(ResourceUtils.getStringId("hyberry_re_send_verify_code")) + "(" + mReSendSmsTime + ")");
            mTvGetVerifyCode.setTextColor(ContextCompat.getColor(getActivity(), ResourceUtils.getColorId("hyberry_color_999999")));
            mTvGetVerifyCode.setEnabled(false);
        }
    }

}
