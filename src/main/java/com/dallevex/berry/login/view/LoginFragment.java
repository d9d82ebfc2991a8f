/*
 * Runs a full-screen login dialog that swaps between an account/password panel, a phone
 * verification-code panel, a third-party authorization panel and a country-code list, with visitor
 * and QR-code entry points besides. mUIType picks the panel through updateUI and
 * showVisibleLayout. Clicks go through onClick, pass the privacy checkbox gate in cbRuleChecked,
 * and are posted as LoginInterface events via EventBusUtil. Results come back to the @Subscribe
 * methods, which dismiss the LoadingFragment and then either close the dialog or show a further
 * verification step. A pending extra step is kept in mStrategy and mUid so the next login() sends
 * a code with them, and onViewCreated must bind views in initView before initUIType and updateUI
 * touch them.
 */
package com.dallevex.berry.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.android.support.v7.widget.LinearLayoutManager;
import com.dallevex.android.support.v7.widget.RecyclerView;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.LoginCallback;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.LoginInterface;
import com.dallevex.berry.login.LoginModule;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.WebLauncher;
import com.dallevex.berry.login.common.framework.BaseDialogFragment;
import com.dallevex.berry.login.common.util.DensityUtil;
import com.dallevex.berry.login.common.util.RepeatingTask;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.login.common.util.UiUtils;
import com.dallevex.berry.login.common.widgets.CommonTopBar;
import com.dallevex.berry.login.loading.LoadingFragment;
import com.dallevex.berry.login.webview.jssdk.impl.jssdk.callhandler.Quit;
import com.dallevex.berry.utils.EmulatorChecker;
import com.dallevex.berry.utils.ToastUtil;
import com.dallevex.berry.utils.async.ArkModuleLocator;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.ByteUtils;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.mtp.utils.ThreadUtils;
import com.sydarel.bean.StrategyDetail;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.Subscribe;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 登录对话框
 */

