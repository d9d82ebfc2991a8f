/*
 * Builds the account center page and routes its actions through a presenter. createView inflates
 * the layout and stores each widget in a field. setupContent then starts the presenter, attaches
 * click handlers and splits on visitor versus registered account. The presenter answers through
 * the AccountView callbacks below, which fill those same fields, so createView has to run before
 * setupContent or any callback. The red hint dots for profile and account safety follow static
 * SessionState flags, which outlive any one instance of this page, and every navigation goes
 * through the center view's openPage with a page key.
 */
package com.dalterio.module.account.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.config.SdkData;
import com.dalterio.framework.utils.ResourceUtil;
import com.dalterio.module.account.bean.AccountInfo;
import com.dalterio.module.account.bean.SafePointsInfo;
import com.dalterio.module.account.bean.UserInfo;
import com.dalterio.module.account.bean.VipInfo;
import com.dalterio.module.account.mvp.contract.AccountPresenter;
import com.dalterio.module.account.mvp.contract.AccountView;
import com.dalterio.module.account.presenter.AccountPresenterImpl;
import com.dalterio.module.account.state.AccountConstants;
import com.dalterio.module.account.state.SessionState;
import com.dalterio.module.account.ui.base.BasePage;
import com.dalterio.module.account.view.AccountCenterView;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.g.PageEvents;
import com.dalterio.module.login.api.DotConfig;

/**
 * 账户页面
 *
 */
public class AccountPage extends BasePage implements AccountView {
    /**
     * Text: 用户名字
     */
    private TextView nameText;
    /**
     * Image: vip图标
     */
    private ImageView vipImage;
    /**
     * Text: vip积分
     */
    private TextView vipPointsText;
    /**
     * Text: 账户余额
     */
    private TextView balanceText;
    /**
     * Button: 签到按钮
     */
    private Button signInButton;
    /**
     * Layout: 个人资料
     */
    private RelativeLayout personDataLayout;
    /**
     * Layout: 修改密码
     */
    private RelativeLayout modifyPwdLayout;
    /**
     * Layout: 账户安全
     */
    private RelativeLayout accountSafeLayout;
    /**
     * Layout: 平台支付
     */
    private RelativeLayout payLayout;
    /**
     * Layout: vip布局
     */
    private LinearLayout vipLayout;
    /**
     * Set once from the constructor through setPresenter; every click handler and load request
     * below calls through it.
     */
    private AccountPresenter presenter;
    /**
     * View: 个人资料红点
     */
    private View selfMessagePointsView;
    /**
     * View: 账号安全红点
     */
    private View safePointsView;

    /**
     * The presenter is built with this page as its view, so its results come back to the callbacks
     * of this instance.
     */
    public AccountPage(AccountCenterView centerView) {
        super(centerView);
        setPresenter(new AccountPresenterImpl(activity, this));
    }

