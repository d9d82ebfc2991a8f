/*
 * Builds and drives the phone-number login page: the user either types an 11-digit number and
 * submits it for a verification code, or starts carrier one-click login through
 * PhoneNumberAuthHelper. Click handlers send work to a LoginPresenter, and the presenter reports
 * back through the LoginCallback2 methods. Those callbacks show toasts, record the phone in
 * LoginReportState, and move the LoginPageManager to the "authcode", "account", "platform_login"
 * or "rastar_login" page. One-click login is set up in initAuthHelper and started in
 * startOneClickLogin. Its token listener removes itself after each result, so every new attempt
 * must attach it again.
 */
package com.dalterio.module.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.config.NoticeConfig;
import com.dalterio.framework.config.UrlConstants;
import com.dalterio.framework.log.LogUtils;
import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.framework.net.RequestSigner;
import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.dialog.BounceEnter.BounceTopEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.common.CommonWebActivity;
import com.dalterio.module.common.PrivacyDialog;
import com.dalterio.module.login.LoginDialog;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.LoginPageManager;
import com.dalterio.module.login.QuickLoginConfigurer;
import com.dalterio.module.login.contract.phone.LoginCallback2;
import com.dalterio.module.login.contract.phone.LoginPresenter;
import com.dalterio.module.account.presenter.PhoneLoginHandler;
import com.dalterio.module.login.ui.base.BasePage;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.msdk.manager.MsdkManager;
import com.dalterio.msdk.model.MUmengConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page with a fluent BasePage type; as LoginCallback2 it is the view side that the presenter calls
 * back with verify, failure and account-switch results.
 */
public class UserLoginView extends BasePage<UserLoginView> implements LoginCallback2 {

    /**
     * Static, so one value is shared by every instance; initView sets it back to false each time a
     * page is built, and the next-step button reads it to decide whether the privacy dialog must
     * be shown first.
     */
    public static boolean agreed;//是否已同意客户端隐私政策

    private EditText phoneInput;
    private ImageButton nameClearBtn;
    private Button nextButton;
    private ImageButton agreeButton;
    private TextView agreeLink;
    private TextView privacyPolicyLink;
    private TextView questionCommit;
    private LinearLayout platformLayout;
    private RelativeLayout oauthBtn;
    private RelativeLayout quickBtn;
    private RelativeLayout passportBtn;
    private ImageView platformBtn;
    private RelativeLayout layoutN3;
    private RelativeLayout layoutN2;
    private RelativeLayout accountRegBtn2;
    private RelativeLayout passportLoginBtn2;
    /**
     * Set in the constructor to a PhoneLoginHandler; several click handlers cast it back to
     * PhoneLoginHandler, so a presenter of another type passed to setPresenter would make those
     * casts throw.
     */
    private LoginPresenter presenter;
    /**
     * Trimmed text from the last next-step click; the verify callbacks compare it with
     * LoginReportState.reportPhone to choose between refreshing and replacing the code page.
     */
    private String phoneNumber;

    private RelativeLayout oneClickBtn;
    private RelativeLayout accountRegBtn;
    private RelativeLayout optionBtn;
    private ImageView helpButton;
    /**
     * Fallback login dialog shown when one-click fails; it is rebuilt on each failure, and a
     * delayed task later calls updateBackButton on whichever instance is current.
     */
    private LoginDialog tipDialog;

    /**
     * Filled only when the one-click listener gets its token-success code, and then passed to
     * loginWithPhone.
     */
    private String token; //登录的token
    /**
     * Created together with tokenListener in initAuthHelper; startOneClickLogin rebuilds both if
     * either is still null.
     */
    private PhoneNumberAuthHelper authHelper; //sdk实例
    private TokenResultListener tokenListener; //监听器

    private final String tag = "UserLoginView";

