/*
 * Runs the real-name certification dialog shown during login. The entered name and ID number are
 * posted as a HyCertification event, and the reply arrives as a LoginCallback.Certification event
 * that either closes the dialog or shows an error toast. When the rename limit switch is on, the
 * failure count given to getInstance picks one of three pages: the plain form, the form with an
 * attempts notice, or a lockout page. The lockout page counts down a wait time that is stored per
 * user in Config under LastFailedTime_ plus the uid. A successful LoginFinished event closes this
 * dialog and the loading dialog.
 */
package com.dallevex.berry.login.view;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.EventBusUtil;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.globalconfig.GlobalConfigManager;
import com.dallevex.berry.login.LoginCallback;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.LoginInterface;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.framework.BaseDialogFragment;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.login.common.util.UiUtils;
import com.dallevex.berry.login.common.widgets.CommonTopBar;
import com.dallevex.berry.login.common.widgets.DialogHelper;
import com.dallevex.berry.login.loading.LoadingFragment;
import com.dallevex.berry.utils.ToastUtil;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.StringUtils;
import com.sydarel.bean.ResCertification;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.Subscribe;

public class LoginCertificationFragment extends BaseDialogFragment implements View.OnClickListener{

    /**
     * Used both to find the fragment in getInstance and to tag it in show.
     */
    public static final String TAG = "HY_SYSDK_LoginCertificationFragment";

    /**
     * Hard cap on characters in the name field, applied in initInputView.
     */
    private final static int MAX_CERTIFICATION_NAME_LENGTH = 50;

    private TextView mTvLoginCertificationSubmit;

    private TextView mBtnRealNameFailedHaveKnown;

    private EditText mEditCentificationName;
    private EditText mEditCentificationNumber;

    private CommonTopBar mCommonTopBar;
    /**
     * Failed certifications so far, taken from the arguments in onCreate or set directly by
     * getInstance. Zero, or the missing-argument default of -1, means no failures.
     */
    private int mCountCertificationFailed;

    /**
     * Set by show and cleared by dismiss, so repeated show calls do not add the dialog twice.
     */
    private boolean mShown = false;

