/*
 * First page of the forgotten-password flow: the user types an account or picks a saved one, and
 * the page asks the presenter to check it. initEvents reads the widgets that createView binds, so
 * createView must run first; it then wires the dropdown, the focus icon and the confirm button. A
 * confirmed account goes to presenter.checkAccount, and the answer comes back through
 * onAccountFound, onAccountCheckFailed or showError. Results reach FindPwdVerifyPage through its
 * public static fields. The static selectedAccount keeps the full account while the input shows a
 * masked phone number.
 */
package com.dalterio.module.login.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.device.DeviceInfo2;
import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.module.datacollect.config.LogConstants;
import com.dalterio.module.floatwindow.state.SessionState;
import com.dalterio.module.login.AccountDropdown;
import com.dalterio.module.login.LoginPageManager;
import com.dalterio.module.login.api.AccountStore;
import com.dalterio.module.login.contract.account.AccountPresenter;
import com.dalterio.module.login.contract.account.AccountView;
import com.dalterio.module.login.model.AccountInfo;
import com.dalterio.module.account.presenter.MobileBindPresenter;
import com.dalterio.module.login.ui.base.BasePage;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

import java.util.ArrayList;

/**
 * 忘记密码主页面
 */
public class FindPwdAccountPage extends BasePage<FindPwdAccountPage> implements AccountView {

    private EditText accountInput;
    /**
     * Set once in the constructor to a MobileBindPresenter; initEvents calls onStart on it and
     * destroy calls onStop.
     */
    private AccountPresenter presenter;
    private ImageButton accountDropdownButton;
    private RelativeLayout inputContainer;
    /**
     * Built again on every dropdown click from the input row's current width and height.
     */
    private AccountDropdown accountPopup;
    private View rootView;
    private boolean viewReady = false;
    /**
     * Accounts loaded from AccountStore in initEvents; when null or empty, the dropdown button is
     * hidden.
     */
    private ArrayList<AccountInfo> savedAccounts;
    private ImageView accountIcon;
    private Button confirmButton;
    private TextView errorView;
    /**
     * Bound to the main looper, so showError can change views from whichever thread calls it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static so the verify page's typedAccount can be filled from it; holds the full account
     * picked from the dropdown, or the trimmed typed text once confirm is pressed.
     */
    public static String selectedAccount;
    /**
     * The account returned to onAccountFound, used again by onAccountCheckFailed when it fills the
     * verify page's fields.
     */
    private String pendingAccount;

    public FindPwdAccountPage(Activity activity, LoginPageManager pageManager) {
        super(activity, pageManager);
        // The presenter is bound before any view exists; its onStart waits for initEvents.
        setPresenter(new MobileBindPresenter(this));
    }

