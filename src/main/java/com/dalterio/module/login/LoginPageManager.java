/*
 * Builds login-flow pages on demand, caches them by name, and swaps their views into a single
 * container. replacePage and refreshPage are the entry points. Both clear the container, then add
 * the named page's view through getPageView, which creates the page on first use and tells the
 * LoginDialog listener about the change. replacePage releases any cached instance first so the
 * page is rebuilt, while refreshPage resumes and reuses the cached one. Tracking events are sent
 * from createPage, so they fire once per construction rather than once per display.
 */
package com.dalterio.module.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalterio.framework.info.DeviceInfo2;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.ui.base.BasePage;
import com.dalterio.module.login.ui.AccountRegisterPage;
import com.dalterio.module.login.ui.FindPwdAccountPage;
import com.dalterio.module.login.ui.FindPwdPage;
import com.dalterio.module.login.ui.FindPwdResetPage;
import com.dalterio.module.login.ui.FindPwdVerifyPage;
import com.dalterio.module.login.ui.PasswordLoginPage;
import com.dalterio.module.login.ui.RastarLoginPage;
import com.dalterio.module.login.ui.SwitchAccountPage;
import com.dalterio.module.login.ui.UserAgreementPage;
import com.dalterio.module.login.ui.UserLoginView;
import com.dalterio.module.login.ui.UserPlatformLoginView;
import com.dalterio.module.login.ui.VerificationCodeLoginPage;

import java.util.HashMap;
import java.util.Map;

public class LoginPageManager {

    /**
     * Each page name has its own case in createPage. Any other name stores no page, and
     * getPageView then fails on the null entry.
     */
    public static final String MAIN_LOGIN_PAGE = "main_login";
    public static final String SWITCH_PAGE = "switch";
    public static final String RASTAR_LOGIN_PAGE = "rastar_login";
    public static final String ACCOUNT_PAGE = "account";
    public static final String DEFAULT_ACCOUNT_PAGE = "default_account";
    public static final String PWD_MAIN_PAGE = "pwdMain";
    public static final String PWD_CHECK_PHONE_PAGE = "pwdCheck_phone";
    public static final String PWD_CHECK_RASTAR_PAGE = "pwdCheck_rastar";
    public static final String PWD_SET_PHONE_PAGE = "pwdSet_phone";
    public static final String PWD_SET_RASTAR_PAGE = "pwdSet_rastar";
    public static final String AGREEMENT_PAGE = "agreement";
    public static final String PRIVACY_POLICY_PAGE = "privacy_policy";
    public static final String AUTHCODE_PAGE = "authcode";
    public static final String PWD_PHONE_LOGIN_PAGE = "pwd_phone_login";
    public static final String FIND_PWD_PAGE = "find_pwd";

    public static final String PLATFORM_LOGIN_PAGE = "platform_login";


    private Activity activity;
    /**
     * May be null; getPageView checks before notifying it. getListener and getDialog both return
     * this same object.
     */
    private LoginDialog listener;
    /**
     * Holds at most one live page per name. An entry stays until destroyPage or destroyAll
     * releases it.
     */
    private HashMap<String, BasePage> pages;
    /**
     * When null, replacePage and refreshPage return without doing anything.
     */
    private ViewGroup container;

    /**
     * Is not cleared when pages are destroyed, so it can name a page that is no longer cached.
     */
    public String currentPage;

    public LoginPageManager(Activity activity, LoginDialog listener, ViewGroup container) {
        this.activity = activity;
        this.listener = listener;
        this.container = container;
        pages = new HashMap<>();
    }

    /**
     * The listener is notified on every call, including when the page comes from the cache. This
     * happens before the view is returned and added.
     */
    private View getPageView(String pageName) {
        if (pages.get(pageName) == null) {
            this.createPage(pageName);
        }

        if (getListener() != null) {
            getListener().onPageChanged(pageName);
        }

        return pages.get(pageName).getView();
    }

