/*
 * Lists the device's saved accounts as tappable rows and rebuilds the list on init and on every
 * resume, so it reflects the latest AccountStore contents. Tapping a row logs in through
 * UsernameLoginHandler with that row's account name and saved password and shows the loading
 * dialog. The other button moves to the main login page. The presenter is started in initListeners
 * and cancelled on release.
 */
package com.dalterio.module.login.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.account.presenter.UsernameLoginHandler;
import com.dalterio.module.login.LoginPageManager;
import com.dalterio.module.login.api.AccountStore;
import com.dalterio.module.login.bean.AccountInfo;
import com.dalterio.module.login.contract.UsernameLoginContract.UsernameLoginPresenter;
import com.dalterio.module.login.ui.base.BasePage;

import java.util.ArrayList;

/**
 * The accounts saved on this device ("switch"): tapping one logs in with its saved password;
 * another button leads to the main login page.
 */
public class SwitchAccountPage extends BasePage<SwitchAccountPage> {

    private UsernameLoginPresenter presenter;
    private LinearLayout listLayout;
    private Button otherButton;

    public SwitchAccountPage(Activity activity, LoginPageManager pageManager) {
        super(activity, pageManager);
        presenter = new UsernameLoginHandler(this);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(activity).inflate(
                ResourceUtils.getLayoutId("rsdk_user_switch_account_layout", activity), null);
        listLayout = (LinearLayout) view.findViewById(ResourceUtils.getViewId("rsdk_user_sa_list_ll", activity));
        otherButton = (Button) view.findViewById(ResourceUtils.getViewId("rsdk_user_sa_other_btn", activity));
        return view;
    }

    @Override
    protected void initListeners() {
        presenter.onStart();
        // Fills the list when the page is first built, since init calls initListeners but not
        // onResume.
        fillList();
        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.refreshPage(LoginPageManager.MAIN_LOGIN_PAGE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the page is shown again, resume reaches onResume, so accounts saved or removed in
        // the meantime are picked up.
        fillList();
    }

    private void fillList() {
        // Old rows are cleared first, so refilling does not duplicate them.
        listLayout.removeAllViews();
        ArrayList<AccountInfo> accounts = AccountStore.getAccountList(activity);
        // With no saved accounts no rows are added and only the other button is left; account is
        // final so the click listener can capture it.
        for (final AccountInfo account : accounts) {
            View item = LayoutInflater.from(activity).inflate(
                    ResourceUtils.getLayoutId("rsdk_user_switch_account_item", activity), listLayout, false);
            TextView name = (TextView) item.findViewById(ResourceUtils.getViewId("rsdk_user_sa_item_name_tv", activity));
            name.setText(account.getAccount());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAccount gives the alias, or the user name when there is none, and that
                    // value is sent as the username with the stored password.
                    presenter.loginWithUsername(account.getAccount(), account.getPwd());
                    showLoading();
                }
            });
            listLayout.addView(item);
        }
    }

    @Override
    public SwitchAccountPage release() {
        // Cancels the presenter before BasePage hides the loading dialog and releases the page.
        presenter.onCancel();
        return super.release();
    }
}
