/*
 * Hosts the account center as a stack of pages inside the container inherited from PageHost, where
 * only the top page's view is attached at any time. Every navigation method changes pageStack and
 * then swaps the container's single child for the new top's view. onCreateView seeds the stack
 * with the main page plus at most one extra page, chosen from static pending flags that other code
 * sets before the view is built. openPage pushes pages by route name, onBackPressed pops them, and
 * onActivityResult is forwarded to the top page. Web pages read their settings from WebPage's
 * static fields, so each caller sets those fields before calling create().
 */
package com.dalterio.module.account.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.config.NoticeConfig;
import com.dalterio.framework.config.UrlConstants;
import com.dalterio.module.account.page.PayPage;
import com.dalterio.module.account.page.WebPage;
import com.dalterio.module.account.page.base.BasePage;
import com.dalterio.module.account.page.ui.AccountAssociatedPage;
import com.dalterio.module.account.ui.AccountPage;
import com.dalterio.module.account.ui.AccountProfileView;
import com.dalterio.module.account.page.ui.AccountRelieveHasSetPwdPage;
import com.dalterio.module.account.page.ui.AccountRelieveNotSetPwdPage;
import com.dalterio.module.account.page.ui.AccountRelieveSuccessPage;
import com.dalterio.module.account.page.ui.AccountSafePage;
import com.dalterio.module.account.ui.BindPhonePage;
import com.dalterio.module.account.ui.NickNamePage;
import com.dalterio.module.account.ui.PasswordChangePage;
import com.dalterio.module.account.page.ui.SafeChangeBoundPage;
import com.dalterio.module.account.page.ui.SetAvatarPage;
import com.dalterio.module.account.page.ui.VisitorBindAccountPage;
import com.dalterio.module.account.page.ui.VisitorBindAccountRegisteredPage;
import com.dalterio.module.account.page.ui.VisitorBindAccountUnregisteredPage;
import com.dalterio.module.account.page.ui.VisitorBindPage;
import com.dalterio.module.account.page.ui.VisitorBindPhonePage;
import com.dalterio.module.account.page.ui.VisitorBindPhoneRegisteredPage;
import com.dalterio.module.account.page.ui.VisitorBindPhoneUnregisteredPage;
import com.dalterio.module.account.page.ui.VisitorBindSuccessPage;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.module.permission.ui.SystemPermissionPage;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

import java.util.Stack;

public class AccountCenterView extends PageHost {

    // Page route constants
    public static final String PAGE_USER_MAIN                   = "user_main";
    public static final String PAGE_USER_DETAIL                 = "user_detail";
    public static final String PAGE_USER_AGREEMENT              = "user_agreement";
    public static final String PAGE_PRIVACY_POLICY              = "privacy_policy";
    public static final String PAGE_USER_VIP_LEVEL              = "user_vip_level";
    public static final String PAGE_SET_AVATAR                  = "set_avatar";
    public static final String PAGE_SET_NICK_NAME               = "set_nick_name";
    public static final String PAGE_VISITOR_BIND                = "visitor_bind";
    public static final String PAGE_VISITOR_BIND_PHONE          = "visitor_bind_phone";
    public static final String PAGE_VISITOR_BIND_PHONE_REGISTERED   = "visitor_bind_phone_registered";
    public static final String PAGE_VISITOR_BIND_PHONE_UNREGISTERED = "visitor_bind_phone_unregistered";
    public static final String PAGE_VISITOR_BIND_ACCOUNT        = "visitor_bind_account";
    public static final String PAGE_VISITOR_BIND_ACCOUNT_REGISTERED = "visitor_bind_account_registered";
    public static final String PAGE_VISITOR_BIND_ACCOUNT_UNREGISTERED = "visitor_bind_account_unregistered";
    public static final String PAGE_VISITOR_BIND_SUCCESS        = "visitor_bind_success";
    /**
     * The real-name route's value is "id", unlike the other routes, whose values are their
     * constant names in lowercase; openPage matches on the string value, so callers must pass
     * exactly this string.
     */
    public static final String PAGE_REAL_NAME                   = "id";
    public static final String PAGE_CHANGE_PWD                  = "change_pwd";
    public static final String PAGE_ACCOUNT_SAFE                = "account_safe";
    public static final String PAGE_ACCOUNT_ASSOCIATED          = "account_associated";
    public static final String PAGE_ACCOUNT_RELIEVE_HAS_SET_PWD = "account_relieve_has_set_pwd";
    public static final String PAGE_ACCOUNT_RELIEVE_NOT_SET_PWD = "account_relieve_not_set_pwd";
    public static final String PAGE_ACCOUNT_RELIEVE_SUCCESS     = "account_relieve_success";
    public static final String PAGE_SAFE_BIND                   = "safe_bind";
    public static final String PAGE_SAFE_CHANGE_BOUND           = "safe_change_bound";
    public static final String PAGE_PAY                         = "pay";