    /**
     * Minimum gap in milliseconds between two accepted one-click presses, checked in oneClickLogin
     * against lastClickTime.
     */
    private int clickInterval = 500;//防抖间隔，单位：毫秒
    /**
     * Time of the last accepted press only; rejected presses leave it unchanged, so a steady
     * stream of fast taps still gets through once per interval.
     */
    private long lastClickTime = 0L;
    /**
     * Starts empty and is filled from the "id" field of the help-info response; both help entry
     * points sign the help URL with whatever value it holds when tapped.
     */
    private String helpId = "";//帮助页面id

    /**
     * Bound to the main looper, so the delayed back-button updates on the fallback dialog run on
     * the UI thread even when the token listener is called from another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The handler is given this view as its callback; it has to be set here, before initView calls
     * presenter.onStart.
     */
    public UserLoginView(Activity activity, LoginPageManager pageManager) {
        super(activity, pageManager);
        this.setPresenter(new PhoneLoginHandler(this));
    }

    @Override
    protected View createView() {
        // Looks up every view by resource name instead of R ids, so a renamed layout id returns
        // null and fails later at its first use.
        View contentView = LayoutInflater.from(activity)
                .inflate(ResourceUtils.getLayoutId("rsdk_user_main_login_layout", activity), null);
        phoneInput = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_user_name_et", activity));
        nameClearBtn = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_name_clear_btn", activity));
        nextButton = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_next_btn", activity));
        agreeButton = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_ra_agree_ibtn", activity));
        agreeLink = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_ra_agree_btn", activity));
        privacyPolicyLink = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_ra_agree_privacy_policy_btn", activity));
        questionCommit = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_question_commit", activity));
        questionCommit.setEnabled(true);

        layoutN3 = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn_rl1_n3", activity));
        oneClickBtn = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn1_n3", activity));
        accountRegBtn = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn2_n3", activity));
        optionBtn = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn3_n3", activity));

        platformLayout = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn_rl1_platform", activity));
        oauthBtn = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_oauth_btn", activity));
        quickBtn = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_quick_btn", activity));
        passportBtn = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_rastar_btn", activity));

        platformBtn = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_platform_btn", activity));

        layoutN2 = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn_rl1_n2", activity));
        accountRegBtn2 = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn1_n2", activity));
        passportLoginBtn2 = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn2_n2", activity));

        helpButton = contentView.findViewById(ResourceUtils.getViewId("rsdk_user_need_help", activity));

        // 初始化一键登录
        if (AppMetaUtils.checkOneClickEnv(activity) && AppMetaUtils.checkOneClickConfig(activity) && !TextUtils.isEmpty(NoticeConfig.oneClickSecret)) {
            // One-click setup runs only when the environment and config checks pass and a secret
            // is configured; any Throwable is swallowed, so the page is still built without
            // one-click, and startOneClickLogin can try the setup again later.
            try {
                initAuthHelper(activity);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // The help button stays hidden until requestUserId gets a 200 response; requestUserId also
        // uses this hidden state as its signal to fetch.
        helpButton.setVisibility(View.GONE);
        nameClearBtn.setVisibility(View.GONE);
        phoneInput.getText().clear();
        // Raw input type only brings up a numeric keyboard; it does not stop other characters from
        // being pasted, which is why the next-step handler checks only the length.
        phoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        return contentView;
    }

    @Override
    protected void initView() {
        // Starts the presenter and then resets the shared agreement flag, so each freshly built
        // page starts unchecked.
        presenter.onStart();
        agreed = false;
        questionCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // If helpId has not been fetched yet, the URL is signed with the empty string.
                intent.putExtra("webUrl", RequestSigner.signUrl(activity, UrlConstants.helpUrl, helpId));
                intent.putExtra("web_type", "web_type_common");
                intent.setClass(activity, CommonWebActivity.class);
                activity.startActivity(intent);
            }
        });
        // Caps the field at 11 characters, matching the exact length the next-step handler
        // requires.
        DialogUtils.setMaxLengthAndHint(phoneInput, 11, activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_please_input_phone_num", activity)));
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    nameClearBtn.setVisibility(View.VISIBLE);
                } else {
                    nameClearBtn.setVisibility(View.GONE);
                }
            }
        });
        if (agreed) {
            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
        } else {
            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
        }
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shared flag and keeps the checkbox image in step with it; the click is
                // tracked before the state changes.
                EventTracker.trackEvent(activity, DeviceInfo2.getReportId(activity), "sdkDot", "sdkDot", "click_login_home_user_agreement", "", "", true, EventNames.PageEvents.descriptions.get("click_login_home_user_agreement"));
                if (agreed) {
                    agreed = false;
                    agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
                } else {
                    agreed = true;
                    agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
                }
            }
        });
        agreeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.openUrl(activity, UrlConstants.userAgreementUrl);
            }
        });
        privacyPolicyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.openUrl(activity, UrlConstants.privacyPolicyUrl);
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("webUrl", RequestSigner.signUrl(activity, UrlConstants.helpUrl, helpId));
                intent.putExtra("web_type", "web_type_common");
                intent.setClass(activity, CommonWebActivity.class);
                activity.startActivity(intent);
            }
        });

        nameClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.getText().clear();
                // Focusability is turned back on before requestFocus, so the field can take focus
                // again after clearing even if it had been made unfocusable.
                phoneInput.setFocusable(true);
                phoneInput.setFocusableInTouchMode(true);
                phoneInput.requestFocus();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent(activity, DeviceInfo2.getReportId(activity), "sdkDot", "sdkDot", "click_login_home_next_step", "", "", true, EventNames.PageEvents.descriptions.get("click_login_home_next_step"));
                // trim removes only leading and trailing whitespace, so an inner space still
                // counts toward the length check below.
                phoneNumber = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showTip(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_login_tips_nophone", activity)));
                    return;
                }
                // An empty value has already returned above; for example "1380013800" (10
                // characters) shows the incorrect-number tip, while "13800138000" (11) moves on.
                if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() != 11) {
                    showTip(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_login_tips_nocorrect", activity)));
                    return;
                }

                // Without agreement the keyboard is hidden and the privacy dialog is shown; the
                // phone is submitted only from the dialog's confirm path, and this click returns
                // without submitting.
                if (!agreed) {
                    KeyboardUtils.hideKeyboard(activity, nextButton);
                    EventTracker.trackEvent(activity, DeviceInfo2.getReportId(activity), "sdkDot", "sdkDot", "show_login_home_policy_index", "", "", true, EventNames.PageEvents.descriptions.get("show_login_home_policy_index"));
                    PrivacyDialog privacyDialog = new PrivacyDialog(activity, new PrivacyDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming counts as ticking the agreement box, so the flag and the
                            // image are both updated before other dialogs are closed and the saved
                            // number is submitted.
                            agreed = true;
                            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
                            hideAllDialogs();
                            presenter.submitPhone(phoneNumber);
                        }
                    }).setLoginTag("main_login_tag");
                    privacyDialog.setRegister(false).show();
                    return;
                }
                presenter.submitPhone(phoneNumber);
            }
        });

        // Picks one of three button rows: the platform row when QQ or WX is enabled, otherwise the
        // three-button row; the one-click flag check below can still override either choice.
        if (MUmengConfig.isShowQQ || MUmengConfig.isShowWX) {
            platformLayout.setVisibility(View.VISIBLE);
            layoutN3.setVisibility(View.GONE);
            layoutN2.setVisibility(View.GONE);
            platformBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackEvent(activity, DeviceInfo2.getReportId(activity), "sdkDot", "sdkDot", "click_login_home_more", "", "", true, EventNames.PageEvents.descriptions.get("click_login_home_more"));
                    UserLoginView.this.goToPlatformLogin(UserLoginView.this.activity, pageManager);
                }
            });
            oauthBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oneClickLogin();
                }
            });
            quickBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackEvent(activity, DeviceInfo2.getReportId(activity), "sdkDot", "sdkDot", "click_login_home_accountreg", "", "", true, EventNames.PageEvents.descriptions.get("click_login_home_accountreg"));
                    // checkLoginState is defined only on PhoneLoginHandler, so the presenter is
                    // cast; the null check covers only a cleared presenter, not one of another
                    // type.
                    if (presenter != null) {
                        ((PhoneLoginHandler) presenter).checkLoginState();
                    }
                }
            });
            passportBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserLoginView.this.goToPassportLogin(UserLoginView.this.activity, pageManager);
                }
            });
        } else {
            platformLayout.setVisibility(View.GONE);
            layoutN3.setVisibility(View.VISIBLE);
            layoutN2.setVisibility(View.GONE);
            oneClickBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oneClickLogin();
                }
            });
            accountRegBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackEvent(activity, DeviceInfo2.getReportId(activity), "sdkDot", "sdkDot", "click_login_home_accountreg", "", "", true, EventNames.PageEvents.descriptions.get("click_login_home_accountreg"));
                    if (presenter != null) {
                        ((PhoneLoginHandler) presenter).checkLoginState();
                    }
                }
            });
            optionBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UserLoginView.this.goToPassportLogin(UserLoginView.this.activity, pageManager);
                }
            });
        }
        // Runs after the branch above, so a flag of "0" always wins: both earlier rows are hidden
        // and the two-button row without one-click is shown instead.
        if (DeviceInfo2.getOneClickFlag(activity).equals("0")) {
            platformLayout.setVisibility(View.GONE);
            layoutN3.setVisibility(View.GONE);
            layoutN2.setVisibility(View.VISIBLE);
            accountRegBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackEvent(activity, DeviceInfo2.getReportId(activity), "sdkDot", "sdkDot", "click_login_home_accountreg", "", "", true, EventNames.PageEvents.descriptions.get("click_login_home_accountreg"));
                    if (presenter != null) {
                        ((PhoneLoginHandler) presenter).checkLoginState();
                    }
                }
            });
            passportLoginBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserLoginView.this.goToPassportLogin(UserLoginView.this.activity, pageManager);
                }
            });
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and reset by page builds, so when the page comes back unagreed the
        // checkbox image is set back to unchecked to match.
        if (!agreed) {
            if (agreeButton != null && activity != null) {
                agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
            }
        }
    }

    @Override
    public UserLoginView onDismiss() {
        // The presenter is torn down before the base class dismisses the page.
        presenter.onDestroy();
        return super.onDismiss();
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
    }

    @Override
    public void onFailed(int code, String msg) {
        // Shows only the message; the code is ignored and the page stays where it is.
        ToastUtils.showShort(activity, msg);
    }

    @Override
    public void onVerifySuccess(String msg) {

        // Marks the report state as a verify success for the current number, then replaces the
        // current page with the code-entry page.
        hideLoading();
        ToastUtils.showShort(activity, msg);

        // 设置上报事件
        LoginReportState.currentEvent = LoginReportState.verifySuccessEvent;
        LoginReportState.reportPhone = phoneNumber;

        pageManager.replacePage("authcode");
    }

    @Override
    public void onVerifyFailed(int code, String msg) {
        hideLoading();
        ToastUtils.showShort(activity, msg);

        // 设置上报事件
        LoginReportState.currentEvent = LoginReportState.verifyFailedEvent;
        // An empty stored phone, or the same phone as before, refreshes the existing code page; a
        // different number replaces it. For example, stored "13800138000" with a new "13900139000"
        // leads to replace.
        if (TextUtils.isEmpty(LoginReportState.reportPhone) || LoginReportState.reportPhone.equals(phoneNumber)) {
            LoginReportState.reportPhone = phoneNumber;
            pageManager.refreshPage("authcode");
        } else {
            LoginReportState.reportPhone = phoneNumber;
            pageManager.replacePage("authcode");
        }
    }

    @Override
    public void onVerifyError(int code, String msg) {
        // Unlike the failed case, an error leaves the report state and the page unchanged.
        hideLoading();
        ToastUtils.showShort(activity, msg);
    }

    @Override
    public void requestUserId(String userId) {

        // Fetches only while the help button is hidden, so once a 200 response has shown it, later
        // calls make no request; helpButton is read before any null check of its own.
        if ((activity != null) && (View.GONE == helpButton.getVisibility())) {
            EventTracker.fetchHelpInfo(activity, new HttpCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    // Any 200 response shows the help button, even with an empty body or a body
                    // that fails to parse; in those cases helpId keeps its old value.
                    if (200 == response.code) {

                        String body = response.body;
                        if (!TextUtils.isEmpty(body)) {
                            try {
                                JSONObject json = new JSONObject(body);
                                if (json.has("id")) {
                                    helpId = json.getString("id");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        helpButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
    }

    @Override
    public void switchToAccountLogin() {
        if (null != activity) {
            // The callback may arrive off the main thread, so the page change is posted to the UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goToAccountLogin(UserLoginView.this.activity, pageManager);
                }
            });
        }
    }

    /**
     * 一键登录
     */
    private void oneClickLogin() {
        // Debounce example: presses at 1000 ms and 1300 ms give a gap of 300 < 500, so the second
        // is dropped; a press at 1600 ms has a gap of 600 from the last accepted one and goes
        // through.
        if (System.currentTimeMillis() - lastClickTime < clickInterval) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        EventTracker.trackEvent(activity, DeviceInfo2.getReportId(activity), "sdkDot", "sdkDot", "click_login_home_oneclick", "", "", true, EventNames.PageEvents.descriptions.get("click_login_home_oneclick"));
        // Repeats the createView checks against the app context; if they fail, no SDK call is made
        // and a toast is shown instead.
        if (AppMetaUtils.checkOneClickEnv(MsdkManager.appContext) && AppMetaUtils.checkOneClickConfig(MsdkManager.appContext)
                && !TextUtils.isEmpty(NoticeConfig.oneClickSecret)) {
            try {
                startOneClickLogin((Activity) MsdkManager.appContext);
            } catch (Throwable t) {
                t.printStackTrace();
                // Any Throwable while starting one-click ends in the same toast as an unavailable
                // environment, so the user always gets feedback.
                if (null != MsdkManager.appContext && null != activity) {
                    ToastUtils.showShort(MsdkManager.appContext,
                            activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_oauthlogin_toast_tips", activity)));
                }
            }
        } else {
            ToastUtils.showShort(MsdkManager.appContext,
                    activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_oauthlogin_toast_tips", activity)));
        }
    }

    /**
     * 跳转到平台登录页面
     */
    private void goToPlatformLogin(Activity activity, LoginPageManager pageManager) {
        // Moves to the platform login page.
        pageManager.replacePage("platform_login");
    }

    /**
     * 跳转到通行证登录
     */
    private void goToPassportLogin(Activity activity, LoginPageManager pageManager) {
        // Tracks the click before replacing this page with the passport login page.
        EventTracker.trackEvent(activity, DeviceInfo2.getReportId(activity), "sdkDot", "sdkDot", "click_login_home_rastar_account", "", "", true, EventNames.PageEvents.descriptions.get("click_login_home_rastar_account"));
        pageManager.replacePage("rastar_login");
    }

    /**
     * 跳转到账号登录
     */
    private void goToAccountLogin(Activity activity, LoginPageManager pageManager) {
        // Called through switchToAccountLogin, which has already moved it onto the UI thread.
        pageManager.replacePage("account");
    }

    /**
     * 初始化一键登录SDK
     */
    private void initAuthHelper(Activity targetActivity) {
        // A single listener handles every SDK result; each branch that ends the flow also quits
        // the auth page and detaches the listener, which is why startOneClickLogin attaches it
        // again each time.
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                // The page manager's listener is dismissed on any success callback, before the
                // result code is even parsed.
                if (UserLoginView.this.pageManager.getListener() != null && UserLoginView.this.pageManager.getListener().isShowing()) {
                    UserLoginView.this.pageManager.getListener().dismiss();
                }
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // The code the listener logs as the auth page having opened is only tracked;
                    // it does not end the flow.
                    if ("600001".equals(tokenRet.getCode())) {
                        LogUtils.log(tag, "唤起授权页成功：" + s);
                        EventTracker.trackEvent(activity, DeviceInfo2.getReportId(activity), "sdkDot", "sdkDot", "success_login_home_takeano", "", "", true, EventNames.PageEvents.descriptions.get("success_login_home_takeano"));
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        LogUtils.log(tag, "获取token成功");
                        // The token is kept in a field because the login call below runs later on
                        // the UI thread.
                        token = tokenRet.getToken();

                        targetActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (presenter != null) {
                                    ((PhoneLoginHandler) presenter).loginWithPhone(token);
                                }
                            }
                        });

                        // Quitting and detaching happen right after the login task is posted, so
                        // the auth page can close before loginWithPhone runs.
                        authHelper.quitLoginPage();
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(final String s) {
                LogUtils.log(tag, "不支持认证：" + s);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // For this code the current host dialog is closed and the fallback LoginDialog
                    // is shown directly on the current thread; the early return skips the quit and
                    // detach at the end of the method, because they are done here.
                    if ("700001".equals(tokenRet.getCode())) {
                        if (UserLoginView.this.pageManager.getListener() != null) {
                            if (UserLoginView.this.pageManager.getListener().isShowing()) {
                                UserLoginView.this.pageManager.getListener().dismiss();
                            }
                            tipDialog = null;
                        }
                        tipDialog = new LoginDialog(targetActivity, "main_login", !LoginManager.getInstance().isSwitchFlag());
                        tipDialog.showAnim(new BounceTopEnter()).dismissAnim(new ZoomOutExit()).show();
                        // Delayed by 1 ms on the main handler, so updateBackButton runs after
                        // show() has returned.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    tipDialog.updateBackButton("main_login");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1);

                        authHelper.quitLoginPage();
                        authHelper.setAuthListener(null);

                        return;
                    }
                    // Every code other than the cancel code and the one handled above ends up
                    // here: a failure is tracked and shown as a toast, then the raw result is
                    // reported as a login event on the UI thread.
                    if (!"700000".equals(tokenRet.getCode())) {
                        targetActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventTracker.trackEvent(targetActivity, DeviceInfo2.getReportId(targetActivity), "sdkDot", "sdkDot", "fail_login_home_takeano", "", "", true, EventNames.PageEvents.descriptions.get("fail_login_home_takeano"));

                                ToastUtils.showShort(targetActivity,
                                        targetActivity.getResources().getString(ResourceUtils.getStringId("rsdk_user_oauthlogin_toast_tips", targetActivity)));

                                EventTracker.trackLoginEvent(targetActivity, DeviceInfo2.getReportId(targetActivity), "login", "oneClick",
                                        "login-oneClick-authorize",
                                        "respdata-platform-error",
                                        null, "", "", null, true, s);
                                // The fallback dialog is shown only when the host listener exists
                                // and is not showing; if there is no listener at all, no fallback
                                // dialog appears.
                                if (UserLoginView.this.pageManager.getListener() != null && !UserLoginView.this.pageManager.getListener().isShowing()) {
                                    tipDialog = null;
                                    tipDialog = new LoginDialog(targetActivity, "main_login", !LoginManager.getInstance().isSwitchFlag());
                                    tipDialog.showAnim(new BounceTopEnter()).dismissAnim(new ZoomOutExit()).show();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                tipDialog.updateBackButton("main_login");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 1);
                                }
                            }
                        });
                    }

                    // The cancel code goes to exactly one callback: the switch-account callback
                    // when the switch flag is set, otherwise the normal login callback.
                    if ("700000".equals(tokenRet.getCode())) {
                        if (!LoginManager.getInstance().isSwitchFlag()) {
                            LoginManager.getInstance().getLoginCallback().onCancel("用户取消操作");
                        } else {
                            LoginManager.getInstance().getSwitchCallback().onCancel("用户取消操作");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Also reached after a parse exception, so the auth page is closed and the
                // listener detached even when the result cannot be read.
                authHelper.quitLoginPage();
                authHelper.setAuthListener(null);
            }
        };
        // Used only for tracking: each known UI control code is mapped to an analytics event, and
        // unknown codes are ignored.
        AuthUIControlClickListener uiClickListener = new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                LogUtils.log(tag, "OnUIControlClick:code=" + code + "+ json:" + jsonObj);
                switch (code) {
                    case "700001": {
                        EventTracker.trackEvent(targetActivity, DeviceInfo2.getReportId(targetActivity), "sdkDot", "sdkDot", "click_selectanother_loginmethod_new", "", "", true, EventNames.PageEvents.descriptions.get("click_selectanother_loginmethod_new"));
                        break;
                    }
                    case "700002": {
                        EventTracker.trackEvent(targetActivity, DeviceInfo2.getReportId(targetActivity), "sdkDot", "sdkDot", "click_button_localnumber_oneclick", "", "", true, EventNames.PageEvents.descriptions.get("click_button_localnumber_oneclick"));
                        break;
                    }
                    case "700003": {
                        try {
                            JSONObject jos = new JSONObject(jsonObj);
                            // The agreement event is tracked only when the checkbox becomes
                            // checked; a malformed payload is caught and nothing is tracked.
                            if (JsonUtils.getBoolean(jos, "isChecked")) {
                                EventTracker.trackEvent(targetActivity, DeviceInfo2.getReportId(targetActivity), "sdkDot", "sdkDot", "click_prefetch_pagenumber_user_agreement", "", "", true, EventNames.PageEvents.descriptions.get("click_prefetch_pagenumber_user_agreement"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case "700006": {
                        EventTracker.trackEvent(targetActivity, DeviceInfo2.getReportId(targetActivity), "sdkDot", "sdkDot", "show_prefetch_pagenumber_policy_index", "", "", true, EventNames.PageEvents.descriptions.get("show_prefetch_pagenumber_policy_index"));
                        break;
                    }
                    case "700008": {
                        EventTracker.trackEvent(targetActivity, DeviceInfo2.getReportId(targetActivity), "sdkDot", "sdkDot", "click_prefetch_pagenumber_policy_yes", "", "", true, EventNames.PageEvents.descriptions.get("click_prefetch_pagenumber_policy_yes"));
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };
        // The listener is given at creation, and the secret and UI click listener are set before
        // any token request is made.
        authHelper = PhoneNumberAuthHelper.getInstance(targetActivity, tokenListener);
        authHelper.getReporter().setLoggerEnable(false);
        authHelper.setAuthSDKInfo(NoticeConfig.oneClickSecret);
        authHelper.setUIClickListener(uiClickListener);
    }

    /**
     * 拉起授权页
     */
    private void startOneClickLogin(Activity targetActivity) {
        // Covers a failed or skipped setup in createView, so the first tap can still set up the
        // SDK.
        if (authHelper == null || tokenListener == null) {
            initAuthHelper(targetActivity);
        }
        // Attached again on every start, because each success or failure branch set the listener
        // to null.
        authHelper.setAuthListener(tokenListener);

        //开一键登录页面
        QuickLoginConfigurer configurer = new QuickLoginConfigurer(authHelper, activity);
        // The configurer is built with the page's activity field rather than targetActivity.
        configurer.configureLoginPage(); // 设置授权页
        // Landscape full-screen is kept only when the screen is not in portrait.
        if (ScreenUtils.isPortrait(targetActivity)) {
            authHelper.keepAuthPageLandscapeFullSreen(false);
        } else {
            authHelper.keepAuthPageLandscapeFullSreen(true);
        }
        authHelper.setAuthPageUseDayLight(false);
        authHelper.keepAllPageHideNavigationBar();
        // 扩大授权页复选框的可点击范围
        authHelper.expandAuthPageCheckedScope(true);
        // Requests the token with a 5000 timeout; the result comes back through tokenListener.
        authHelper.getLoginToken(targetActivity, 5000);
    }
}
