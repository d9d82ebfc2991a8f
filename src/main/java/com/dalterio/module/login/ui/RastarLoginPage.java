/*
 * Builds the account login page from its layout, checks the two fields and passes them to
 * AccountLoginHandler, which reports back through this page's BasePage callbacks. The links move
 * the page manager to the register page or the password-recovery page. The presenter is created in
 * the constructor, started when init sets up listeners, and cancelled when the page is released.
 */
package com.dalterio.module.login.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.account.presenter.AccountLoginHandler;
import com.dalterio.module.login.LoginPageManager;
import com.dalterio.module.login.contract.LoginContract.LoginPresenter;
import com.dalterio.module.login.ui.base.BasePage;

/**
 * Account and password login ("rastar_login"). Links lead to registration and to password
 * recovery.
 */
public class RastarLoginPage extends BasePage<RastarLoginPage> {

    private LoginPresenter presenter;
    private EditText accountInput;
    private EditText passwordInput;
    private Button loginButton;
    private TextView registerLink;
    private TextView forgetPwdLink;

    public RastarLoginPage(Activity activity, LoginPageManager pageManager) {
        super(activity, pageManager);
        // Created here so it exists before init calls initListeners, which starts it.
        presenter = new AccountLoginHandler(this);
    }

    @Override
    protected View createView() {
        // Inflated without a parent; the page manager places getView() in the dialog later.
        View view = LayoutInflater.from(activity).inflate(
                ResourceUtils.getLayoutId("rsdk_user_rastar_login_layout", activity), null);
        accountInput = (EditText) view.findViewById(ResourceUtils.getViewId("rsdk_user_rl_name_et", activity));
        passwordInput = (EditText) view.findViewById(ResourceUtils.getViewId("rsdk_user_rl_pwd_et", activity));
        loginButton = (Button) view.findViewById(ResourceUtils.getViewId("rsdk_user_rl_login_btn", activity));
        registerLink = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_user_rl_register_tv", activity));
        forgetPwdLink = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_user_rl_forget_pwd_tv", activity));
        return view;
    }

    @Override
    protected void initListeners() {
        // init calls initListeners once per page and resume does not, so the presenter is started
        // only once.
        presenter.onStart();
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so a whitespace-only entry counts as empty and
                // surrounding spaces are never sent.
                String account = accountInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                // The account is checked first, so when both fields are empty only the account tip
                // appears.
                if (TextUtils.isEmpty(account)) {
                    showTip(activity.getString(ResourceUtils.getStringId("rsdk_user_please_input_account", activity)));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showTip(activity.getString(ResourceUtils.getStringId("rsdk_user_please_input_pwd", activity)));
                    return;
                }
                presenter.loginWithAccount(account, password);
                // The loading dialog stays up until a result callback such as onError or
                // onLoginSuccess hides it.
                showLoading();
            }
        });
        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.refreshPage(LoginPageManager.ACCOUNT_PAGE);
            }
        });
        forgetPwdLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.refreshPage(LoginPageManager.PWD_MAIN_PAGE);
            }
        });
    }

    @Override
    public RastarLoginPage release() {
        // The presenter is cancelled before BasePage hides loading and tears the page down.
        presenter.onCancel();
        return super.release();
    }
}
