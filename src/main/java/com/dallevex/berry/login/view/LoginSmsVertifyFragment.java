/*
 * Shows a full-screen dialog where the user confirms a login with an SMS code for the account
 * passed to show(). show() stores the account, prompt text and uid before the dialog is created,
 * and onViewCreated puts the prompt into the phone tip. Tapping the code button posts a
 * GetVerifyCode event and starts a one-second countdown in mReSendSmsTime, which drives the button
 * label. onGetVerifyCode then either cancels the countdown on failure or marks that a code was
 * requested. Login is posted only after that mark is set and the input is non-empty, and
 * onLoginFinished either closes the dialog or re-enables the login button.
 */
package com.dallevex.berry.login.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.berry.login.LoginCallback;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.LoginInterface;
import com.dallevex.berry.login.common.WebLauncher;
import com.dallevex.berry.login.common.framework.BaseDialogFragment;
import com.dallevex.berry.login.common.util.KeyboardUtils;
import com.dallevex.berry.login.common.util.RepeatingTask;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.login.common.widgets.CommonTopBar;
import com.dallevex.berry.utils.ToastUtil;
import com.dallevex.mtp.utils.StringUtils;
import com.sydarel.bean.ResLoginSessionSendSms;

import de.greenrobot.event.ThreadMode;

/**
 * @Description 登录短信验证
 */