    /**
     * Every case follows the same order: construct the page with this manager, call init(), store
     * it under its own name, then send a tracking event. The event uses the DeviceInfo2 track id
     * and a description looked up by event name. Because there is no default case, an unknown name
     * leaves the map unchanged.
     */
    private void createPage(String pageName) {
        switch (pageName) {
            case MAIN_LOGIN_PAGE:
                BasePage<UserLoginView> userLoginPage = new UserLoginView(this.activity, this);
                userLoginPage.init();
                pages.put(MAIN_LOGIN_PAGE, userLoginPage);
                EventTracker.track(activity, DeviceInfo2.getTrackId(activity), "sdkDot",
                        "sdkDot", "show_login_home_index", "",
                        "", true, EventNames.PageEvents.descriptions.get("show_login_home_index"));
                break;

            case SWITCH_PAGE:
                BasePage<SwitchAccountPage> switchPage = new SwitchAccountPage(this.activity, this);
                switchPage.init();
                pages.put(SWITCH_PAGE, switchPage);
                EventTracker.track(activity, DeviceInfo2.getTrackId(activity), "sdkDot",
                        "sdkDot", "show_change_index", "",
                        "", true, EventNames.PageEvents.descriptions.get("show_change_index"));
                break;

            case RASTAR_LOGIN_PAGE:
                BasePage<RastarLoginPage> rastarPage = new RastarLoginPage(this.activity, this);
                rastarPage.init();
                pages.put(RASTAR_LOGIN_PAGE, rastarPage);
                EventTracker.track(activity, DeviceInfo2.getTrackId(activity), "sdkDot",
                        "sdkDot", "show_rastar_account_login_index", "",
                        "", true, EventNames.PageEvents.descriptions.get("show_rastar_account_login_index"));
                break;

            case ACCOUNT_PAGE:
                BasePage<AccountRegisterPage> accountPage = new AccountRegisterPage(this.activity, this);
                accountPage.init();
                pages.put(ACCOUNT_PAGE, accountPage);
                EventTracker.track(activity, DeviceInfo2.getTrackId(activity), "sdkDot",
                        "sdkDot", "show_accountreg_index", "",
                        "", true, EventNames.PageEvents.descriptions.get("show_accountreg_index"));
                break;

            case DEFAULT_ACCOUNT_PAGE:
                // Uses the same class as ACCOUNT_PAGE with an extra mode argument, and is cached
                // under its own key. It sends the same "show_accountreg_index" event, so the
                // tracked data is identical for the two pages.
                BasePage<AccountRegisterPage> defaultAccountPage = new AccountRegisterPage(this.activity, this, DEFAULT_ACCOUNT_PAGE);
                defaultAccountPage.init();
                pages.put(DEFAULT_ACCOUNT_PAGE, defaultAccountPage);
                EventTracker.track(activity, DeviceInfo2.getTrackId(activity), "sdkDot",
                        "sdkDot", "show_accountreg_index", "",
                        "", true, EventNames.PageEvents.descriptions.get("show_accountreg_index"));
                break;
            case AUTHCODE_PAGE:
                BasePage<VerificationCodeLoginPage> verifyCodePage = new VerificationCodeLoginPage(this.activity, this);
                verifyCodePage.init();
                pages.put(AUTHCODE_PAGE, verifyCodePage);
                EventTracker.track(activity, DeviceInfo2.getTrackId(activity), "sdkDot",
                        "sdkDot", "show_verification_code_login_index", "",
                        "", true, EventNames.PageEvents.descriptions.get("show_verification_code_login_index"));
                break;
            case PWD_PHONE_LOGIN_PAGE:
                BasePage<PasswordLoginPage> pwdLoginPage = new PasswordLoginPage(this.activity, this);
                pwdLoginPage.init();
                pages.put(PWD_PHONE_LOGIN_PAGE, pwdLoginPage);
                EventTracker.track(activity, DeviceInfo2.getTrackId(activity), "sdkDot",
                        "sdkDot", "show_password_login_index", "",
                        "", true, EventNames.PageEvents.descriptions.get("show_password_login_index"));
                break;
            case FIND_PWD_PAGE:
                BasePage<FindPwdPage> findPwdPage = new FindPwdPage(this.activity, this);
                findPwdPage.init();
                pages.put(FIND_PWD_PAGE, findPwdPage);
                EventTracker.track(activity, DeviceInfo2.getTrackId(activity), "sdkDot",
                        "sdkDot", "show_forget_account_index", "",
                        "", true, EventNames.PageEvents.descriptions.get("show_forget_account_index"));
                break;

            case PLATFORM_LOGIN_PAGE:
                BasePage<UserPlatformLoginView> userPlatformLoginPage = new UserPlatformLoginView(this.activity, this);
                userPlatformLoginPage.init();
                pages.put(PLATFORM_LOGIN_PAGE, userPlatformLoginPage);
                EventTracker.track(activity, DeviceInfo2.getTrackId(activity), "sdkDot",
                        "sdkDot", "show_polymerization_index", "",
                        "", true, EventNames.PageEvents.descriptions.get("show_polymerization_index"));
                break;
            case AGREEMENT_PAGE:
                // The agreement page and the privacy page share UserAgreementPage and differ only
                // in the document id string. Neither sends a tracking event.
                BasePage<UserAgreementPage> agreementPage = new UserAgreementPage(this.activity, "user_agreement", this);
                agreementPage.init();
                pages.put(AGREEMENT_PAGE, agreementPage);
                break;

            case PRIVACY_POLICY_PAGE:
                BasePage<UserAgreementPage> privacyPolictPage = new UserAgreementPage(this.activity, "privacy_policy", this);
                privacyPolictPage.init();
                pages.put(PRIVACY_POLICY_PAGE, privacyPolictPage);
                break;

            case PWD_MAIN_PAGE:
                // Different class from FIND_PWD_PAGE, but it sends the same
                // "show_forget_account_index" event.
                BasePage<FindPwdAccountPage> pwdMainPage = new FindPwdAccountPage(this.activity, this);
                pwdMainPage.init();
                pages.put(PWD_MAIN_PAGE, pwdMainPage);
                EventTracker.track(activity, DeviceInfo2.getTrackId(activity), "sdkDot",
                        "sdkDot", "show_forget_account_index", "",
                        "", true, EventNames.PageEvents.descriptions.get("show_forget_account_index"));
                break;
            case PWD_CHECK_PHONE_PAGE:
                BasePage<FindPwdVerifyPage> pwdCheckPhonePage = new FindPwdVerifyPage(this.activity, this);
                pwdCheckPhonePage.init();
                pages.put(PWD_CHECK_PHONE_PAGE, pwdCheckPhonePage);
                EventTracker.track(activity, DeviceInfo2.getTrackId(activity), "sdkDot",
                        "sdkDot", "forget_phone_index", "",
                        "", true, EventNames.PageEvents.descriptions.get("forget_phone_index"));
                break;
            case PWD_SET_PHONE_PAGE:
                BasePage<FindPwdResetPage> pwdSetPhonePage = new FindPwdResetPage(this.activity, this);
                pwdSetPhonePage.init();
                pages.put(PWD_SET_PHONE_PAGE, pwdSetPhonePage);
                EventTracker.track(activity, DeviceInfo2.getTrackId(activity), "sdkDot",
                        "sdkDot", "show_forget_setup_index", "",
                        "", true, EventNames.PageEvents.descriptions.get("show_forget_setup_index"));
                break;
            case PWD_CHECK_RASTAR_PAGE:
                // The phone and rastar variants reuse FindPwdVerifyPage and FindPwdResetPage as
                // separate cached instances. The two check pages send different events, while both
                // set pages send "show_forget_setup_index".
                BasePage<FindPwdVerifyPage> pwdCheckRastarPage = new FindPwdVerifyPage(this.activity, this);
                pwdCheckRastarPage.init();
                pages.put(PWD_CHECK_RASTAR_PAGE, pwdCheckRastarPage);
                EventTracker.track(activity, DeviceInfo2.getTrackId(activity), "sdkDot",
                        "sdkDot", "show_forget_verification_index", "",
                        "", true, EventNames.PageEvents.descriptions.get("show_forget_verification_index"));
                break;
            case PWD_SET_RASTAR_PAGE:
                BasePage<FindPwdResetPage> pwdSetRastarPage = new FindPwdResetPage(this.activity, this);
                pwdSetRastarPage.init();
                pages.put(PWD_SET_RASTAR_PAGE, pwdSetRastarPage);
                EventTracker.track(activity, DeviceInfo2.getTrackId(activity), "sdkDot",
                        "sdkDot", "show_forget_setup_index", "",
                        "", true, EventNames.PageEvents.descriptions.get("show_forget_setup_index"));
                break;
        }
    }