    private CommonTopBar.TopBarListener mTopBarListener = new CommonTopBar.TopBarListener() {
        @Override
        public void onCloseClick() {
            dismiss();
        }

        @Override
        public void onBackClick() {
            // Back asks for confirmation instead of closing. Only the positive button closes the
            // dialog and posts a logout; the negative button does nothing here.
            new DialogHelper.Builder(getActivity())
                    .setTitle(BaseApplicationLike.application.getResources().getString(ResourceUtils.getStringId("hyberry_alert_title")))
                    .setMessage(BaseApplicationLike.application.getResources().getString(ResourceUtils.getStringId("hyberry_alert_return_login")))
                    .setNegativeButton(BaseApplicationLike.application.getResources().getString(ResourceUtils.getStringId("hyberry_alert_no")))
                    .setPositiveButton(BaseApplicationLike.application.getResources().getString(ResourceUtils.getStringId("hyberry_alert_yes")))
                    .setCancelable(true)
                    .setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE: // 取消
                            break;

                        case DialogInterface.BUTTON_POSITIVE: // 确定
                            dismiss();
                            LoginHelper.postLogoutEvent();
                            break;
                    }
                        }
                    })
                    .show();
        }

        @Override
        public void onTitleClick() {

        }
    };

    /**
     * Sends the entered name and number on the event bus together with the user id and the current
     * token, then hides the keyboard. The dialog stays open until onCertification sees a
     * successful reply.
     */
    private void certificationSubmit() {
        if (checkInput()) {
            EventBusUtil.post(new LoginInterface.HyCertification(
                    mEditCentificationName.getText().toString(),
                    mEditCentificationNumber.getText().toString(),
                    getUid(),
                    LoginHelper.getTokenType(),
                    LoginHelper.getToken2()));

            UiUtils.hideKeyboard(getActivity(), mEditCentificationName);
        }
    }

    /**
     * Checks only that both fields are non-empty and toasts a prompt for the first empty one; the
     * number's format is not checked here.
     */
    private boolean checkInput() {
        if (StringUtils.isEmpty(mEditCentificationName.getText().toString())) {
            ToastUtil.showToast(ResourceUtils.getStringId("hyberry_certification_tip_input_name"));
            return false;
        }

        if (StringUtils.isEmpty(mEditCentificationNumber.getText().toString())) {
            ToastUtil.showToast(ResourceUtils.getStringId("hyberry_certification_tip_input_card_number"));
            return false;
        }

        return true;
    }

    /**
     * Reuses the fragment registered under TAG. A new fragment gets the failure count as an
     * argument for onCreate. An existing one has both the field and the argument updated, and if
     * its view already exists, onViewCreated runs again so the page is rebuilt for the new count.
     */
    public static LoginCertificationFragment getInstance(FragmentManager manager, int countCertificationFailed) {
        LoginCertificationFragment fragment = (LoginCertificationFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LoginCertificationFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("countCertificationFailed", countCertificationFailed);
            fragment.setArguments(bundle);
        } else {
            fragment.mCountCertificationFailed = countCertificationFailed;
            if (fragment.getArguments() != null) {
                fragment.getArguments().putInt("countCertificationFailed", countCertificationFailed);
            }
            if (fragment.getView() != null) {
                fragment.onViewCreated(fragment.getView(), null);
            }
        }
        return fragment;
    }

    /**
     * Returns 0 when nothing is stored for this uid, which onViewCreated reads as a lockout that
     * has not started.
     */
    private long getLastFailedTimeFromPreferences(long uid) {
        return Config.getInstance(BaseApplicationLike.application).getLong(
                "LastFailedTime_" + uid, 0L);
    }

    /**
     * Falls back to the login time when userId is 0, so the submitted id and the stored lockout
     * key use that value instead of zero.
     */
    private long getUid(){
        long uid = Properties.userId.get();
        if(uid == 0){
            uid = Properties.loginTimeMs.get();
        }
        return uid;
    }
    /**
     * Switches to the form layout, hiding the lockout layout, and routes the submit button to
     * onClick.
     */
    private void initInputView() {
        findViewById(ResourceUtils.getViewId("layout_real_name_failed")).setVisibility(View.GONE);
        findViewById(ResourceUtils.getViewId("layout_real_name_continue")).setVisibility(View.VISIBLE);

        mEditCentificationName = (EditText) findViewById(ResourceUtils.getViewId("edit_certification_name"));
        mEditCentificationNumber = (EditText) findViewById(ResourceUtils.getViewId("edit_certification_number"));

        mTvLoginCertificationSubmit = (TextView) findViewById(ResourceUtils.getViewId("tv_login_certification_submit"));

        // setFilters replaces any filters set in the layout with this single length limit.
        mEditCentificationName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CERTIFICATION_NAME_LENGTH)});

        mTvLoginCertificationSubmit.setOnClickListener(this);
    }

    /**
     * 限制汉字不能超过 多少个 的筛选器
     */
    public InputFilter lengthResult(final int currentLength) {
        InputFilter lengthFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                int count = 0;
                int destCount = 0;
                int sourceCount = 0;
                int tempi = 0;

                // 拿到EditText中原始内容dest
                while (count <= currentLength && tempi < dest.length()) {
                    int temp = dest.charAt(tempi++);
                    if (temp <= 128) {
                        count += 1;
                    } else {
                        count += 2;
                    }
                }

                if (count > currentLength) {
                    // 刚好超出的是一个汉字
                    destCount = tempi - 1;
                    return dest.subSequence(0, destCount);
                } else {
                    tempi = 0;
                    // 看看接下来的内容
                    while (count <= currentLength && tempi < source.length()) {
                        int temp = source.charAt(tempi++);
                        // 英语单词，空格等
                        if (temp<128) {
                            count += 1;
                        } else { // 中文
                            count += 2;
                        }
                    }
                    // Source characters are kept while the weighted total stays within
                    // currentLength, counting one unit below 128 and two otherwise. With a budget
                    // of 4, a dest of two ASCII letters weighs 2. Two non-ASCII source characters
                    // reach 6 at the second one, so tempi is 2 and only the first is kept.
                    if (count > currentLength) {
                        sourceCount = tempi - 1;
                    } else {
                        sourceCount = tempi;
                    }
                    return source.subSequence(0, sourceCount);
                }
            }

        };
        return lengthFilter;
    }

    /**
     * Builds the lockout page. It hides close, shows the failed layout, binds the acknowledge
     * button and builds a message with the allowed failure count and the remaining wait, both in
     * orange. waitTime is in seconds and is shown in whole hours by integer division, so 5400
     * shows as 1.
     */
    private void initRealNameFailedOverLimit(int waitTime) {
        mCommonTopBar.setCloseVisible(false);

        findViewById(ResourceUtils.getViewId("layout_real_name_failed")).setVisibility(View.VISIBLE);
        findViewById(ResourceUtils.getViewId("layout_real_name_continue")).setVisibility(View.GONE);

        mBtnRealNameFailedHaveKnown = (TextView) findViewById(ResourceUtils.getViewId("btn_real_name_failed_have_known"));
        mBtnRealNameFailedHaveKnown.setOnClickListener(this);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int fontColor = getResources().getColor(ResourceUtils.getColorId("hyberry_orange"));
        int start, end;

        spannableStringBuilder.append(getString(ResourceUtils.getStringId("hyberry_login_certification_failed_tip5")));

        start = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(GlobalConfigManager.getInstance().getRenameFailureCount()));
        end = spannableStringBuilder.length();
        spannableStringBuilder.append(getString(ResourceUtils.getStringId("hyberry_login_certification_failed_tip6")));
        // The span runs one character past the number, so the first character of the following
        // text is colored too.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(fontColor), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(waitTime /60 /60));
        end = spannableStringBuilder.length();
        spannableStringBuilder.append(getString(ResourceUtils.getStringId("hyberry_login_certification_failed_tip7")));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(fontColor), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvRealNameFailedContext = (TextView) findViewById(ResourceUtils.getViewId("real_name_failed_context"));
        tvRealNameFailedContext.setText(spannableStringBuilder);
    }

    /**
     * Adds a notice under the form with three orange figures: the allowed failure count, the wait
     * in whole hours, and the attempts left. Attempts left is the allowed count minus
     * countCertificationFailed, so an allowed count of 3 with one failure shows 2, and passing 0
     * shows the full count.
     */
    private void initRealNameFailedTipsView(int countCertificationFailed) {
        mCommonTopBar.setCloseVisible(false);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int fontColor = getResources().getColor(ResourceUtils.getColorId("hyberry_orange"));
        int start, end;

        spannableStringBuilder.append(getString(ResourceUtils.getStringId("hyberry_login_certification_failed_tip1")));

        start = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(GlobalConfigManager.getInstance().getRenameFailureCount()));
        end = spannableStringBuilder.length();
        spannableStringBuilder.append(getString(ResourceUtils.getStringId("hyberry_login_certification_failed_tip2")));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(fontColor), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(GlobalConfigManager.getInstance().getRenameFailureWaitTime() /60 /60));
        end = spannableStringBuilder.length();
        spannableStringBuilder.append(getString(ResourceUtils.getStringId("hyberry_login_certification_failed_tip3")));
        // This span reaches two characters past the number rather than one.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(fontColor), start, end + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(GlobalConfigManager.getInstance().getRenameFailureCount() - countCertificationFailed));
        end = spannableStringBuilder.length();
        spannableStringBuilder.append(getString(ResourceUtils.getStringId("hyberry_login_certification_failed_tip4")));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(fontColor), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvRealNameFailedTips = (TextView) findViewById(ResourceUtils.getViewId("tv_real_name_failed_tips"));
        tvRealNameFailedTips.setText(spannableStringBuilder);
        tvRealNameFailedTips.setVisibility(View.VISIBLE);
        // The spacer view is hidden while the notice is visible.
        findViewById(ResourceUtils.getViewId("view_space")).setVisibility(View.GONE);
    }

    /**
     * Write errors are logged and swallowed, so the page still shows even if the lockout time was
     * not stored.
     */
    private void saveLastFailedTimeToPreferences(long uid, long time) {
        try {
            Config.getInstance(BaseApplicationLike.application).setLong(
                    "LastFailedTime_" + uid, time);
        } catch (Exception e) {
            MTPApi.LOGGER.error(BerryConfig.berryTag,e);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The flag is cleared only while the fragment is still added.
        if (isAdded() && mShown) {
            mShown = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCertification(LoginCallback.Certification event) {
        // Success needs a header whose ret is 0 and one of three status codes. Anything else,
        // including a null response, keeps the dialog open and toasts the header description or a
        // default message.
        if (event.rsp != null
                && event.rsp.getHeader() != null
                && event.rsp.getHeader().getRet() == 0
                &&("S0A".equals(event.rsp.getStatus()) || "S0S".equals(event.rsp.getStatus()) || "S0I".equals(event.rsp.getStatus()))) {
            ToastUtil.showLongToast("实名信息提交成功\n认证结果等待中，可直接进入游戏");

            dismiss();
        } else {
            String tip = "实名信息登记失败";
            if (event.rsp != null
                    && event.rsp.getHeader() != null
                    && !TextUtils.isEmpty(event.rsp.getHeader().getDescription())) {
                tip = event.rsp.getHeader().getDescription();
            }
            ToastUtil.showToast(tip);
        }
    }

    @Override
    public void onClick(View v) {
        // mBtnRealNameFailedHaveKnown stays null until initRealNameFailedOverLimit builds the
        // lockout page, so only then can this branch match.
        if (v.equals(mTvLoginCertificationSubmit)) {
            certificationSubmit();
        } else if (v.equals(mBtnRealNameFailedHaveKnown)) {
            EventBusUtil.post(new LoginInterface.HyCertificationOverLimit());
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Defaults to -1 when the argument is missing, which every later check treats like
            // zero failures.
            mCountCertificationFailed = bundle.getInt("countCertificationFailed", -1);
        }

        setStyle(STYLE_NORMAL, ResourceUtils.getStyleId("hyberry.Widget.Live.DialogFullscreen"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId("hyberry_fragment_login_certification"), container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFinished(LoginCallback.LoginFinished event) {
        // Any exception, such as from a null activity after the fragment is detached, is logged
        // and not rethrown.
        try {

            MTPApi.LOGGER.info(BerryConfig.loginTag, " LoginCertificationFragment LoginFinished" + event.success);
            if (event.success) {
                MTPApi.LOGGER.info(BerryConfig.loginTag, " LoginCertificationFragment dismiss ");
                dismiss();

                // Also dismisses the loading fragment obtained from this activity's manager.
                LoadingFragment.getInstance(getActivity().getFragmentManager()).dismiss();
            }
        } catch (Exception e) {
            MTPApi.LOGGER.error(BerryConfig.loginTag, " exception " + e.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Stretches the dialog window to full screen with a transparent background, so the layout
        // supplies all visible content.
        if (window != null) {
            window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCommonTopBar = (CommonTopBar) findViewById(ResourceUtils.getViewId("ctb_title_bar"));
        mCommonTopBar.setTopBarListener(mTopBarListener);

        // Close is hidden and back mode is on in every case; the lockout and tips builders hide
        // close again.
        mCommonTopBar.setCloseVisible(false);

        mCommonTopBar.setBackMode(true);

        mCommonTopBar.setTitle(getString(ResourceUtils.getStringId("hyberry_certification_title")));

        // Any earlier failure swaps the header message for the failed-certification tip, whether
        // or not the limit switch is on.
        if (mCountCertificationFailed > 0) {
            TextView tvCertificationFailed = (TextView) findViewById(ResourceUtils.getViewId("tv_message"));
            tvCertificationFailed.setText(ResourceUtils.getStringId("hyberry_login_certification_failed_tip"));
        }

        // With the limit switch off, the form is always shown and no lockout is tracked.
        if (!GlobalConfigManager.getInstance().isRenameLimitSwitchOn()) {
            initInputView();
        } else {
            if (mCountCertificationFailed <= 0) {
                initInputView();
            } else {
                // Each full round of failures triggers a lockout: with an allowed count of 3,
                // failures 3 and 6 give 0 here while 4 gives 1. The configured count must be
                // nonzero because it is the divisor.
                int countCertificationFailed = mCountCertificationFailed % GlobalConfigManager.getInstance().getRenameFailureCount();

                if (countCertificationFailed == 0) {
                    // The stored value encodes the lockout state: 0 means not started, a positive
                    // value is the start time in milliseconds, and -1 means the wait has already
                    // run out.
                    long lastFailedTime = getLastFailedTimeFromPreferences(getUid());

                    if (lastFailedTime < 0) {
                        initInputView();
                        initRealNameFailedTipsView(0);
                    } else if (lastFailedTime == 0) {
                        initRealNameFailedOverLimit(GlobalConfigManager.getInstance().getRenameFailureWaitTime());
                        // Starting a lockout shows the full wait and stamps the current time, so
                        // the countdown carries on the next time the dialog opens.
                        saveLastFailedTimeToPreferences(getUid(), System.currentTimeMillis());
                    } else {
                        // Elapsed whole seconds are subtracted from the configured wait, so that
                        // wait is in seconds. A wait of 7200 with 1800 elapsed leaves 5400, which
                        // shows as 1 hour.
                        int secondRemain = (int) ((System.currentTimeMillis() - lastFailedTime ) / 1000);

                        int waitTime = GlobalConfigManager.getInstance().getRenameFailureWaitTime() - secondRemain;

                        if (waitTime <= 0) {
                            initInputView();
                            initRealNameFailedTipsView(0);
                            // Once the wait runs out, the form returns with the tips and -1 is
                            // stored, so later opens with the same count skip the lockout.
                            saveLastFailedTimeToPreferences(getUid(), -1);
                        } else {
                            initRealNameFailedOverLimit(waitTime);
                        }
                    }
                } else {
                    initInputView();
                    initRealNameFailedTipsView(countCertificationFailed);
                    // A count that is not a multiple of the allowed count resets the stored time
                    // to 0, so the next full round starts a fresh lockout.
                    saveLastFailedTimeToPreferences(getUid(), 0);
                }
            }
        }
    }

    public void show(FragmentManager manager) {
        // Same guard as in dismiss: mShown is set before the asynchronous show so a second call is
        // ignored.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }
}