    @Override
    protected void initEvents() {
        presenter.onStart();
        DialogUtils.setupEditText(accountInput, 11, activity.getResources().getString(
                ResourceUtils.getStringId("rsdk_user_find_pwd_input_accont_or_phone", activity)));
        errorView.setVisibility(View.INVISIBLE);
        // Clears any pick from an earlier showing, since the static field outlives a page
        // instance.
        selectedAccount = null;
        savedAccounts = AccountStore.loadAccounts(activity);
        // With nothing saved there is nothing to pick, so the button is removed from the layout,
        // not just made invisible.
        if (savedAccounts == null || savedAccounts.isEmpty()) {
            accountDropdownButton.setVisibility(View.GONE);
        }
        accountDropdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accountDropdownButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_extends_up", activity));
                inputContainer.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_et_down_bg", activity));
                // Hides the soft keyboard before the popup opens under the row.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(accountDropdownButton.getWindowToken(), 0);
                int width = inputContainer.getWidth();
                int itemHeight = inputContainer.getHeight();
                // The popup is at most three rows tall, each row the input row's height: with a 40
                // px row, 5 accounts give 120 px and 2 accounts give 80 px.
                int contentHeight = itemHeight * Math.min(savedAccounts.size(), 3);
                accountPopup = new AccountDropdown(activity, width, contentHeight, savedAccounts, true, new AccountDropdown.AccountDropdownListener() {
                    @Override
                    public void onAccountSelected(AccountInfo accountInfo) {
                        selectedAccount = accountInfo.getAccount();
                        // An 11-character phone number is shown masked while selectedAccount keeps
                        // the full number; other accounts are shown as stored.
                        if (AppMetaUtils.isPhoneNumber(selectedAccount) && selectedAccount.length() == 11) {
                            accountInput.setText(AppMetaUtils.maskPhone(selectedAccount));
                        } else {
                            accountInput.setText(accountInfo.getAccount());
                        }
                        // Moves the cursor to the end of the inserted text.
                        accountInput.setSelection(accountInput.getText().length());
                        errorView.setVisibility(View.INVISIBLE);
                        accountIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_people_select", activity));
                    }

                    @Override
                    public void onAccountDeleted(AccountInfo accountInfo) {

                    }

                    @Override
                    public void onDropdownDismissed() {
                        // Restores the collapsed arrow and plain row background that were swapped
                        // when the popup opened.
                        accountDropdownButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_extends", activity));
                        inputContainer.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_et_bg", activity));
                    }
                });
                accountPopup.show(inputContainer, 0, 0);
            }
        });
        // Swaps the account icon between its selected and normal drawables as focus comes and
        // goes.
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    accountIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_people_select", activity));
                } else {
                    accountIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_people", activity));
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountInput.getText().toString().trim();
                // Empty or whitespace-only input shows the empty-account error and sends nothing.
                if(TextUtils.isEmpty(account)){
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(activity.getString(ResourceUtils.getStringId("rsdk_user_find_pwd_empty", activity)));
                    return;
                }
                // Keeps the dropdown pick only while the field still shows exactly its masked
                // form; if the pick is empty, fails isValidAccount, or the text was edited, the
                // typed text is sent instead. Example: pick a phone number and leave the masked
                // text alone, and the full number is sent; change one character and the edited
                // text is sent.
                if (TextUtils.isEmpty(selectedAccount) || !AppMetaUtils.isValidAccount(selectedAccount) || !AppMetaUtils.maskPhone(selectedAccount).equals(accountInput.getText().toString().trim())) {
                    selectedAccount = accountInput.getText().toString().trim();
                }
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                        "click_forget_account_refer", "", "", true,
                        EventNames.PageEvents.descriptions.get("click_forget_account_refer"));
                // onAccountFound and showError both hide the loading indicator shown on the next
                // line.
                presenter.checkAccount(selectedAccount);
                showLoading();
            }
        });
    }


    @Override
    public void showError(String errorMessage) {
        // Posted so the loading indicator and error text change on the UI thread.
        mainHandler.post(new Runnable() {
            public void run() {
                hideLoading();
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(errorMessage);
            }
        });
    }

    @Override
    public FindPwdAccountPage destroy() {
        // Stops the presenter before the base class tears the page down.
        presenter.onStop();
        return super.destroy();
    }

    @Override
    public void setPresenter(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected View createView() {
        viewReady = true;
        // Inflated without a parent; each widget below is found by resource name through
        // ResourceUtils, so the layout must hold views with these ids.
        View rootView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_find_pwd_main_layout", activity), null);
        accountDropdownButton = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_name_extends_ibtn", activity));
        accountIcon = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_name_img", activity));
        accountInput = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_name_et", activity));
        confirmButton = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_confirm_account_btn", activity));
        inputContainer = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_name_rl", activity));
        errorView = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_error_msg", activity));
        this.rootView = rootView;
        return rootView;
    }

    @Override
    public void onAccountFound(String hiddenAccount) {
        hideLoading();
        // An empty result means no account matched: the page shows the can't-find notice, logs
        // tips_unbind, and stays where it is.
        if (TextUtils.isEmpty(hiddenAccount)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(activity.getString(ResourceUtils.getStringId("rsdk_user_can_not_find_pwd_notice", activity)));
            EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot",
                    "tips_unbind", "", "", true,
                    EventNames.PageEvents.descriptions.get("tips_unbind"));
            return;
        }
        // Hands the found account to the verify page: loginAccount and phoneNumber both get the
        // returned value, and typedAccount gets what the user sent.
        pendingAccount = hiddenAccount;
        FindPwdVerifyPage.loginAccount = hiddenAccount;
        FindPwdVerifyPage.phoneNumber = hiddenAccount;
        FindPwdVerifyPage.typedAccount = selectedAccount;
        // Marks a password reset as in progress in the shared session state.
        SessionState.pwdResetPending = true;
        // Sets the shared LogConstants fields to fixed values before the code request; the verify
        // page's resend sets the same values.
        LogConstants.userToken = "login";
        LogConstants.appId = "forgetPwd";
        LogConstants.deviceId = "login-forgetPwd-sms";
        // Requests the SMS code for the found account; this method does not change pages itself.
        presenter.sendVerifyCode(hiddenAccount);
    }

    @Override
    public void onAccountCheckFailed(String errorMessage) {
        // Fills the verify page's fields from the last found account, shows the message as a
        // toast, then moves to pwdCheck_rastar. If onAccountFound never ran on this instance,
        // pendingAccount is still null and so are the values handed on.
        FindPwdVerifyPage.loginAccount = pendingAccount;
        FindPwdVerifyPage.typedAccount = selectedAccount;
        ToastUtils.showShort(activity, errorMessage);
        viewReady = false;
        FindPwdVerifyPage.phoneNumber = pendingAccount;
        // The verify page maps this key to pwdSet_rastar in onVerifySuccess.
        pageManager.replacePage("pwdCheck_rastar");
    }
}
