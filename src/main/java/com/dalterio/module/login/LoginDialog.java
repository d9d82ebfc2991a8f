/*
 * Hosts a chain of login and account-switch pages inside one dialog and decides which page the
 * back button, the back key and a cancel lead to. onCreateView builds a LoginPageManager over the
 * content layout and shows the start page. setUiBeforeShow then sizes the dialog, sets up the
 * notice bar and wires the listeners. Every listener keys its choice on pageManager.currentPage,
 * logs a tracking event through EventTracker and moves with refreshPage or replacePage. Both
 * isLoginMode and accountName change the rules for the "main_login" page. A cancel resets
 * LoginManager's flags and reports through either the login callback or the switch callback.
 */
package com.dalterio.module.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.data.DeviceInfo2;
import com.dalterio.framework.data.NoticeConfig;
import com.dalterio.framework.utils.DensityUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.bean.AccountInfo;
import com.dalterio.module.login.api.AccountStore;
import com.dalterio.module.login.ui.UserAgreementPage;

import java.util.ArrayList;

/**
 * 登录界面弹框
 */
public class LoginDialog extends BaseDialog<LoginDialog> {
    //界面管理
    private LoginPageManager pageManager;

    //内容View
    private View contentView;
    //内容视图--------------------------------
    private RelativeLayout noticeLayout;//通知父布局
    private RelativeLayout contentLayout;//父布局
    private TextView noticeText;//通知文字
    private ImageButton backButton;//返回按钮
    private ImageButton closeButton;//关闭按钮

    //用户名
    private String accountName = "";

    /**
     * 启动的页面
     */
    private String startPage;
    /**
     * 是否是 登录 流程
     */
    public boolean isLoginMode;

    /**
     * 登录弹框
     */
    public LoginDialog(Activity activity, String startPage, boolean isLoginMode) {
        super(activity, false, "login");
        // startPage is read only once, in onCreateView, to choose the first page.
        this.startPage = startPage;
        this.isLoginMode = isLoginMode;
    }

    /**
     * The dialog is closed first and the manager's pages are destroyed after it. This relies on
     * onCreateView having already created pageManager.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        pageManager.destroyAll();
    }

    /**
     * Inflates the layout by resource name and looks up every view that the later methods change.
     * It then creates the page manager and shows the first page.
     */
    @Override
    public View onCreateView() {
        contentView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayout("rsdk_user_main_layout", mContext), null);
        noticeLayout = contentView.findViewById(ResourceUtils.getId("rsdk_user_ml_notice_rl", mContext));
        contentLayout = contentView.findViewById(ResourceUtils.getId("rsdk_user_ml_content_rl", mContext));
        noticeText = contentView.findViewById(ResourceUtils.getId("rdsk_user_ml_notice_tv", mContext));
        backButton = contentView.findViewById(ResourceUtils.getId("rsdk_user_fpm_back_ibtn", mContext));
        closeButton = contentView.findViewById(ResourceUtils.getId("rsdk_user_fpm_close_ibtn", mContext));