    // Pages pushed on top of the main page when the view is first created
    public static boolean pendingBindPhone  = false;
    /**
     * Only onCreateView reads these flags, and only when pageStack is empty. Its if/else chain
     * acts on the first flag set, in the chain's order, and clears just that flag. If two are set,
     * the other stays true until a later creation with an empty stack.
     */
    public static boolean pendingSafeBind   = false;
    public static boolean pendingCustomerServicePage = false;
    public static boolean pendingGiftPage   = false;
    public static boolean pendingMessagePage = false;
    public static boolean pendingForumPage  = false;
    public static boolean pendingWelfarePage = false;
    /**
     * Set by the float ball for its new-message icons: the message page, the system permission
     * page, and the customer service page (a new service message, or a reply to the player).
     */
    public static boolean pendingNormalPage = false;
    public static boolean pendingPermissionPage = false;
    public static boolean pendingServicePage = false;
    public static boolean pendingServiceReplyPage = false;

    /**
     * When true, the next back press goes straight to the root page rather than the previous one.
     * It is checked before reloadRootOnBack and cleared by popToRoot.
     */
    public boolean popToRootOnBack    = false;
    /**
     * When true, the next back press goes to the root page and calls refresh() on it. It is
     * cleared by popToRootAndRefresh.
     */
    public boolean reloadRootOnBack   = false;
    /**
     * The bottom element is the root page, normally an AccountPage, and the top element's view is
     * the one shown in the container. The field is public, so other code can push onto it or clear
     * it directly.
     */
    public Stack<BasePage> pageStack  = new Stack<>();

    public AccountCenterView(Activity activity, SideMenuDialog parentDialog) {
        super(activity, parentDialog);
    }

    @Override
    protected View onCreateView() {
        // The stack is seeded only when it is empty. Rebuilding the view later reuses the existing
        // pages and shows whichever page was last on top.
        if (pageStack.isEmpty()) {
            BasePage rootPage = new AccountPage(this);
            // The stack holds what create() returns, and that object's getView() is what gets
            // displayed below.
            pageStack.push(rootPage.create());
            if (pendingBindPhone) {
                pageStack.push(new VisitorBindPhonePage(this).create());
                pendingBindPhone = false;
            } else if (pendingSafeBind) {
                // BindPhonePage takes its account type from a static field, so the field is set to
                // "phone" before the page is created.
                BindPhonePage.accountType = "phone";
                pageStack.push(new BindPhonePage(this).create());
                pendingSafeBind = false;
            } else if (pendingGiftPage) {
                // Each web branch sets showTitle and url just before create(). WebPage.title is
                // not touched in this method, so any value left by an earlier openPage call stays
                // in place.
                WebPage.showTitle = true;
                WebPage.url = UrlConstants.giftUrl;
                pageStack.push(new WebPage(this).create());
                pendingGiftPage = false;
            } else if (pendingWelfarePage) {
                WebPage.showTitle = true;
                WebPage.url = UrlConstants.welfareUrl;
                pageStack.push(new WebPage(this).create());
                pendingWelfarePage = false;
            } else if (pendingCustomerServicePage) {
                WebPage.showTitle = true;
                WebPage.url = UrlConstants.customerServiceUrl;
                pageStack.push(new WebPage(this).create());
                pendingCustomerServicePage = false;
            } else if (pendingMessagePage) {
                WebPage.showTitle = true;
                WebPage.url = UrlConstants.messageUrl;
                pageStack.push(new WebPage(this).create());
                pendingMessagePage = false;
            } else if (pendingForumPage) {
                WebPage.showTitle = true;
                WebPage.url = UrlConstants.forumUrl;
                pageStack.push(new WebPage(this).create());
                pendingForumPage = false;
            } else if (pendingNormalPage) {
                // This branch opens the same message URL as the pendingMessagePage branch, but it
                // is reached only when none of the flags checked before it are set.
                WebPage.showTitle = true;
                WebPage.url = UrlConstants.messageUrl;
                pageStack.push(new WebPage(this).create());
                pendingNormalPage = false;
            } else if (pendingPermissionPage) {
                pageStack.push(new SystemPermissionPage(this).create());
                pendingPermissionPage = false;
            } else if (pendingServicePage || pendingServiceReplyPage) {
                WebPage.showTitle = true;
                WebPage.url = UrlConstants.customerServiceUrl;
                pageStack.push(new WebPage(this).create());
                pendingServicePage = false;
                pendingServiceReplyPage = false;
            } else if (DotConfig.showNotice) {
                WebPage.showTitle = true;
                WebPage.url = NoticeConfig.noticeUrl;
                pageStack.push(new WebPage(this).create());
            }
        }
        // Returns the top page's view. For example, if the stack was empty and pendingGiftPage was
        // set, the stack is now [AccountPage, WebPage]: the gift page is shown and the main page
        // sits beneath it for back navigation.
        return pageStack.peek().getView();
    }