public class LoginSmsVertifyFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Tag under which the dialog is added, and which getInstance uses to find an existing
     * instance.
     */
    public static final String TAG = "HY_SYSDK_LoginSmsVertifyFragment";
    private CommonTopBar mCtbTitleBar;
    private TextView mTvPhoneTip;
    private EditText mEditVerifyCode;
    private TextView mTvGetVerifyCode;
    private TextView mTvNotGetCode;
    private TextView mTvLogin;
    /**
     * Set by show() and cleared by dismiss(). Together with isAdded() it stops show() from adding
     * the dialog twice and keeps timer ticks away from the views once the dialog is hidden.
     */
    private boolean mShown = false;
    private String mAccount;
    private String mPromptContent;
    private long mUid;
    /**
     * -1 means no code has been requested yet, 61 down to 1 is a running countdown, and 0 means
     * the countdown has ended and a resend is allowed. Each of these cases maps to one branch of
     * updateGetVerifyCodeBtnText.
     */
    private int mReSendSmsTime = -1;//发送验证码，重新发送验证码的时间
    private RepeatingTask mSendSmsTimer = new RepeatingTask(); // 发送短信验证码定时器

    /**
     * Back and close behave the same: both close this dialog and return to the main login UI.
     */
    private CommonTopBar.TopBarListener mTopBarListener = new CommonTopBar.TopBarListener() {
        @Override
        public void onBackClick() {
            dismiss();
            LoginHelper.showLoginUi(getActivity());
        }

        @Override
        public void onCloseClick() {
            dismiss();
            LoginHelper.showLoginUi(getActivity());
        }

        @Override
        public void onTitleClick() {
        }
    };
    /**
     * True only after the server reports that a code was sent. It is reset to false each time the
     * view is created and is checked before a login request is allowed.
     */
    private boolean mIsGetVerifyCode;

    /**
     * Returns the instance already registered under TAG if there is one, otherwise a new one, so
     * callers reuse a dialog the manager still holds.
     */
    public static LoginSmsVertifyFragment getInstance(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        return fragment == null ? new LoginSmsVertifyFragment() : (LoginSmsVertifyFragment) fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getLayoutId("hyberry_fragment_login_sms_vertify"), container, false);
        // A fresh view starts without a requested code, so login stays blocked until
        // onGetVerifyCode succeeds again.
        mIsGetVerifyCode = false;
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        mCtbTitleBar = (CommonTopBar) findViewById(ResourceUtils.getViewId("ctb_title_bar"));
        mTvPhoneTip = (TextView) findViewById(ResourceUtils.getViewId("phone_tip"));
        mEditVerifyCode = (EditText) findViewById(ResourceUtils.getViewId("edit_verify_code"));
        mTvGetVerifyCode = (TextView) findViewById(ResourceUtils.getViewId("tv_get_verify_code"));
        mTvNotGetCode = (TextView) findViewById(ResourceUtils.getViewId("not_get_code"));
        mTvLogin = (TextView) findViewById(ResourceUtils.getViewId("tv_login"));

        mCtbTitleBar.setTitle("");
        mCtbTitleBar.setBackMode(false);
        mCtbTitleBar.setTopBarListener(mTopBarListener);

        mTvGetVerifyCode.setOnClickListener(this);
        mTvNotGetCode.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);

        // mPromptContent must already be set here, which show() does before adding the dialog. The
        // string resource is a format whose placeholder is filled with it.
        mTvPhoneTip.setText(String.format(BaseApplicationLike.application.getString(ResourceUtils.getStringId("hyberry_login_tips_vertify_phone")), mPromptContent));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Size and background are applied in onStart because the dialog window exists by then.
        // This makes the dialog fill the screen over a transparent background.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen dialog style has to be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, ResourceUtils.getStyleId("hyberry.Widget.Live.DialogFullscreen"));
    }

    /**
     * 验证码的合法性
     */
    private boolean checkInput() {
        // Only emptiness is checked, so any non-empty code is passed on to the login request.
        if (StringUtils.isNullOrEmpty(mEditVerifyCode.getText().toString())) {
            ToastUtil.showToast(ResourceUtils.getStringId("hyberry_input_verify_code"));
            return false;
        }

        return true;
    }

    /**
     * 请求验证码并开始重新发送倒计时
     */
    private void checkPhoneInput() {
        // Starting at 61, each one-second tick lowers the count by one until it reaches 0. The
        // tick that finds 0 stops the timer. The button is redrawn here and on every tick, so it
        // is disabled as soon as a request is sent.
        EventBusUtil.post(new LoginInterface.GetVerifyCode(mUid));
        mReSendSmsTime = 61;
        updateGetVerifyCodeBtnText();
        // A new timer is started on every tap. Because the button is disabled while counting, a
        // tap can only arrive when the count is 0 or -1.
        mSendSmsTimer.startRepeating(1000, new Runnable() {
            @Override
            public void run() {
                if (mReSendSmsTime == 0) {
                    mSendSmsTimer.stop();
                } else {
                    --mReSendSmsTime;
                }
                updateGetVerifyCodeBtnText();
            }
        });
    }


    public void show(FragmentManager fragmentManager, String account, String promptContent, long uid) {
        // Blocks a second show while the dialog is added or already marked shown; the arguments of
        // such a call are dropped.
        if (isAdded() || mShown) {
            return;
        }

        mShown = true;
        // These fields are stored before super.show so that onViewCreated and later events see
        // this account, prompt and uid.
        mAccount = account;
        mPromptContent = promptContent;
        mUid = uid;
        super.show(fragmentManager, TAG);
    }
    /**
     * 更新获取验证码按钮的显示文字
     */
    private void updateGetVerifyCodeBtnText() {
        // Timer ticks and events can arrive after the dialog is hidden. Returning here keeps them
        // from touching views or calling getActivity() while not attached.
        if (!isAdded() || !mShown) {
            return;
        }

        if (-1 == mReSendSmsTime) {
            mTvGetVerifyCode.setText(ResourceUtils.getStringId("hyberry_send_verify_code"));
            mTvGetVerifyCode.setEnabled(true);
            mTvGetVerifyCode.setTextColor(ContextCompat.getColor(getActivity(), ResourceUtils.getColorId("hyberry_color_333333")));
        } else if (mReSendSmsTime == 0) {
            mTvGetVerifyCode.setText(ResourceUtils.getStringId("hyberry_re_send_verify_code"));
            mTvGetVerifyCode.setEnabled(true);
            mTvGetVerifyCode.setTextColor(ContextCompat.getColor(getActivity(), ResourceUtils.getColorId("hyberry_color_333333")));
        } else {
            // For example, with mReSendSmsTime at 42 the label reads the resend text followed by
            // "(42)", greyed out and not clickable.
            mTvGetVerifyCode.setText(getString(ResourceUtils.getStringId("hyberry_re_send_verify_code")) + "(" + mReSendSmsTime + ")");
            mTvGetVerifyCode.setEnabled(false);
            mTvGetVerifyCode.setTextColor(ContextCompat.getColor(getActivity(), ResourceUtils.getColorId("hyberry_color_999999")));
        }
    }

    @Override
    public void dismiss() {
        // Dismissing while allowing state loss lets this run from event callbacks even after the
        // activity has saved its state.
        super.dismissAllowingStateLoss();
        // The flag reset and timer stop run only while the dialog is still added and shown, so a
        // second dismiss call does nothing more here.
        if (isAdded() && mShown) {
            mShown = false;
            //隐藏验证码时，定时器停止计时避免关闭后手机验证码还在倒计时
            mSendSmsTimer.stop();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the three clickable fields set up in
        // onViewCreated.
        if (view.equals(mTvNotGetCode)) {
            WebLauncher.showBindPhonePage(getActivity(), LoginHelper.appealUrl);
        } else if (view.equals(mTvGetVerifyCode)) {
            checkPhoneInput();
        } else if (view.equals(mTvLogin)) {
            // A login attempt needs a successful code request first; otherwise only a toast is
            // shown.
            if (!mIsGetVerifyCode) {
                ToastUtil.showToast("请获取验证码");
                return;
            }
            if (checkInput()) {
                KeyboardUtils.hideSoftInput(getActivity(), mEditVerifyCode);
                // Disabled so the request is not posted twice; onLoginFinished re-enables it on
                // failure.
                mTvLogin.setEnabled(false);
                // The entered code is passed in two argument positions, together with the stored
                // uid and account.
                EventBusUtil.post(new LoginInterface.Login(mUid,
                        mAccount,
                        mEditVerifyCode.getText().toString(),
                        8,
                        mEditVerifyCode.getText().toString()));
            }
        }
    }


    private TextWatcher mEditPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mIsGetVerifyCode = false;
        }
    };

    @de.greenrobot.event.Subscribe(threadMode = de.greenrobot.event.ThreadMode.MainThread)
    @SuppressWarnings("unused")
    public void onGetVerifyCode(LoginCallback.GetVerifyCode event) {
        // A null response, a null header or a non-zero ret all count as failure. The header
        // description is shown only when a header exists.
        if (null == event.rsp || null == event.rsp.getHeader() || 0 != event.rsp.getHeader().getRet()) {
            ToastUtil.showToast(null == event.rsp || null == event.rsp.getHeader() ? "获取验证码失败" : event.rsp.getHeader().getDescription());
            // Stopping the timer and resetting to -1 returns the button to its enabled send state,
            // so the user can request again at once.
            mSendSmsTimer.stop();
            mReSendSmsTime = -1;
            updateGetVerifyCodeBtnText();
        } else {
            ToastUtil.showToast("发送成功");
            // Unlocks the login path in onClick.
            mIsGetVerifyCode = true;
        }
    }

    @de.greenrobot.event.Subscribe(threadMode = de.greenrobot.event.ThreadMode.MainThread)
    @SuppressWarnings("unused")
    public void onLoginFinished(LoginCallback.LoginFinished event) {
        if (event.success) {
            dismiss();
            ToastUtil.showToast("登录成功");
        } else {
            // Undoes the disable done in onClick so the user can retry. An empty desc falls back
            // to a generic failure message.
            mTvLogin.setEnabled(true);
            ToastUtil.showToast(StringUtils.isNullOrEmpty(event.desc) ? "登录失败" : event.desc);
        }
    }
}