public class LoginFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * TAG is also the fragment tag used by show and looked up by getInstance, so a FragmentManager
     * yields one instance under it.
     */
    private static final String TAG = "LoginFragment";
    /**
     * Bundle keys for the Message that onLoginNextVerifyImpl and sendPicCodeMessage hand to
     * NextVerifyHandler; onNextVerify reads them back.
     */
    private static final String STRATEGY_TYPE = "StrategyType";
    private static final String PICCODE_BITMAP = "PicCodeBitmap";
    /**
     * Argument key holding the requested type; initUIType reads it and falls back to TYPE_DEFAULT
     * when it is absent.
     */
    public static final String LOGIN_TYPE = "type";

    public static final int TYPE_DEFAULT = -1; // 默认状态 自动根据情况跳转
    /**
     * Passed in as an argument, this value does not become mUIType; initUIType maps it to
     * TYPE_UI_PHONE_VERIFY and records it in mIsFromSwitchAccount instead.
     */
    public static final int TYPE_UI_SWITCH_ACCOUNT = 5; // 切换账号专用状态

    public static final int TYPE_UI_PHONE_VERIFY = 6; // 关于验证码登录的状态

    /**
     * Internal mUIType values read by updateUI; together with the public types, each value from 1
     * to 6 names one panel setup.
     */
    private static final int TYPE_UI_canGoAuth_default = 1; // 默认状态下的界面
    private static final int TYPE_UI_canGoAuth_account = 2; // 可跳转虎牙，选择虎牙登录时的界面
    private static final int TYPE_UI_NotCanGoAuth = 3; // 不可跳转虎牙或者进入的是虎牙登入的界面
    private static final int TYPE_UI_LOGINBYYOWA = 4;  // 跳转游蛙登录


    /**
     * Tells cbRuleChecked which action to resume after the user accepts the privacy dialog.
     */
    private static final int loginByUserName = 0; //使用用户名登录
    private static final int loginByPhone = 1;    //使用我的手机登录
    private static final int loginByAuth = 2;     //使用虎牙认证登录
    private static final int loginByQrCode = 3;   //使用扫码登录

    private CommonTopBar mCtbTitleBar;
    private EditText mEditPhone;
    private ImageView mIvDelete;
    private ImageView mIvDelete2;
    private EditText mEditPassword;
    private TextView mTvLogin;
    private LinearLayout mVerifyLayout;
    private LinearLayout mPicCodeLayout;
    private LinearLayout mMobileCodeLayout;
    private LinearLayout mGuestLayout;
    private EditText mPicCode;
    private ImageView mImageCode;
    private EditText mMobileCode;
    private View mForgetPassword;
    private TextView mBtnHyLogin;
    private CheckBox mCbRule;
    private TextView mTvRule;
    private TextView mTvPrivacy;
    private ViewGroup mLayoutLoginThird;
    private ViewGroup mLayoutLoginAccount;
    private View mBtnAccountLogin1;
    private View mBtnAccountLogin2;
    private View mLoginLine2;
    private TextView mThirdLoginTipsTv;
    private TextView mQrCodeLogin;
    private TextView mQrCodeLoginAccount;

    /**
     * Account id taken from the last StrategyDetail; sent with the code in the four-argument login
     * and in RefreshLoginPic requests.
     */
    private long mUid;
    /**
     * Starts as 3, the TYPE_UI_NotCanGoAuth value, and stays so when initUIType gets a non-default
     * type it does not map.
     */
    private int mUIType = 3;
    /**
     * When true, every Login event built here gets loginType 5, the same number as
     * TYPE_UI_SWITCH_ACCOUNT.
     */
    private boolean mIsFromSwitchAccount = false;
    /**
     * 0 means no extra verification is pending; onLoginNextVerifyImpl sets it from the server
     * strategy and clearInfo resets it.
     */
    private long mStrategy = 0L;
    /**
     * Prefix put in front of the typed number; the default "086" is also what picking code "86" in
     * the area list yields.
     */
    private String mPhoneArea = "086";
    /**
     * Seconds left before the code can be resent; -1 means no countdown, and any value up to 0
     * leaves the resend button enabled in updateGetVerifyCodeLayout.
     */
    private int mReSendSmsTime = -1;

    /**
     * Delivers strategy messages to onNextVerify on the looper of the thread that created it,
     * since the no-argument Handler constructor is used.
     */
    private static class NextVerifyHandler extends Handler {
        /**
         * The weak reference lets a queued message arrive after the fragment is gone; it is then
         * dropped instead of keeping the fragment in memory.
         */
        private WeakReference<LoginFragment> fragmentRef;

        public NextVerifyHandler(LoginFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onNextVerify(msg.getData());
            }
        }
    }

    /**
     * Drives the one-second resend countdown started in onLoginMobileSendSms; dismiss stops it.
     */
    private RepeatingTask mSendSmsTimer = new RepeatingTask();
    /**
     * Set in show before the dialog is attached and cleared in dismiss, so a second show call in
     * between is ignored and timer ticks can tell whether to touch views.
     */
    private boolean mShown = false;
    private LinearLayout mLayoutPhoneArea;
    private TextView mBtnVerifyCodeLogin1;
    private TextView mBtnVerifyCodeLogin2;
    private LinearLayout mLayoutVerifyCodeLogin;
    private LinearLayout mPhoneAreaContainer;
    private TextView mPhonePrefix;
    private EditText mInputPhoneNum;
    private EditText mInputVerifyCode;
    private TextView mGetVerifyCode;
    private TextView mGetVerifyCodeAgain;
    private RelativeLayout mVerifyCodeContainer;
    private TextView mVerifyCodeLoginConfirm;
    private RecyclerView mPhoneAreaList;

    /**
     * Close always posts CloseLoginFragment before dismissing; back first steps between panels and
     * closes only as the last case.
     */
    private CommonTopBar.TopBarListener mTopBarListener = new CommonTopBar.TopBarListener() {
        @Override
        public void onTitleClick() {

        }

        @Override
        public void onCloseClick() {
            EventBusUtil.post(new LoginInterface.CloseLoginFragment());
            dismiss();
        }

        @Override
        public void onBackClick() {
            // From the account or phone panel, back returns to the authorization panel while
            // LoginModule.canGoAuth still allows it.
            if ((TYPE_UI_canGoAuth_account == mUIType || TYPE_UI_PHONE_VERIFY == mUIType) && LoginModule.canGoAuth(getActivity())) {
                mUIType = TYPE_UI_canGoAuth_default;
                updateUI(mUIType);
            } else if (mUIType == TYPE_UI_SWITCH_ACCOUNT) {
                dismiss();
            } else if (mUIType == TYPE_UI_PHONE_VERIFY) {
                mUIType = TYPE_UI_NotCanGoAuth;
                updateUI(mUIType);
            } else {
                EventBusUtil.post(new LoginInterface.CloseLoginFragment());
                dismiss();
            }
        }
    };


    /**
     * Returns true when the agreement box is already ticked; otherwise shows PrivacyAgreeDialog
     * and returns false so the caller stops. Accepting ticks the box and reruns the action chosen
     * by loginType directly, so loginByUserName goes straight to login() and skips the input
     * checks the caller already passed.
     */
    private boolean cbRuleChecked(int loginType) {
        if (!mCbRule.isChecked()) {
            SpannableString spannableString = LoginHelper.buildPrivacySpannable(new LoginHelper.onPrivacyClickListener() {
                @Override
                public void onPrivacyPolicyClick() {
                    goPrivacy();
                }

                @Override
                public void onUserAgreementClick() {
                    goRule();
                }
            });
            // The lambda runs when the dialog confirms; it captures loginType from this call, so
            // each dialog resumes exactly the action that opened it.
            PrivacyAgreeDialog privacyAgreeDialog = new PrivacyAgreeDialog(getActivity(), spannableString, () -> {
                mCbRule.setChecked(true);
                if (loginType == loginByUserName) {
                    login();
                } else if (loginType == loginByPhone) {
                    loginWithVerifyCode();
                } else if (loginType == loginByAuth) {
                    realHuyaAuth(false);
                } else if (loginType == loginByQrCode) {
                    loginByQrCode();
                }
            });
            privacyAgreeDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Shows the clear icon while the account field has text, and when it becomes empty hides it
     * and drops any pending verification through clearInfo.
     */
    private TextWatcher mEditPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                if (s.toString().length() > 0) {
                    mIvDelete.setVisibility(View.VISIBLE);
                } else {
                    clearInfo();
                }
            } else {
                clearInfo();
            }
        }
    };

    /**
     * Every change to the password clears the pending verification step through clearInfo, so an
     * edited password is sent as a plain login again; afterTextChanged only toggles the password
     * clear icon.
     */
    private TextWatcher mEditPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            clearInfo();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                if (s.toString().length() > 0) {
                    mIvDelete2.setVisibility(View.VISIBLE);
                } else {
                    mIvDelete2.setVisibility(View.GONE);
                }
            } else {
                mIvDelete2.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Hides the account clear icon and the code panel and resets mStrategy to 0, which makes
     * login() send plain credentials.
     */
    private void clearInfo() {
        mIvDelete.setVisibility(View.GONE);
        mVerifyLayout.setVisibility(View.GONE);
        mStrategy = 0;
    }

    public static LoginFragment getInstance(FragmentManager manager) {
        return getInstance(manager, TYPE_DEFAULT);
    }

    /**
     * Reuses the instance already registered under TAG; the type argument is only stored when a
     * new fragment is built, so an existing one keeps its first type.
     */
    public static LoginFragment getInstance(FragmentManager manager, int type) {
        LoginFragment loginFragment = (LoginFragment) manager.findFragmentByTag(TAG);
        if (loginFragment == null) {
            loginFragment = new LoginFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(LOGIN_TYPE, type);
            loginFragment.setArguments(bundle);
        }
        return loginFragment;
    }

    /**
     * The mShown flag covers the gap before isAdded turns true, so two quick calls add the dialog
     * only once.
     */
    public void show(FragmentManager manager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    /**
     * Dismisses with state loss allowed so it still works after the state is saved; while still
     * added and shown it resets mShown and stops the SMS countdown.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        if (isAdded() && mShown) {
            mShown = false;
            mSendSmsTimer.stop();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen style is found by name through ResourceUtils, as are every layout, view,
        // string and drawable in this class.
        setStyle(STYLE_NORMAL,
                ResourceUtils.getStyleId("hyberry.Widget.Live.DialogFullscreen"));
    }

    /**
     * Back is forwarded to the host Activity instead of closing the dialog, and only while that
     * Activity is not finishing.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity hostActivity = getActivity();
        return new Dialog(hostActivity, getTheme()) {
            @Override
            public void onBackPressed() {
                MTPApi.LOGGER.info(BerryConfig.loginTag, "onBackPressed");
                if (hostActivity != null && (!hostActivity.isFinishing())) {
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "activity onBackPressed");
                    hostActivity.onBackPressed();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the returned view itself.
        return inflater.inflate(ResourceUtils.getLayoutId("unionsdk_fragment_login"),
                container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * initView must run first so the fields exist before initUIType picks the panel and updateUI
     * shows it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initUIType();
        updateUI(mUIType);
    }

    /**
     * An explicit TYPE_UI_PHONE_VERIFY or TYPE_UI_SWITCH_ACCOUNT both open the phone panel;
     * TYPE_DEFAULT picks the account panel on an emulator or when canGoAuth is false, and the
     * authorization panel otherwise.
     */
    private void initUIType() {
        int type = TYPE_DEFAULT;
        if (getArguments() != null) {
            type = getArguments().getInt(LOGIN_TYPE, TYPE_DEFAULT);
        }

        if (type != TYPE_DEFAULT) {
            if (type == TYPE_UI_PHONE_VERIFY) {
                mUIType = TYPE_UI_PHONE_VERIFY;
            } else if (type == TYPE_UI_SWITCH_ACCOUNT) {
                mUIType = TYPE_UI_PHONE_VERIFY;
            }
        } else {
            // The emulator check is tested before canGoAuth, so an emulator starts on the account
            // panel whatever canGoAuth says.
            if(EmulatorChecker.isEmulator()){
                mUIType = TYPE_UI_NotCanGoAuth;
            }else if (LoginModule.canGoAuth(getActivity())) {
                mUIType = TYPE_UI_canGoAuth_default;
            } else {
                mUIType = TYPE_UI_NotCanGoAuth;
            }
        }
        // Set on every path, so only an explicit TYPE_UI_SWITCH_ACCOUNT argument marks later Login
        // events with loginType 5.
        mIsFromSwitchAccount = type == TYPE_UI_SWITCH_ACCOUNT;
    }

    /**
     * Binds views by their resource names through ResourceUtils and wires this fragment as the
     * click listener for the buttons; onClick then tells them apart by identity.
     */
    private void initView() {
        mCtbTitleBar = (CommonTopBar) findViewById(ResourceUtils.getViewId("ctb_title_bar"));
        mEditPhone = (EditText) findViewById(ResourceUtils.getViewId("edit_phone"));
        mIvDelete = (ImageView) findViewById(ResourceUtils.getViewId("iv_delete"));
        mIvDelete2 = (ImageView) findViewById(ResourceUtils.getViewId("iv_delete2"));
        mEditPassword = (EditText) findViewById(ResourceUtils.getViewId("edit_password"));
        mTvLogin = (TextView) findViewById(ResourceUtils.getViewId("tv_login"));
        mVerifyLayout = ((LinearLayout) findViewById(ResourceUtils.getViewId("verify_layout")));
        mPicCodeLayout = ((LinearLayout) findViewById(ResourceUtils.getViewId("pic_code_layout")));
        mMobileCodeLayout = ((LinearLayout) findViewById(ResourceUtils.getViewId("mobile_code_layout")));
        mGuestLayout = ((LinearLayout) findViewById(ResourceUtils.getViewId("login_guest_layout")));
        mPicCode = ((EditText) findViewById(ResourceUtils.getViewId("pic_code")));
        mImageCode = ((ImageView) findViewById(ResourceUtils.getViewId("image_code")));
        mMobileCode = ((EditText) findViewById(ResourceUtils.getViewId("mobile_code")));
        mForgetPassword = findViewById(ResourceUtils.getViewId("forget_password"));
        mLayoutLoginThird = (ViewGroup) findViewById(ResourceUtils.getViewId("third_login_layout"));
        mLayoutLoginAccount = (ViewGroup) findViewById(ResourceUtils.getViewId("account_login_layout"));
        mBtnHyLogin = (TextView) findViewById(ResourceUtils.getViewId("ll_third_login"));
        mBtnAccountLogin1 = findViewById(ResourceUtils.getViewId("tv_account_login1"));
        mBtnAccountLogin2 = findViewById(ResourceUtils.getViewId("tv_account_login2"));
        // The code panel and both clear icons start hidden; the watchers and focus listeners show
        // them later.
        mVerifyLayout.setVisibility(View.GONE);
        mIvDelete.setVisibility(View.GONE);
        mIvDelete2.setVisibility(View.GONE);
        mThirdLoginTipsTv = (TextView) findViewById(ResourceUtils.getViewId("tv_huya_logo"));
        mCtbTitleBar.setTopBarListener(mTopBarListener);
        mBtnHyLogin.setOnClickListener(this);
        mBtnAccountLogin1.setOnClickListener(this);
        mBtnAccountLogin2.setOnClickListener(this);
        mEditPhone.addTextChangedListener(mEditPhoneWatcher);
        mEditPassword.addTextChangedListener(mEditPasswordWatcher);
        mIvDelete.setOnClickListener(this);
        mIvDelete2.setOnClickListener(this);
        mGuestLayout.setOnClickListener(this);

        // 初始化扫码登录
        mQrCodeLogin = (TextView) findViewById(ResourceUtils.getViewId("tv_qrcode_login"));
        mQrCodeLoginAccount = (TextView) findViewById(ResourceUtils.getViewId("tv_qrcode_login_account"));
        mQrCodeLogin.setOnClickListener(this);
        mQrCodeLoginAccount.setOnClickListener(this);
        // The QR-code entries and their divider lines are shown only on an emulator and hidden on
        // a device.
        if(EmulatorChecker.isEmulator()){
            mQrCodeLogin.setVisibility(View.VISIBLE);
            findViewById(ResourceUtils.getViewId("qrcode_view_line")).setVisibility(View.VISIBLE);
            mQrCodeLoginAccount.setVisibility(View.VISIBLE);
            findViewById(ResourceUtils.getViewId("qrcode_view_line_account")).setVisibility(View.VISIBLE);
        }else {
            mQrCodeLogin.setVisibility(View.GONE);
            findViewById(ResourceUtils.getViewId("qrcode_view_line")).setVisibility(View.GONE);
            mQrCodeLoginAccount.setVisibility(View.GONE);
            findViewById(ResourceUtils.getViewId("qrcode_view_line_account")).setVisibility(View.GONE);
        }


        //登录
        mTvLogin.setOnClickListener(this);
        mForgetPassword.setOnClickListener(this);
        mImageCode.setOnClickListener(this);

        // Losing focus hides the clear icon; gaining focus shows it only when the field already
        // holds text.
        mEditPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mIvDelete.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(mEditPhone.getText())) {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        mEditPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mIvDelete2.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(mEditPassword.getText())) {
                    mIvDelete2.setVisibility(View.VISIBLE);
                }
            }
        });

        //用户协议
        mCbRule = ((CheckBox) findViewById(ResourceUtils.getViewId("cb_rule")));
        mTvRule = (TextView) findViewById(ResourceUtils.getViewId("tv_register_rule"));
        mTvRule.setOnClickListener(this);
        mTvPrivacy = (TextView) findViewById(ResourceUtils.getViewId("tv_register_privacy"));
        mTvPrivacy.setOnClickListener(this);
        //手机号快捷登录
        inflateVerifyCodeLoginLayout();

    }

    /**
     * Binds the phone-code panel and the country-code list; picking a country shows it as "+code"
     * and turns it into the dial prefix kept in mPhoneArea.
     */
    private void inflateVerifyCodeLoginLayout() {
        mBtnVerifyCodeLogin1 = (TextView) findViewById(ResourceUtils.getViewId("tv_verify_code_login1"));
        mBtnVerifyCodeLogin2 = (TextView) findViewById(ResourceUtils.getViewId("tv_verify_code_login2"));
        mLayoutVerifyCodeLogin = (LinearLayout) findViewById(ResourceUtils.getViewId("ll_verify_code_login_layout"));
        mPhoneAreaContainer = (LinearLayout) findViewById(ResourceUtils.getViewId("ll_phone_prefix_click_area"));
        mPhonePrefix = (TextView) findViewById(ResourceUtils.getViewId("tv_phone_prefix"));
        mInputPhoneNum = (EditText) findViewById(ResourceUtils.getViewId("edit_input_phone_number"));
        mInputVerifyCode = (EditText) findViewById(ResourceUtils.getViewId("edit_input_verify_code"));
        mGetVerifyCode = (TextView) findViewById(ResourceUtils.getViewId("tv_obtain_verify_code"));
        mGetVerifyCodeAgain = (TextView) findViewById(ResourceUtils.getViewId("tv_obtain_verify_code_again"));
        mVerifyCodeContainer = (RelativeLayout) findViewById(ResourceUtils.getViewId("rl_verify_code_container"));
        mVerifyCodeLoginConfirm = (TextView) findViewById(ResourceUtils.getViewId("tv_use_verify_code_login"));
        mLayoutPhoneArea = (LinearLayout) findViewById(ResourceUtils.getViewId("ll_phone_location_area"));
        mPhoneAreaList = (RecyclerView) findViewById(ResourceUtils.getViewId("rc_phone_area_list"));
        mBtnVerifyCodeLogin1.setOnClickListener(this);
        mBtnVerifyCodeLogin2.setOnClickListener(this);
        mGetVerifyCodeAgain.setOnClickListener(this);
        mGetVerifyCode.setOnClickListener(this);
        mVerifyCodeLoginConfirm.setOnClickListener(this);
        mPhoneAreaContainer.setOnClickListener(this);
        mPhoneAreaList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getCountryCodeList returns a raw List that is handed straight to PhoneAreaListAdapter.
        List datas = LoginHelper.getCountryCodeList();
        PhoneAreaListAdapter adapter = new PhoneAreaListAdapter(datas, (name, code) -> {
            mPhonePrefix.setText(String.format("+%s", code));
            // Code "86" becomes "086" and any other gets "00" in front, so picking "1" stores
            // "001"; checkPhoneInput later sends "001" followed by the typed number.
            if (Objects.equals(code, "86")) {
                mPhoneArea = "0" + code;
            } else {
                mPhoneArea = "00" + code;
            }
            // Picking an entry closes the list and brings the phone-code panel back.
            showVisibleLayout(mLayoutVerifyCodeLogin);
        });
        mPhoneAreaList.setAdapter(adapter);
    }

    /**
     * Shows one panel per mUIType and sets the title bar to match; the two authorization types
     * also restyle mBtnHyLogin and its tip text and top drawable. The close button is hidden for
     * every type, including unknown ones.
     */
    private void updateUI(int uiType) {
        if (uiType == TYPE_UI_LOGINBYYOWA) {
            showVisibleLayout(mLayoutLoginThird);
            mCtbTitleBar.setLogoResource(true, ResourceUtils.getDrawableId("hyberry_yowa_logo"));
            mBtnHyLogin.setText(ResourceUtils.getStringId("hyberry_login_yowa"));
            mBtnHyLogin.setBackground(getResources().getDrawable(ResourceUtils.getDrawableId("hyberry_yowa_login_btn_bg")));
            if (mThirdLoginTipsTv != null) {
                mThirdLoginTipsTv.setText(ResourceUtils.getStringId("hyberry_find_yowa"));
                Drawable drawable = getResources().getDrawable(ResourceUtils.getDrawableId("hyberry_yowa_third_logo"));
                if (drawable != null) {
                    // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                    // minimum width and height first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                mThirdLoginTipsTv.setCompoundDrawables(null, drawable, null, null);
            }
        } else if (uiType == TYPE_UI_NotCanGoAuth) {
            showVisibleLayout(mLayoutLoginAccount);
            mCtbTitleBar.setLogoResource(true, ResourceUtils.getDrawableId("hyberry_huyagame_logo"));
        } else if (uiType == TYPE_UI_canGoAuth_default) {
            showVisibleLayout(mLayoutLoginThird);
            mCtbTitleBar.setLogoResource(true, ResourceUtils.getDrawableId("hyberry_huyagame_logo"));
            mBtnHyLogin.setText(ResourceUtils.getStringId("hyberry_login_huya"));
            mBtnHyLogin.setBackground(getResources().getDrawable(ResourceUtils.getDrawableId("hyberry_common_button_circle_bg")));
            if (mThirdLoginTipsTv != null) {
                mThirdLoginTipsTv.setText(ResourceUtils.getStringId("hyberry_login_huya"));
                Drawable drawable = getResources().getDrawable(ResourceUtils.getDrawableId("huya_third_logo"));
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                mThirdLoginTipsTv.setCompoundDrawables(null, drawable, null, null);
            }
        } else if (uiType == TYPE_UI_canGoAuth_account) {
            showVisibleLayout(mLayoutLoginAccount);
            mCtbTitleBar.setBackMode(false);
        } else if (uiType == TYPE_UI_SWITCH_ACCOUNT) {
            showVisibleLayout(mLayoutVerifyCodeLogin);
            mCtbTitleBar.setBackMode(false);
        } else if (uiType == TYPE_UI_PHONE_VERIFY) {
            showVisibleLayout(mLayoutVerifyCodeLogin);
            mCtbTitleBar.setBackMode(false);
        }
        mCtbTitleBar.setCloseVisible(false);
    }


    /**
     * Dispatches by comparing the clicked view with the stored fields; a wired view not listed
     * here does nothing on click.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(mIvDelete)) {
            // The account clear icon wipes the password too, so a new account never keeps the old
            // password.
            mEditPhone.getText().clear();
            mEditPassword.getText().clear();
        } else if (view.equals(mIvDelete2)) {
            mEditPassword.getText().clear();
        } else if (view.equals(mImageCode)) {
            // Asks for a new image code for mUid; the picture arrives in onRefreshPic.
            EventBusUtil.post(new LoginInterface.RefreshLoginPic(mUid));
        } else if (view.equals(mTvLogin)) {
            onLoginClick(view);
        } else if (view.equals(mForgetPassword)) {
            onForgetPasswordClick(view);
        } else if (view.equals(mBtnHyLogin)) {
            huyaAuth();
        } else if (view.equals(mBtnAccountLogin1) || view.equals(mBtnAccountLogin2)) {
            // Only these three panels switch to the account panel; from any other type the tap
            // changes nothing.
            if (mUIType == TYPE_UI_canGoAuth_default || mUIType == TYPE_UI_LOGINBYYOWA || mUIType == TYPE_UI_PHONE_VERIFY) {
                mUIType = TYPE_UI_canGoAuth_account;
                updateUI(mUIType);
            }
        } else if (view.equals(mTvRule)) {
            goRule();
        } else if (view.equals(mTvPrivacy)) {
            goPrivacy();
        } else if (view.equals(mBtnVerifyCodeLogin1) || view.equals(mBtnVerifyCodeLogin2)) {
            mUIType = TYPE_UI_PHONE_VERIFY;
            updateUI(mUIType);
        } else if (view.equals(mGetVerifyCodeAgain) || view.equals(mGetVerifyCode)) {
            // The first send and the resend go through the same input check.
            checkPhoneInput(getInputPhoneNum());
        } else if (view.equals(mVerifyCodeLoginConfirm)) {
            loginWithVerifyCode();
        } else if (view.equals(mPhoneAreaContainer)) {
            showVisibleLayout(mLayoutPhoneArea);
        } else if (view.equals(mQrCodeLogin) || view.equals(mQrCodeLoginAccount)) {
            //扫码登录
            onQrCodeClicked();
        } else if (view.equals(mGuestLayout)) {
            loginVisitor();
        }
    }

    /**
     * 游客登录: with the tourist account this device had before (none on the first visit), so the
     * same visitor comes back.
     */
    private void loginVisitor() {
        // Missing values are posted as empty strings, and the loading screen stays up until
        // onLoginVisitor handles the reply.
        Config config = Config.getInstance(BaseApplicationLike.application);
        EventBusUtil.post(new LoginInterface.LoginVisitor(config.getString("openId_Tourist", ""),
                config.getString("accessToken_Tourist", ""), config.getString("unionID_Tourist", "")));
        LoadingFragment.getInstance(getActivity().getFragmentManager()).show(getActivity().getFragmentManager());
    }

    /**
     * Empty input shows a toast; otherwise it posts SendPhoneSmsCode with mPhoneArea in front,
     * e.g. "086" and "12345" give "08612345". The reply arrives in onLoginMobileSendSms.
     */
    private void checkPhoneInput(String inputPhoneNum) {
        if (!TextUtils.isEmpty(inputPhoneNum)) {
            MTPApi.LOGGER.info(BerryConfig.loginTag, "checkPhoneInput user click ");
            String phone = mPhoneArea + inputPhoneNum;
            EventBusUtil.post(new LoginInterface.SendPhoneSmsCode(phone));
        } else {
            ToastUtil.showToast(ResourceUtils.getStringId("hyberry_input_phone"));
        }
    }

    /**
     * Makes the given panel visible and hides the other three; passing any view outside these four
     * hides all of them.
     */
    private void showVisibleLayout(View view) {
        mLayoutVerifyCodeLogin.setVisibility(view.equals(mLayoutVerifyCodeLogin) ? View.VISIBLE : View.GONE);
        mLayoutLoginThird.setVisibility(view.equals(mLayoutLoginThird) ? View.VISIBLE : View.GONE);
        mLayoutLoginAccount.setVisibility(view.equals(mLayoutLoginAccount) ? View.VISIBLE : View.GONE);
        mLayoutPhoneArea.setVisibility(view.equals(mLayoutPhoneArea) ? View.VISIBLE : View.GONE);
    }

    /**
     * The privacy gate comes first; if the box is unticked, the dialog's confirm callback starts
     * the authorization itself.
     */
    private void huyaAuth() {
        if (!cbRuleChecked(loginByAuth)) {
            return;
        }
        LoginModule loginModule = ArkModuleLocator.getModule(LoginModule.class);
        if (loginModule != null) {
            realHuyaAuth(false);
        }
    }

    /**
     * Marks the login type as "empower" on LoginModule, then passes the stored token and the
     * isAutoAuth flag to onHyAuth; nothing is called when the module is not found.
     */
    private void realHuyaAuth(boolean isAutoAuth) {
        LoginModule.mLoginType = "empower";
        LoginModule loginModule = ArkModuleLocator.getModule(LoginModule.class);
        if (loginModule != null) {
            MTPApi.LOGGER.info(BerryConfig.loginTag, "loginClientID: %s", Properties.token.get());
            loginModule.onHyAuth(getActivity(), Properties.token.get(), isAutoAuth);
        }
    }

    public void onForgetPasswordClick(View view) {
        MTPApi.LOGGER.error(BerryConfig.loginTag, "show forget psd ui");
        WebLauncher.showFindPasswordPage(getActivity());
    }


    private void goPrivacy() {
        WebLauncher.showPrivacyPolicy(getActivity());
    }

    private void goRule() {
        WebLauncher.showUserAgreement(getActivity());
    }

    /**
     * Draws text in black into an ARGB_8888 bitmap sized to fit: width is the measured text width
     * and height is descent minus ascent. With ascent -20 and descent 5 the bitmap is 25 pixels
     * high, and the baseline sits at leading minus ascent, 20 when leading is 0. The text must be
     * non-empty, since Bitmap.createBitmap needs a width above zero.
     */
    public Bitmap fromText(float fontSize, String text) {
        int width = 0, height = 0;
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.BLACK);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        width = (int) paint.measureText(text);
        height = fm.descent - fm.ascent;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, 0, fm.leading - fm.ascent, paint);
        canvas.save();
        return bitmap;
    }

    //登录
    public void onLoginClick(View view) {
        // Checks run in order and stop at the first failure: account, password, then the image
        // code when mStrategy is 4 or the SMS code when it is 16. Only after all pass does the
        // privacy gate run, and then login().
        String userName = mEditPhone.getText().toString();
        String password = mEditPassword.getText().toString();
        if (StringUtils.isNullOrEmpty(userName)) {
            ToastUtil.showToast("账号不能为空");
            return;
        } else if (StringUtils.isNullOrEmpty(password)) {
            ToastUtil.showToast("密码不能为空");
            return;
        } else if (mStrategy == 4 && StringUtils.isNullOrEmpty(mPicCode.getText().toString().trim())) {
            ToastUtil.showToast("请输入验证码");
            return;
        } else if (mStrategy == 16 && StringUtils.isNullOrEmpty(mMobileCode.getText().toString().trim())) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        if (!cbRuleChecked(loginByUserName)) {
            return;
        }
        login();
    }

    /**
     * Sets the login type to "scan" and opens the URL from getSimulatorQrcodeUrl through
     * openLoginPayPage.
     */
    private void loginByQrCode() {
        LoginModule.mLoginType = "scan";
        String url = LoginHelper.getSimulatorQrcodeUrl();
        WebLauncher.openLoginPayPage(url, 1);
    }

    /**
     * Phone and code are checked before the privacy gate so the dialog only appears for a complete
     * form; the code is checked trimmed but sent as typed.
     */
    private void loginWithVerifyCode() {
        if (TextUtils.isEmpty(getInputPhoneNum())) {
            ToastUtil.showToast(ResourceUtils.getStringId("hyberry_input_phone"));
            return;
        }
        if (TextUtils.isEmpty(getVerifyCode().trim())) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        if (!cbRuleChecked(loginByPhone)) {
            return;
        }
        String inputPhoneNum = getInputPhoneNum();
        String verifyCode = getVerifyCode();
        LoginModule.mLoginType = "verification_code";
        // The account sent is the dial prefix plus the number, so "086" and "12345" give
        // "08612345".
        LoginInterface.Login login = new LoginInterface.Login(mPhoneArea + inputPhoneNum, verifyCode);
        if (mIsFromSwitchAccount) {
            login.loginType = 5;
        }
        EventBusUtil.post(login);
    }

    private String getVerifyCode() {
        return mInputVerifyCode.getText().toString();
    }

    private String getInputPhoneNum() {
        return mInputPhoneNum.getText().toString();
    }

    /**
     * Sends the current account and password, adding the typed code and mUid only when mStrategy
     * is 4 or 16, and then shows the LoadingFragment until a result callback dismisses it.
     */
    private void login() {
        String userName = getInputUserName();
        String password = getInputPassword();
        LoginModule.mLoginType = "password";
        // With a pending strategy, only 4 and 16 send a code, and any other value (such as 64)
        // resends plain credentials.
        if (mStrategy != 0) {
            if (mStrategy == 4) {
                String picCode = mPicCode.getText().toString().trim();
                login(userName, password, mStrategy, picCode);
            } else if (mStrategy == 16) {
                String mobileCode = mMobileCode.getText().toString().trim();
                login(userName, password, mStrategy, mobileCode);
            } else {
                login(userName, password);
            }
        } else {
            login(userName, password);
        }
        LoadingFragment.getInstance(getActivity().getFragmentManager()).show(getActivity().getFragmentManager());
    }

    /**
     * Lower-cased with Locale.CHINA so the result does not depend on the device locale.
     */
    private String getInputUserName() {
        return mEditPhone.getText().toString().toLowerCase(Locale.CHINA);
    }

    private String getInputPassword() {
        return mEditPassword.getText().toString();
    }

    /**
     * Plain credentials with no strategy; the third constructor argument is passed as null.
     */
    private void login(String userName, String password) {
        LoginInterface.Login login = new LoginInterface.Login(userName, password, null);
        if (mIsFromSwitchAccount) {
            login.loginType = 5;
        }
        EventBusUtil.post(login);
    }

    /**
     * Sends the account together with mUid, the strategy number and the code the user typed for
     * it.
     */
    private void login(String userName, String password, long strategy, String verifyCode) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "n=%s, strategy=%s, verifyCode=%s", userName, strategy, verifyCode);
        LoginInterface.Login login = new LoginInterface.Login(mUid, userName, password, strategy, verifyCode);
        if (mIsFromSwitchAccount) {
            login.loginType = 5;
        }
        EventBusUtil.post(login);
    }

    /**
     * Any auth result closes both the loading screen and this dialog; an exception while
     * dismissing the loading screen, such as getActivity returning null, is swallowed so dismiss
     * still runs.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAuthResult(LoginCallback.AuthResult result) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "auth closeLoginFragment");
        try {
            LoadingFragment.getInstance(getActivity().getFragmentManager()).dismiss();
        } catch (Exception e) {

        }
        dismiss();
    }

    /**
     * Same as onAuthResult, but the keyboard is hidden from the account field before closing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCheckAppGameIdentity(LoginCallback.GotoCertification gotoCertification) {
        try {
            LoadingFragment.getInstance(getActivity().getFragmentManager()).dismiss();
        } catch (Exception e) {

        }
        UiUtils.hideKeyboard(getActivity(), mEditPhone);
        dismiss();
    }

    /**
     * Registered without a thread mode; strategies 4 and 16 reach the views only through
     * nextVerifyHandler.
     */
    @Subscribe
    public void onLoginNextVerify(LoginCallback.LoginNextVerify event) {
        MTPApi.LOGGER.error(BerryConfig.loginTag, "login fragment: onLoginNextVerify:" + event.uid);
        onLoginNextVerifyImpl(event.nextVerifies);
    }

    /**
     * The privacy gate runs first; if the dialog is needed, its confirm callback calls
     * loginByQrCode itself.
     */
    private void onQrCodeClicked() {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "onQrCodeClicked");
        if (!cbRuleChecked(loginByQrCode)) {
            return;
        }
        loginByQrCode();

    }

    /**
     * Uses only the first StrategyDetail; a null or empty list changes nothing. It stores strategy
     * and uid, then 4 decodes the image code and 16 asks for the SMS field, both via
     * nextVerifyHandler; 8 opens LoginSmsVertifyFragment, resets mStrategy and closes this dialog;
     * 64 opens the decoded URL in a web view. Any other value is stored but shows nothing.
     */
    private void onLoginNextVerifyImpl(List<StrategyDetail> list) {
        if (list != null && list.size() > 0) {
            StrategyDetail detail = list.get(0);
            mStrategy = detail.getStrategy();
            mUid = detail.getUid();
            if (mStrategy == 4) {
                String data = detail.getData();
                sendPicCodeMessage(data);
            } else if (mStrategy == 16) {
                Message message = new Message();
                Bundle data2 = new Bundle();
                data2.putInt(STRATEGY_TYPE, 16);
                message.setData(data2);
                nextVerifyHandler.sendMessage(message);
            } else if (mStrategy == 8) {
                String content = detail.getPromptContent();
                showLoginSmsVertifyFragment(content);
                mStrategy = 0;
                dismiss();
            } else if (mStrategy == 64) {
                // 验证，二维码验证等
                String data = detail.getData();
                // The data goes through ByteUtils.decode and is read as UTF-8 to get the page URL.
                // mStrategy stays 64, so when onWebQuit later calls login() it takes the
                // plain-credentials branch.
                byte[] dataByte = ByteUtils.decode(data);
                String url = new String(dataByte, Charset.forName("UTF-8"));
                WebLauncher.openWebView(getActivity(), "验证", url, false);
            }
        }
    }


    /**
     * Created during field initialization, so its looper is that of the thread constructing the
     * fragment.
     */
    private NextVerifyHandler nextVerifyHandler = new NextVerifyHandler(LoginFragment.this);

    /**
     * Base64-decodes the image bytes here and ships them in the Bundle under PICCODE_BITMAP with
     * type 4; onNextVerify turns them into a Bitmap.
     */
    private void sendPicCodeMessage(String data) {
        byte[] bitmap = android.util.Base64.decode(data, android.util.Base64.DEFAULT);
        Message message = new Message();
        Bundle data2 = new Bundle();
        data2.putInt(STRATEGY_TYPE, 4);
        data2.putByteArray(PICCODE_BITMAP, bitmap);
        message.setData(data2);
        nextVerifyHandler.sendMessage(message);
    }

    /**
     * Passes the lower-cased account, the strategy's prompt content and mUid to the SMS verify
     * fragment.
     */
    private void showLoginSmsVertifyFragment(String phonePat) {
        LoginSmsVertifyFragment.getInstance(getActivity().getFragmentManager())
                .show(getActivity().getFragmentManager(), getInputUserName(), phonePat, mUid);
    }

    /**
     * A missing response or header, or a non-zero ret, leaves the old image in place. Otherwise
     * the Base64 picture replaces it, and a decoding error is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshPic(LoginCallback.RefreshPic refreshPic) {
        if (refreshPic.rsp == null || refreshPic.rsp.getHeader() == null ||
                refreshPic.rsp.getHeader().getRet() != 0) {
        } else {
            try {
                byte[] bytes = android.util.Base64.decode(refreshPic.rsp.getPic(), android.util.Base64.DEFAULT);
                if (bytes != null) {
                    mImageCode.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                }
            } catch (Exception e) {
                // 无效的
                e.printStackTrace();
            }
        }
    }

    /**
     * A null response leaves the loading screen up. Otherwise it is dismissed, and the dialog
     * closes only when both the union id and the access token came back non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginVisitor(LoginCallback.LoginVisitor visitor) {
        if (visitor.rsp == null) {
            return;
        }
        try {
            LoadingFragment.getInstance(getActivity().getFragmentManager()).dismiss();
        } catch (Exception e) {

        }

        if (TextUtils.isEmpty(visitor.rsp.getUnionId()) ||
                TextUtils.isEmpty(visitor.rsp.getAccessToken())) {
            return;
        }
        dismiss();
    }

    /**
     * Success hides the keyboard, closes the dialog and shows a toast; failure re-enables the
     * login button and shows the server description, or a default text when it is empty.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFinished(LoginCallback.LoginFinished event) {
        try {
            LoadingFragment.getInstance(getActivity().getFragmentManager()).dismiss();
        } catch (Exception e) {

        }

        if (event.success) {
            UiUtils.hideKeyboard(getActivity(), mEditPhone);
            dismiss();
            ToastUtil.showToast("登录成功");
        } else {
            mTvLogin.setEnabled(true);
            String desc = "登录失败";
            if (!StringUtils.isNullOrEmpty(event.desc)) {
                desc = event.desc;
            }
            LoginHelper.showMessage(getActivity(), desc);
        }
    }

    // 收到验证请求
    public void onNextVerify(Bundle bundle) {
        // Runs on nextVerifyHandler. Type 4 shows the image-code row with the decoded picture and
        // focuses its emptied input; 16 shows the SMS-code row instead. Both push the guest layout
        // down by 26 dp; any other type leaves its margin as is and only re-applies the params.
        int strategyType = bundle.getInt(STRATEGY_TYPE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGuestLayout.getLayoutParams();
        if (strategyType == 4) {
            mVerifyLayout.setVisibility(View.VISIBLE);
            mPicCode.setText("");
            mPicCode.requestFocus();
            mPicCodeLayout.setVisibility(View.VISIBLE);
            mMobileCodeLayout.setVisibility(View.GONE);
            byte[] bitmapByte = bundle.getByteArray(PICCODE_BITMAP);
            if (bitmapByte != null) {
                mImageCode.setImageBitmap(BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length));
            }
            // DensityUtil.dip2px converts 26 dp into pixels for this screen, and the result is cut
            // to an int.
            int strategy_type_cutoff = (int) DensityUtil.dip2px(26);
            layoutParams.topMargin = strategy_type_cutoff;
        } else if (strategyType == 16) {
            mVerifyLayout.setVisibility(View.VISIBLE);
            mPicCodeLayout.setVisibility(View.GONE);
            mMobileCodeLayout.setVisibility(View.VISIBLE);
            mMobileCode.setText("");
            mMobileCode.requestFocus();
            int strategy_type_cutoff = (int) DensityUtil.dip2px(26);
            layoutParams.topMargin = strategy_type_cutoff;
        }
        mGuestLayout.setLayoutParams(layoutParams);
    }

    /**
     * When the verification web page quits, the login is sent again with whatever mStrategy now
     * holds.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWebQuit(Quit.QuicWebEvent event) {
        login();
    }

    public boolean isShow() {
        return mShown;
    }


    /**
     * 全屏透明背景
     */
    @Override
    public void onStart() {
        // -1 is MATCH_PARENT for both width and height, and colour 0 has zero alpha.
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * A reply with ret 0 shows the code input and confirm button, hides the first send button and
     * starts a countdown from 61. Any other reply stops the countdown and either starts the extra
     * verification from its strategy list or toasts its header description, with a default text
     * when response or header is missing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginMobileSendSms(LoginCallback.LoginMobileSendSms event) {
        if (event.rsp != null && event.rsp.getHeader() != null && event.rsp.getHeader().getRet() == 0) {
            MTPApi.LOGGER.info(BerryConfig.loginTag, "loginMobileSendSms result success");
            ToastUtil.showToast("发送成功");
            mVerifyCodeContainer.setVisibility(View.VISIBLE);
            mVerifyCodeLoginConfirm.setVisibility(View.VISIBLE);
            mGetVerifyCode.setVisibility(View.GONE);
            // Each tick lowers the count before refreshing, so the label starts at 60; the tick
            // that reaches 0 re-enables the button and the next one stops the timer.
            mReSendSmsTime = 61;
            mSendSmsTimer.startRepeating(1000, new Runnable() {
                @Override
                public void run() {
                    if (mReSendSmsTime == 0) {
                        mSendSmsTimer.stop();
                    } else {
                        mReSendSmsTime = mReSendSmsTime - 1;
                    }
                    // The timer callback may run off the main thread, so the view update is posted
                    // to it.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            updateGetVerifyCodeLayout();
                        }
                    });
                }
            });
        } else {
            mSendSmsTimer.stop();
            // -1 means no countdown, so the refresh re-enables the resend button at once.
            mReSendSmsTime = -1;
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    updateGetVerifyCodeLayout();
                }
            });
            if (event.rsp != null && event.rsp.getLoginStrategy() != null) {
                MTPApi.LOGGER.info(BerryConfig.loginTag, "loginMobileSendSms need verify");
                onLoginNextVerifyImpl(event.rsp.getLoginStrategy());
            } else {
                // Falls back to the default message only when the response or header is missing; a
                // header with an empty description is toasted as it is.
                String error = event.rsp != null && event.rsp.getHeader() != null ? event.rsp.getHeader().getDescription() : "获取验证码失败";
                MTPApi.LOGGER.info(BerryConfig.loginTag, "loginMobileSendSms result error:%s", error);
                ToastUtil.showToast(error);
            }
        }
    }


    /**
     * Ticks can arrive after the dialog is gone, so nothing is touched unless the fragment is
     * added and shown. At 0 or below the button is enabled in dark text; above 0, say 45, it reads
     * the resend text plus "(45)" in grey and is disabled.
     */
    private void updateGetVerifyCodeLayout() {
        if (!isAdded() || !mShown) return;
        if (mReSendSmsTime <= 0) {
            mGetVerifyCodeAgain.setText(ResourceUtils.getStringId("hyberry_login_get_verify_code"));
            mGetVerifyCodeAgain.setTextColor(ContextCompat.getColor(getActivity(), ResourceUtils.getColorId("hyberry_color_333333")));
            mGetVerifyCodeAgain.setEnabled(true);
        } else {
            mGetVerifyCodeAgain.setText(getString(ResourceUtils.getStringId("hyberry_re_send_verify_code")) + "(" + mReSendSmsTime + ")");
            mGetVerifyCodeAgain.setTextColor(ContextCompat.getColor(getActivity(), ResourceUtils.getColorId("hyberry_color_999999")));
            mGetVerifyCodeAgain.setEnabled(false);
        }
    }

}