        // pageManager is created only here, and setUiBeforeShow, dismiss and every listener read
        // it. The page manager calls back into this dialog through onPageChanged.
        pageManager = new LoginPageManager((Activity) mContext, this, contentLayout);
        pageManager.replacePage(startPage);
        return contentView;
    }


    /**
     * Runs after onCreateView, because it uses the buttons, noticeLayout and pageManager. It sizes
     * the dialog, sets the back button's first visibility, attaches all listeners and fills in the
     * notice bar.
     */
    @Override
    public void setUiBeforeShow() {
        boolean isPortrait = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            // The target width is a fixed dp size given as a fraction of the screen width. For
            // example, if dp2px returns 660 px on a 1080 px wide screen, the scale is about 0.611.
            // Landscape uses 345 dp instead.
            float scale = DensityUtils.dp2px(mContext, 330.0F) / (float) ScreenUtils.getScreenWidth(mContext);
            widthScale(scale);
        } else {
            float scale = DensityUtils.dp2px(mContext, 345.0F) / (float) ScreenUtils.getScreenWidth(mContext);
            widthScale(scale);
        }
        // Both buttons start visible, and the checks below only ever hide the back button.
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);

        // In login mode, "main_login" hides back when no accountName was passed in, because the
        // click handler ignores that case anyway.
        if (isLoginMode && pageManager.currentPage.equals("main_login")) {
            if (TextUtils.isEmpty(accountName)) {
                backButton.setVisibility(View.GONE);
            } else {
                backButton.setVisibility(View.VISIBLE);
            }
        }
        if (pageManager.currentPage.equals("switch")) {
            backButton.setVisibility(View.GONE);
        }

        //获取本地数据
        ArrayList<AccountInfo> list = AccountStore.getAccountList(mContext);
        // Unlike updateBackButton, this stored-account check hides back on every starting page,
        // not only on "main_login".
        if (list == null || list.isEmpty()) {
            backButton.setVisibility(View.GONE);
        }

        // Each mode has its own switch that maps the current page to its parent page. The shared
        // block after the switches then handles the password-reset and platform pages that both
        // modes have in common.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoginMode) {
                    //登录流程
                    switch (pageManager.currentPage) {
                        case "main_login"://主页面
                            //无用户名时不处理
                            if (TextUtils.isEmpty(accountName)) {
                                // Returning here also skips the shared block below. That is
                                // harmless, since "main_login" is not one of the pages it tests.
                                return;
                            }
                            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_login_home_return", "", "", true, EventNames.SdkDot.descriptions.get("click_login_home_return"));
                            pageManager.replacePage("switch");

                            break;
                        case "account"://返回主页面
                            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_accountreg_return", "", "", true, EventNames.SdkDot.descriptions.get("click_accountreg_return"));
                            pageManager.refreshPage("main_login");
                            break;
                        case "rastar_login"://返回主页面
                            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_rastar_account_return", "", "", true, EventNames.SdkDot.descriptions.get("click_rastar_account_return"));
                            pageManager.refreshPage("main_login");
                            break;
                        case "pwdMain":
                            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_forget_account_return", "", "", true, EventNames.SdkDot.descriptions.get("click_forget_account_return"));
                            pageManager.refreshPage("rastar_login");
                            break;
                        case "authcode":
                            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_verification_code_login_return", "", "", true, EventNames.SdkDot.descriptions.get("click_verification_code_login_return"));
                            pageManager.refreshPage("main_login");
                            break;
                        case "pwd_phone_login":
                            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_password_login_return", "", "", true, EventNames.SdkDot.descriptions.get("click_password_login_return"));
                            pageManager.refreshPage("authcode");
                            break;
                        // "find_pwd" goes back to "pwd_phone_login" without logging an event.
                        case "find_pwd":
                            pageManager.refreshPage("pwd_phone_login");
                            break;

                    }

                }
                //切换流程
                if (!isLoginMode) {
                    switch (pageManager.currentPage) {
                        // Switch mode has no accountName guard, so back from "main_login" always
                        // opens the "switch" page.
                        case "main_login":
                            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_login_home_return", "", "", true, EventNames.SdkDot.descriptions.get("click_login_home_return"));
                            pageManager.replacePage("switch");
                            break;
                        case "account":
                            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_accountreg_return", "", "", true, EventNames.SdkDot.descriptions.get("click_accountreg_return"));
                            pageManager.refreshPage("main_login");
                            break;
                        case "pwdMain":
                            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_forget_account_return", "", "", true, EventNames.SdkDot.descriptions.get("click_forget_account_return"));
                            pageManager.refreshPage("rastar_login");
                            break;
                        case "rastar_login":
                            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_rastar_account_return", "", "", true, EventNames.SdkDot.descriptions.get("click_rastar_account_return"));
                            pageManager.refreshPage("main_login");
                            break;
                        case "authcode":
                            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_verification_code_login_return", "", "", true, EventNames.SdkDot.descriptions.get("click_verification_code_login_return"));
                            pageManager.refreshPage("main_login");
                            break;
                        case "pwd_phone_login":
                            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_password_login_return", "", "", true, EventNames.SdkDot.descriptions.get("click_password_login_return"));
                            pageManager.refreshPage("authcode");
                            break;
                        case "find_pwd":
                            pageManager.refreshPage("pwd_phone_login");
                            break;

                    }
                }

                //公共返回
                if (pageManager.currentPage.equals("pwdCheck_rastar")) {
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_forget_verification_return", "", "", true, EventNames.SdkDot.descriptions.get("click_forget_verification_return"));
                    pageManager.refreshPage("pwdMain");
                } else if (pageManager.currentPage.equals("pwdCheck_phone")) {
                    pageManager.refreshPage("find_pwd");
                } else if (pageManager.currentPage.equals("pwdSet_phone")) {
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_forget_setup_return", "", "", true, EventNames.SdkDot.descriptions.get("click_forget_setup_return"));
                    pageManager.refreshPage("find_pwd");
                } else if (pageManager.currentPage.equals("pwdSet_rastar")) {
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_forget_setup_return", "", "", true, EventNames.SdkDot.descriptions.get("click_forget_setup_return"));
                    pageManager.refreshPage("pwdMain");
                } else if (pageManager.currentPage.equals("platform_login")) {
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_polymerization_return", "", "", true, EventNames.SdkDot.descriptions.get("click_polymerization_return"));
                    pageManager.refreshPage("main_login");
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs the cancel listener below, which logs the close event and fires
                // the cancel callback. The dialog is then dismissed, and that reaches the dismiss
                // override above.
                cancel();
            }
        });

        // Touches outside the dialog never close it. The back key can still cancel it when
        // handleBackPress returns false.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Only the key-down event is checked. When handleBackPress returns false, the
                // dialog's own back handling runs, and it cancels a cancelable dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return handleBackPress();
                }
                return false;
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Each page has its own close event, and both password-set pages share one. Pages
                // not listed here, such as "find_pwd", log nothing.
                if (pageManager.currentPage.equals("main_login")) {
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_login_home_close", "", "", true, EventNames.SdkDot.descriptions.get("click_login_home_close"));
                }
                if (pageManager.currentPage.equals("authcode")) {
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_verification_code_login_close", "", "", true, EventNames.SdkDot.descriptions.get("click_verification_code_login_close"));
                }
                if (pageManager.currentPage.equals("pwd_phone_login")) {
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_password_login_close", "", "", true, EventNames.SdkDot.descriptions.get("click_password_login_close"));
                }
                if (pageManager.currentPage.equals("rastar_login")) {
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_rastar_account_close", "", "", true, EventNames.SdkDot.descriptions.get("click_rastar_account_close"));
                }
                if (pageManager.currentPage.equals("account")) {
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_accountreg_close", "", "", true, EventNames.SdkDot.descriptions.get("click_accountreg_close"));
                }
                if (pageManager.currentPage.equals("pwdMain")) {
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_forget_account_close", "", "", true, EventNames.SdkDot.descriptions.get("click_forget_account_close"));
                }
                if (pageManager.currentPage.equals("pwdCheck_rastar")) {
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_forget_verification_close", "", "", true, EventNames.SdkDot.descriptions.get("click_forget_verification_close"));
                }
                if (pageManager.currentPage.equals("pwdSet_phone") || pageManager.currentPage.equals("pwdSet_rastar")) {
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_forget_setup_close", "", "", true, EventNames.SdkDot.descriptions.get("click_forget_setup_close"));
                }
                if (pageManager.currentPage.equals("switch")) {
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_change_close", "", "", true, EventNames.SdkDot.descriptions.get("click_change_close"));
                }
                if (pageManager.currentPage.equals("platform_login")) {
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_polymerization_close", "", "", true, EventNames.SdkDot.descriptions.get("click_polymerization_close"));
                }
                //登录流程
                if (isLoginMode) {
                    // Both branches clear the switch and login-flow flags before the callback
                    // runs. They differ only in which callback gets the fixed cancel message.
                    LoginManager.getInstance().setSwitchFlag(false);
                    LoginManager.getInstance().setLoginFlow(false);
                    LoginManager.getInstance().loginCallback.onCancel("\u767b\u5f55\u53d6\u6d88\uff01");
                } else {
                    //玩家切换账号相关回调
                    LoginManager.getInstance().setSwitchFlag(false);
                    LoginManager.getInstance().setLoginFlow(false);
                    LoginManager.getInstance().switchCallback.onCancel("\u5207\u6362\u8d26\u53f7\u53d6\u6d88!");
                }
            }
        });

        // The notice bar appears only when both the text and the link are non-empty; otherwise it
        // is hidden.
        if (NoticeConfig.noticeContent != null && !TextUtils.isEmpty(NoticeConfig.noticeContent) && NoticeConfig.noticeUrl != null && !TextUtils.isEmpty(NoticeConfig.noticeUrl)) {
            noticeLayout.setVisibility(View.VISIBLE);
            // The text is repeated five times with space padding, so a scrolling line has more
            // content to run through.
            noticeText.setText(NoticeConfig.noticeContent + "     " + NoticeConfig.noticeContent + "     " + NoticeConfig.noticeContent + "      " + NoticeConfig.noticeContent + "     " + NoticeConfig.noticeContent);
            // A TextView set to marquee ellipsizing scrolls only while it is selected.
            noticeText.setSelected(true);
            noticeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到WebView
                    EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "login_button_news", "", "", true, EventNames.SdkDot.descriptions.get("login_button_news"));
                    // The link is read again from NoticeConfig at click time, not when the bar is
                    // set up.
                    DialogUtils.openWebPage((Activity) mContext, NoticeConfig.noticeUrl, "web_type_common");
                }
            });
        } else {
            noticeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Recomputes back-button visibility for the page that is now shown. The button is visible by
     * default and hidden only in the cases below. Example: in login mode with accountName "a" and
     * an empty account list, "main_login" hides back, while "account" keeps it visible.
     */
    public void updateBackButton(String page) {
        //获取本地数据
        ArrayList<AccountInfo> list = AccountStore.getAccountList(mContext);
        backButton.setVisibility(View.VISIBLE);
        // In login mode, "main_login" needs both a non-empty accountName and at least one stored
        // account before back is shown.
        if (isLoginMode && page.equals("main_login")) {
            if (TextUtils.isEmpty(accountName)) {
                backButton.setVisibility(View.GONE);
            } else {
                if (list == null || list.isEmpty()) {
                    backButton.setVisibility(View.GONE);
                } else {
                    backButton.setVisibility(View.VISIBLE);
                }
            }
        }
        // The "switch" page never shows back, in either mode.
        if (page.equals("switch")) {
            backButton.setVisibility(View.GONE);
        }
        // In switch mode, "main_login" ignores accountName and only needs at least one stored
        // account.
        if (!isLoginMode && page.equals("main_login")) {
            if (list == null || list.isEmpty()) {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the named page, keeping its cached instance.
     */
    public void showPage(String page) {
        pageManager.refreshPage(page);
    }

    /**
     * Called by the page manager each time a page is placed in the dialog.
     */
    public void onPageChanged(String page) {
        // Keeps the back button in step with each page change after the first one, which
        // setUiBeforeShow handles.
        updateBackButton(page);
    }

    /**
     * Exposes the close button so other code can reach it directly.
     */
    public View getCloseButton() {
        return closeButton;
    }

    /**
     * 登录弹框
     */
    public LoginDialog(Activity activity, String startPage, boolean isLoginMode, String accountName) {
        // Same as the first constructor, but it also stores accountName. In login mode, that lets
        // back from "main_login" lead to the "switch" page.
        super(activity, false, "login");
        this.startPage = startPage;
        this.isLoginMode = isLoginMode;
        // A null value here is treated like an empty name, because every check goes through
        // TextUtils.isEmpty.
        this.accountName = accountName;
    }


    /**
     * 按返回键处理函数
     *
     * @return 处理状态 true 处理 false 不处理
     */
    private boolean handleBackPress() {

        //按键判断
        if (pageManager.currentPage.equals("agreement")) {
            // The agreement and privacy pages return to whatever page UserAgreementPage.backPage
            // names. They are checked before either mode, and the on-screen back button does not
            // handle them.
            pageManager.refreshPage(UserAgreementPage.backPage);
            return true;
        }
        if (pageManager.currentPage.equals("privacy_policy")) {
            pageManager.refreshPage(UserAgreementPage.backPage);
            return true;
        }

        // The key map copies the button's map but has fewer pages. "authcode", "pwd_phone_login",
        // "find_pwd" and "switch" are missing, so on those pages this returns false and the dialog
        // is cancelled.
        if (isLoginMode) {
            if (pageManager.currentPage.equals("main_login")) {
                //无用户名时不处理
                if (TextUtils.isEmpty(accountName)) {
                    // With no accountName, the press is not consumed, so the back key cancels the
                    // dialog from "main_login".
                    return false;
                }
                EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_login_home_return", "", "", true, EventNames.SdkDot.descriptions.get("click_login_home_return"));
                // With no stored accounts, the return event is still logged. Control then falls
                // through the checks below to return false, so the dialog is cancelled.
                if (AccountStore.getAccountList(mContext) == null || AccountStore.getAccountList(mContext).isEmpty()) {
                } else {
                    pageManager.replacePage("switch");
                    return true;
                }
            }
            if (pageManager.currentPage.equals("account")) {
                EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_accountreg_return", "", "", true, EventNames.SdkDot.descriptions.get("click_accountreg_return"));
                pageManager.refreshPage("main_login");
                return true;
            }
            if (pageManager.currentPage.equals("rastar_login")) {
                EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_rastar_account_return", "", "", true, EventNames.SdkDot.descriptions.get("click_rastar_account_return"));
                pageManager.refreshPage("main_login");
                return true;
            }
            if (pageManager.currentPage.equals("pwdMain")) {
                EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_forget_account_return", "", "", true, EventNames.SdkDot.descriptions.get("click_forget_account_return"));
                pageManager.refreshPage("rastar_login");
                return true;
            }
        }
        // In switch mode, "main_login" needs only a stored account, not accountName, before it
        // goes to "switch".
        if (!isLoginMode) {
            if (pageManager.currentPage.equals("main_login")) {
                EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_login_home_return", "", "", true, EventNames.SdkDot.descriptions.get("click_login_home_return"));
                if (AccountStore.getAccountList(mContext) == null || AccountStore.getAccountList(mContext).isEmpty()) {
                } else {
                    pageManager.replacePage("switch");
                    return true;
                }
            }
            if (pageManager.currentPage.equals("account")) {
                EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_accountreg_return", "", "", true, EventNames.SdkDot.descriptions.get("click_accountreg_return"));
                pageManager.refreshPage("main_login");
                return true;
            }
            if (pageManager.currentPage.equals("pwdMain")) {
                EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_forget_account_return", "", "", true, EventNames.SdkDot.descriptions.get("click_forget_account_return"));
                pageManager.refreshPage("rastar_login");
                return true;
            }
            if (pageManager.currentPage.equals("rastar_login")) {
                EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_rastar_account_return", "", "", true, EventNames.SdkDot.descriptions.get("click_rastar_account_return"));
                pageManager.refreshPage("main_login");
                return true;
            }
        }
        // The password-reset and platform pages behave the same in both modes and match the shared
        // block of the click handler.
        if (pageManager.currentPage.equals("pwdCheck_rastar")) {
            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_forget_verification_return", "", "", true, EventNames.SdkDot.descriptions.get("click_forget_verification_return"));
            pageManager.refreshPage("pwdMain");
            return true;
        }
        if (pageManager.currentPage.equals("pwdCheck_phone")) {
            pageManager.refreshPage("find_pwd");
            return true;
        }
        if (pageManager.currentPage.equals("pwdSet_phone")) {
            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_forget_setup_return", "", "", true, EventNames.SdkDot.descriptions.get("click_forget_setup_return"));
            pageManager.refreshPage("find_pwd");
            return true;
        }
        if (pageManager.currentPage.equals("pwdSet_rastar")) {
            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_forget_setup_return", "", "", true, EventNames.SdkDot.descriptions.get("click_forget_setup_return"));
            pageManager.refreshPage("pwdMain");
            return true;
        }
        if (pageManager.currentPage.equals("platform_login")) {
            EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_polymerization_return", "", "", true, EventNames.SdkDot.descriptions.get("click_polymerization_return"));
            pageManager.refreshPage("main_login");
            return true;
        }
        // A false result lets the default back handling cancel the dialog, and that runs the
        // cancel listener with its close event and callback.
        return false;
    }


}