    public LoginDialog getListener() {
        return listener;
    }

    public LoginDialog getDialog() {
        return listener;
    }

    /**
     * Resumes every cached page. The null check only guards against null values, which createPage
     * never stores.
     */
    public void resumeAll() {
        for (Map.Entry<String, BasePage> entry : pages.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().resume();
            }
        }
    }

    public void destroyAll() {
        for (Map.Entry<String, BasePage> entry : pages.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().release();
            }
        }
        // The map is cleared after the loop ends, because removing entries while iterating
        // entrySet would throw ConcurrentModificationException. After this, the next getPageView
        // rebuilds any page.
        pages.clear();

    }

    public void replacePage(String pageName) {
        if (container == null) {
            return;
        }
        // The requested page is released first, so it is rebuilt from scratch, with init() and its
        // tracking event running again. The previously shown page is only detached from the
        // container and stays cached.
        this.destroyPage(pageName);
        this.container.removeAllViews();

        // Set before getPageView, so currentPage already holds the new name when onPageChanged
        // runs.
        this.currentPage = pageName;
        this.container.addView(getPageView(pageName));
    }

    public void resumePage(String page) {
        if (pages.get(page) != null) {
            pages.get(page).resume();
        }
    }

    /**
     * Releases and then removes. For a name that is not cached, nothing happens.
     */
    public void destroyPage(String page) {
        if (pages.get(page) != null) {
            pages.get(page).release();
            pages.remove(page);
        }
    }

    public void refreshPage(String pageName) {
        if (container == null) {
            return;
        }
        // If the page is cached, it is resumed and its existing view reused, with no tracking
        // event. If it is not cached, resumePage does nothing and getPageView creates it, calling
        // init() and sending the event, but not resume().
        this.resumePage(pageName);
        // A cached view is still the container's child. Removing all views first is what lets
        // addView accept it again without throwing IllegalStateException for a view that already
        // has a parent.
        this.container.removeAllViews();

        this.currentPage = pageName;
        this.container.addView(getPageView(pageName));
    }

}