    @Override
    public Stack<BasePage> getPageStack() {
        return pageStack;
    }

    /**
     * Empties the stack without touching the container, so the current view stays attached.
     * Because the stack is now empty, the next onCreateView seeds a fresh main page.
     */
    public void clearPages() {
        pageStack.clear();
    }

    /**
     * Replaces every page, the root included, with a newly created AccountPage. popToRoot, by
     * contrast, keeps the existing root instance.
     */
    public void resetToMain() {
        pageStack.removeAllElements();
        pageStack.push(new AccountPage(this).create());
        // The container holds exactly one child: the old view is removed first, then the new top
        // view is added filling the parent.
        container.removeAllViews();
        container.addView(pageStack.peek().getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Pops until one page is left, then re-attaches that page's view; a one-page stack is left as
     * it is. This requires at least one page, because peek on an empty Stack throws
     * EmptyStackException.
     */
    public void popToRoot() {
        while (pageStack.size() > 1) {
            pageStack.pop();
        }
        container.removeAllViews();
        container.addView(pageStack.peek().getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Clearing the flag makes a back press armed through popToRootOnBack jump to the root only
        // once.
        popToRootOnBack = false;
    }

    /**
     * Works like popToRoot, except that the root's refresh() runs before its view is re-attached,
     * and this method clears reloadRootOnBack instead of popToRootOnBack.
     */
    public void popToRootAndRefresh() {
        while (pageStack.size() > 1) {
            pageStack.pop();
        }
        container.removeAllViews();
        pageStack.peek().refresh();
        container.addView(pageStack.peek().getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        reloadRootOnBack = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the top page receives the result; if there are no pages, the result is dropped.
        if (pageStack != null && !pageStack.isEmpty()) {
            pageStack.peek().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed(boolean refreshed) {
        // The two flags take priority over a normal pop, popToRootOnBack first. For example, with
        // four pages and reloadRootOnBack set, one press removes three pages and refreshes the
        // root.
        if (popToRootOnBack) {
            popToRoot();
            return true;
        }
        if (reloadRootOnBack) {
            popToRootAndRefresh();
            return true;
        }
        if (pageStack != null && pageStack.size() > 1) {
            pageStack.pop();
            container.removeAllViews();
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // When refreshed is true, the parent dialog receives a "user" event before the
            // revealed page refreshes. The flag-driven paths above never dispatch this event.
            if (refreshed) {
                parentDialog.dispatchEvent("user", "user", null);
                pageStack.peek().refresh();
            }
            container.addView(pageStack.peek().getView(), params);
            return true;
        }
        return false;
    }

    /**
     * Pushes a new page for pageName and shows it, without popping anything, so opening the same
     * route twice stacks two instances. Names with no matching case fall to default, which pushes
     * another AccountPage. A null name throws NullPointerException in the string switch.
     */
    public void openPage(String pageName) {
        Activity activity;
        switch (pageName) {
            case PAGE_USER_MAIN:
                pageStack.push(new AccountPage(this).create());
                break;
            case PAGE_USER_DETAIL:
                pageStack.push(new AccountProfileView(this).create());
                activity = this.activity;
                // Tracked routes log a page-view event after the push, sending the device id and
                // DotConfig.appId. The event key is passed both as the event and as the lookup key
                // for its description.
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                        "account_profile_index", "", DotConfig.appId, true,
                        EventNames.PageEvents.descriptions.get("account_profile_index"));
                break;
            case PAGE_SET_AVATAR:
                pageStack.push(new SetAvatarPage(this).create());
                activity = this.activity;
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                        "account_avatar_index", "", DotConfig.appId, true,
                        EventNames.PageEvents.descriptions.get("account_avatar_index"));
                break;
            case PAGE_SET_NICK_NAME:
                pageStack.push(new NickNamePage(this).create());
                activity = this.activity;
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                        "account_name_index", "", DotConfig.appId, true,
                        EventNames.PageEvents.descriptions.get("account_name_index"));
                break;
            case PAGE_ACCOUNT_SAFE:
                pageStack.push(new AccountSafePage(this).create());
                activity = this.activity;
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                        "account_safe_index", "", DotConfig.appId, true,
                        EventNames.PageEvents.descriptions.get("account_safe_index"));
                break;
            case PAGE_ACCOUNT_ASSOCIATED:
                pageStack.push(new AccountAssociatedPage(this).create());
                activity = this.activity;
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                        "account_safe_openlogin_index", "", DotConfig.appId, true,
                        EventNames.PageEvents.descriptions.get("account_safe_openlogin_index"));
                break;
            case PAGE_SAFE_CHANGE_BOUND:
                pageStack.push(new SafeChangeBoundPage(this).create());
                break;
            case PAGE_ACCOUNT_RELIEVE_NOT_SET_PWD:
                pageStack.push(new AccountRelieveNotSetPwdPage(this).create());
                break;
            case PAGE_ACCOUNT_RELIEVE_HAS_SET_PWD:
                pageStack.push(new AccountRelieveHasSetPwdPage(this).create());
                break;
            case PAGE_ACCOUNT_RELIEVE_SUCCESS:
                pageStack.push(new AccountRelieveSuccessPage(this).create());
                break;
            case PAGE_CHANGE_PWD:
                pageStack.push(new PasswordChangePage(this).create());
                activity = this.activity;
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                        "account_pw_index", "", DotConfig.appId, true,
                        EventNames.PageEvents.descriptions.get("account_pw_index"));
                break;
            case PAGE_USER_VIP_LEVEL:
                // Only url is set here, so showTitle and title keep whatever earlier calls left in
                // them.
                WebPage.url = UrlConstants.vipLevelUrl;
                pageStack.push(new WebPage(this).create());
                break;
            case PAGE_PAY:
                pageStack.push(new PayPage(this).create());
                break;
            case PAGE_USER_AGREEMENT:
                WebPage.showTitle = true;
                // Unlike the pending branches in onCreateView, the agreement, privacy and
                // real-name routes also set title before the page is created.
                WebPage.title = "用户协议";
                WebPage.url = UrlConstants.userAgreementUrl;
                pageStack.push(new WebPage(this).create());
                break;
            case PAGE_PRIVACY_POLICY:
                WebPage.showTitle = true;
                WebPage.title = "隐私政策";
                WebPage.url = UrlConstants.privacyPolicyUrl;
                pageStack.push(new WebPage(this).create());
                break;
            case PAGE_REAL_NAME:
                WebPage.showTitle = true;
                WebPage.title = "实名认证";
                WebPage.url = UrlConstants.realNameUrl;
                pageStack.push(new WebPage(this).create());
                activity = this.activity;
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                        "account_real_index", "", DotConfig.appId, true,
                        EventNames.PageEvents.descriptions.get("account_real_index"));
                break;
            case PAGE_SAFE_BIND:
                // This route does not set BindPhonePage.accountType, so the page gets whatever
                // value was last assigned, for example "phone" if the pendingSafeBind path ran
                // earlier.
                pageStack.push(new BindPhonePage(this).create());
                activity = this.activity;
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                        "account_bang_phone_index", "", DotConfig.appId, true,
                        EventNames.PageEvents.descriptions.get("account_bang_phone_index"));
                break;
            case PAGE_VISITOR_BIND:
                pageStack.push(new VisitorBindPage(this).create());
                activity = this.activity;
                // The visitor bind route logs the same event key as PAGE_SAFE_BIND.
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                        "account_bang_phone_index", "", DotConfig.appId, true,
                        EventNames.PageEvents.descriptions.get("account_bang_phone_index"));
                break;
            case PAGE_VISITOR_BIND_PHONE:
                pageStack.push(new VisitorBindPhonePage(this).create());
                break;
            case PAGE_VISITOR_BIND_ACCOUNT:
                pageStack.push(new VisitorBindAccountPage(this).create());
                break;
            case PAGE_VISITOR_BIND_PHONE_REGISTERED:
                pageStack.push(new VisitorBindPhoneRegisteredPage(this).create());
                break;
            case PAGE_VISITOR_BIND_PHONE_UNREGISTERED:
                pageStack.push(new VisitorBindPhoneUnregisteredPage(this).create());
                break;
            case PAGE_VISITOR_BIND_ACCOUNT_REGISTERED:
                pageStack.push(new VisitorBindAccountRegisteredPage(this).create());
                break;
            case PAGE_VISITOR_BIND_ACCOUNT_UNREGISTERED:
                pageStack.push(new VisitorBindAccountUnregisteredPage(this).create());
                break;
            case PAGE_VISITOR_BIND_SUCCESS:
                pageStack.push(new VisitorBindSuccessPage(this).create());
                break;
            default:
                // Any route without a case pushes another main page on top of the stack, not a
                // reset to the root.
                pageStack.push(new AccountPage(this).create());
                break;
        }
        // Every case ends here: the container is cleared and the new top view is added, so one
        // page view is attached at a time.
        container.removeAllViews();
        container.addView(pageStack.peek().getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