    @Override
    protected void setupContent() {
        // Started before any of the load, check or sign-in requests further down in this method.
        presenter.start();
        // Kept hidden until showVipInfo receives a non-empty VIP level.
        vipImage.setVisibility(View.GONE);
        // 显示账号
        nameText.setText(DotConfig.accountName);
        personDataLayout.setVisibility(View.VISIBLE);

        vipImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(activity,
                        SdkConfig.getTrackId(activity), "sdkDot", "sdkDot", "account_button_vip", "", DotConfig.uid, true, PageEvents.descriptions.get("account_button_vip"));
                // Without a configured VIP level URL the click is still tracked but opens nothing.
                if (!TextUtils.isEmpty(SdkData.vipLevelUrl)) {
                    navigate("user_vip_level");
                }
            }
        });

        personDataLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 进入个人资料详情
                SessionState.profileOpened = true;

                // profileOpened was set just before this, so every later profile dot check in this
                // page hides the dot, including on the next setupContent.
                EventTracker.track(activity,
                        SdkConfig.getTrackId(activity), "sdkDot", "sdkDot", "account_button_profile", "", DotConfig.uid, true, PageEvents.descriptions.get("account_button_profile"));

                navigate("user_detail");
            }
        });

        // Hidden here and not made visible anywhere in this page, though it keeps a handler that
        // opens the pay page.
        payLayout.setVisibility(View.GONE);
        payLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                navigate("pay");
            }
        });


        // 修改密码
        modifyPwdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 弹出是否修改密码对话框
                EventTracker.track(activity,
                        SdkConfig.getTrackId(activity), "sdkDot", "sdkDot", "account_button_password", "", DotConfig.uid, true, PageEvents.descriptions.get("account_button_password"));
                // Nothing opens directly; the result returns through a callback such as
                // onPwdVerified, which picks between the change-password page and a third-party
                // login request.
                presenter.checkPassword();
            }
        });
        // 账户安全
        accountSafeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 进入账户安全界面
                EventTracker.track(activity,
                        SdkConfig.getTrackId(activity), "sdkDot", "sdkDot", "account_button_safe", "", DotConfig.uid, true, PageEvents.descriptions.get("account_button_safe"));
                navigate("account_safe");
            }
        });

        // Visitor accounts get no VIP row, a fixed zero balance and no password or safety rows,
        // and the sign-in button becomes a bind button. For a balance label L the text is L
        // followed by 0.
        if (DotConfig.isVisitor) { // 游客
            vipLayout.setVisibility(View.GONE);
            balanceText.setText(String.format("%s0", activity.getString(ResourceUtil.getStringId("rsdk_fw_balance", activity))));
            signInButton.setText(activity.getString(ResourceUtil.getStringId("rsdk_fw_bind", activity)));
            signInButton.setTextColor(Color.parseColor("#D61318"));
            signInButton.setBackgroundResource(ResourceUtil.getDrawableId("rsdk_fw_sign_in_or_bind_bg", activity));

            modifyPwdLayout.setVisibility(View.GONE);
            accountSafeLayout.setVisibility(View.GONE);
            signInButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigate("visitor_bind_phone");
                }
            });
        } else {
            // Registered accounts request VIP and account info. The hint dots are only hidden in
            // this branch, never shown; showing them is left to the presenter callbacks.
            vipLayout.setVisibility(View.VISIBLE);
            // 加载VIP信息
            presenter.loadVipInfo();
            presenter.loadAccountInfo();

            modifyPwdLayout.setVisibility(View.VISIBLE);
            accountSafeLayout.setVisibility(View.VISIBLE);
            // 已经点击过账户安全界面
            if (!SessionState.needSafeHint()) {
                safePointsView.setVisibility(View.GONE);
            }
            // 已经点击过填写个人资料
            if (SessionState.profileOpened) {
                selfMessagePointsView.setVisibility(View.GONE);
            }
            refreshLayout();
        }
        // 是否签到
        presenter.checkSignIn();
        // 更新账号安全提示信息
        presenter.loadSafeInfo();

        // Runs for both account kinds; onUserInfoLoaded stores the result in AccountConstants and
        // passes the id to the page host.
        presenter.loadUserInfo();
        refreshLayout();
    }

    /**
     * Casts centerView to AccountCenterView, which is the type the constructor receives.
     */
    private void navigate(String page) {
        ((AccountCenterView) centerView).openPage(page);
    }

    /**
     * Opens the change-password page; the account argument is not used.
     */
    @Override
    public void onChangePwdSelected(String account) {
        navigate("change_pwd");
    }

    /**
     * Same target as onChangePwdSelected; the account argument is not used.
     */
    @Override
    public void onChangePwdConfirmed(String account) {
        navigate("change_pwd");
    }

    /**
     * Session flags take priority over the command, and the command can only turn a dot on:
     * "EXTRA_INFO" shows the profile dot and "BIND_INFO" shows the safety dot, while any other
     * command leaves both as they are. cmd must not be null unless the flag decides first, since
     * equals is called on it. Example: profileOpened false, cmd "BIND_INFO", needSafeHint true
     * leaves the profile dot alone, shows the safety dot, then shows msg.
     */
    @Override
    public void updateInfoVisibility(String cmd, String msg) {
        // 已经点击过填写个人资料
        if (SessionState.profileOpened) {
            selfMessagePointsView.setVisibility(View.GONE);
        } else if (cmd.equals("EXTRA_INFO")) {
            selfMessagePointsView.setVisibility(View.VISIBLE);
        }
        // 已经点击过账户安全界面
        if (!SessionState.needSafeHint()) {
            safePointsView.setVisibility(View.GONE);
        } else if (cmd.equals("BIND_INFO")) {
            safePointsView.setVisibility(View.VISIBLE);
        }
        showMessage(msg);
    }

    @Override
    public void refreshData() {
        // Delegates entirely to the presenter; any new data returns through the callbacks below.
        presenter.refresh();
    }

    @Override
    protected View createView() {
        // Layout and view ids are looked up by resource name at runtime through ResourceUtil, and
        // the layout is inflated with no parent.
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId("rsdk_fw_account_content_layout", activity), null);

        // 用户名字
        nameText = (TextView) view.findViewById(ResourceUtil.getViewId("rsdk_fw_acl_name_tv", activity));
        vipLayout = (LinearLayout) view.findViewById(ResourceUtil.getViewId("rsdk_fw_ll_vip_layout", activity));
        // vip积分
        vipPointsText = (TextView) view.findViewById(ResourceUtil.getViewId("rsdk_fw_acl_vip_points_tv", activity));
        // 账户余额
        balanceText = (TextView) view.findViewById(ResourceUtil.getViewId("rsdk_fw_acl_balance_tv", activity));
        // vip等级图标
        vipImage = (ImageView) view.findViewById(ResourceUtil.getViewId("rsdk_fw_acl_vip_img", activity));
        // 签到按钮
        signInButton = (Button) view.findViewById(ResourceUtil.getViewId("rsdk_fw_acl_sign_in_btn", activity));
        // 个人资料界面
        personDataLayout = (RelativeLayout) view.findViewById(ResourceUtil.getViewId("rsdk_fw_acl_person_data_ll", activity));
        // 修改密码界面
        modifyPwdLayout = (RelativeLayout) view.findViewById(ResourceUtil.getViewId("rsdk_fw_acl_modify_pwd_ll", activity));
        // 账户安全
        accountSafeLayout = (RelativeLayout) view.findViewById(ResourceUtil.getViewId("rsdk_fw_acl_account_safe_ll", activity));
        // 平台支付
        payLayout = (RelativeLayout) view.findViewById(ResourceUtil.getViewId("rsdk_fw_acl_rastar_pay_ll", activity));
        // 设置账号安全红点指示图
        safePointsView = view.findViewById(ResourceUtil.getViewId("rsdk_fw_acl_account_safe_points_v", activity));
        // 设置个人资料完善信息红点指示图
        selfMessagePointsView = view.findViewById(ResourceUtil.getViewId("rsdk_fw_acl_account_selfMessage_points_v", activity));
        return view;
    }

    /**
     * True only when all five fields are non-empty and none holds its unset marker. Gender "0"
     * counts as unset, and the other four treat "未设置" as unset. Example: nickname filled but email
     * "未设置" gives false, so the profile dot can stay visible.
     */
    private boolean isAccountInfoComplete(AccountInfo accountInfo) {
        return accountInfo != null && !TextUtils.isEmpty(accountInfo.gender) && !accountInfo.gender.equals("0") && !TextUtils.isEmpty(accountInfo.nickname) && !accountInfo.nickname.equals("未设置") && !TextUtils.isEmpty(accountInfo.birthday)
                && !accountInfo.birthday.equals("未设置") && !TextUtils.isEmpty(accountInfo.address) && !accountInfo.address.equals("未设置") && !TextUtils.isEmpty(accountInfo.email) && !accountInfo.email.equals("未设置");
    }

    @Override
    public void showVipInfo(VipInfo vipInfo) {
        // The drawable name is built from the level, so level "3" looks up "rsdk_fw_vip_3". An
        // exception here only hides the icon, and the points and balance below are still set.
        try {
            if (!TextUtils.isEmpty(vipInfo.vipLevel)) {
                vipImage.setVisibility(View.VISIBLE);
                vipImage.setImageResource(ResourceUtil.getDrawableId("rsdk_fw_vip_" + vipInfo.vipLevel, activity));
            }
        } catch (Exception e) {
            vipImage.setVisibility(View.GONE);
            e.printStackTrace();
        }
        vipPointsText.setText(vipInfo.vipPoints);
        // 账户余额
        balanceText.setText(String.format("%s%s", activity.getString(ResourceUtil.getStringId("rsdk_fw_balance", activity)), vipInfo.balance));

        refreshVipState();
    }

    @Override
    public void setSignInState(boolean isSignIn) {
        // Signed in: the button is greyed and made unclickable. Not signed in: it gets the red
        // style and a handler that tracks the click and asks the presenter to sign in. setText
        // receives a string resource id here.
        if (isSignIn) {
            signInButton.setText(ResourceUtil.getStringId("rsdk_fw_had_sign_in", activity));
            signInButton.setTextColor(Color.parseColor("#CCCCCC"));
            signInButton.setBackgroundResource(ResourceUtil.getDrawableId("rsdk_fw_had_sign_in_bg", activity));
            signInButton.setClickable(false);
        } else {
            // 签到按钮
            signInButton.setText(ResourceUtil.getStringId("rsdk_fw_no_sign_in", activity));
            signInButton.setTextColor(Color.parseColor("#D61318"));
            signInButton.setBackgroundResource(ResourceUtil.getDrawableId("rsdk_fw_sign_in_or_bind_bg", activity));
            signInButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(activity,
                            SdkConfig.getTrackId(activity), "sdkDot", "sdkDot", "account_button_mark", "", DotConfig.uid, true, PageEvents.descriptions.get("account_button_mark"));
                    presenter.signIn();
                }
            });
        }
        refreshVipState();
    }

    @Override
    public void showSignedIn(String message) {
        // 签到成功以后更新签到按钮为已签到
        signInButton.setText(ResourceUtil.getStringId("rsdk_fw_had_sign_in", activity));
        // Repeats the signed-in styling from setSignInState, shows the message, then requests VIP
        // info again.
        signInButton.setTextColor(Color.parseColor("#CCCCCC"));
        signInButton.setBackgroundResource(ResourceUtil.getDrawableId("rsdk_fw_had_sign_in_bg", activity));
        signInButton.setClickable(false);
        showMessage(message);
        // 重新加载VIP信息
        presenter.loadVipInfo();
    }

    @Override
    public void onUserInfoLoaded(UserInfo info) {
        // The id and name go into static AccountConstants before refreshVipState runs and before
        // the id is passed to the page host.
        AccountConstants.userId = info.userId;
        AccountConstants.userName = info.userName;
        refreshVipState();
        centerView.pageHost.setUserId(info.userId);
    }

    @Override
    public void updateSelfMessagePoints(AccountInfo account) {
        // 设置个人信息已填写标记位并且取消小红点显示
        if (isAccountInfoComplete(account)) {
            SessionState.accountComplete = true;
            selfMessagePointsView.setVisibility(View.GONE);
        } else if (SessionState.profileOpened) {
            selfMessagePointsView.setVisibility(View.GONE);
        } else {// 个人资料未填写完全
            selfMessagePointsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateSafePointsHint(SafePointsInfo info) {
        // 判断是否展示账户安全小红点
        if (info == null || TextUtils.isEmpty(info.phone) || TextUtils.isEmpty(info.email)) {
            if (SessionState.needSafeHint()) {
                safePointsView.setVisibility(View.VISIBLE);
            } else {
                safePointsView.setVisibility(View.GONE);
            }
        } else {
            safePointsView.setVisibility(View.GONE);
            SessionState.safePointsDone = true;
        }
    }

    @Override
    public void onPwdVerified(boolean passed, String account) {
        // A false result opens the change-password page at once. A true result asks the presenter
        // for a third-party login with the account, which later arrives in onThirdPartyLogin.
        if (!passed) {
            navigate("change_pwd");
        } else {// 需要第三方登陆
            presenter.requestThirdLogin(account);
        }
    }

    @Override
    public void onThirdPartyLogin(String account, String loginType) {
        // Static fields on PasswordChangePage are set before navigating, so they are already in
        // place when that page opens. loginType is not used.
        PasswordChangePage.oldPassword = account;
        PasswordChangePage.flowMode = "Third";
        navigate("change_pwd");
    }

    @Override
    public void setPresenter(AccountPresenter presenter) {
        // A later call replaces the presenter used by every handler and callback in this page.
        this.presenter = presenter;
    }
}
