/*
 * Runs the first step of password recovery, where the user types or picks an account, or a phone
 * number, and asks the presenter to check it. createView inflates the layout and binds the
 * widgets, and initListeners then wires the account dropdown, the focus icon and the confirm
 * button, so it must run after createView. The presenter answers through showErrorMessage,
 * sendVerificationCode or onPhoneCheckFailed; the last two hand the account to FindPwdVerifyPage
 * and other static state before the next page. The static prefillAccount is how other pages, such
 * as PasswordLoginPage's forget link, open this page with the field already filled.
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

import com.dalterio.framework.common.DeviceInfo2;
import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.module.datacollect.config.LogConstants;
import com.dalterio.module.floatwindow.state.SessionState;
import com.dalterio.module.login.AccountDropdown;
import com.dalterio.module.login.LoginPageManager;
import com.dalterio.module.login.api.AccountStore;
import com.dalterio.module.login.bean.AccountInfo;
import com.dalterio.module.login.contract.findpwd.FindPwdCallback;
import com.dalterio.module.login.contract.findpwd.FindPwdPresenter;
import com.dalterio.module.account.presenter.MobileRebindPresenter;
import com.dalterio.module.login.ui.base.BasePage;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

import java.util.ArrayList;

public class FindPwdPage extends BasePage<FindPwdPage> implements FindPwdCallback {

	private View rootView;
	private ImageButton accountDropdownButton;
	private ImageView accountIcon;
	private EditText accountInput;
	private Button confirmButton;
	private boolean viewReady = false;
	private RelativeLayout accountInputLayout;
	private FindPwdPresenter presenter;
	private TextView errorMessageView;

	private Handler mainHandler;
	private AccountDropdown accountPopup;
	private ArrayList<AccountInfo> accountList;

	/**
	 * 要找回密码的账号，可能是手机号或者用户名
	 */
	public static String prefillAccount;

	/**
	 * Raw account that is sent to the presenter; it can differ from the field text because a
	 * chosen 11-character phone number is displayed masked. It is reset to null each time
	 * initListeners runs.
	 */
	public static String savedAccount;

	public FindPwdPage(Activity activity,LoginPageManager uiManager) {
		super(activity,uiManager);
		mainHandler = new Handler(Looper.getMainLooper());
		// The presenter is set here in the constructor so that it already exists when
		// initListeners calls onStart and when the confirm button uses it.
		setPresenter(new MobileRebindPresenter(this));
	}

	@Override
	protected void initListeners() {
		presenter.onStart();
		DialogUtils.setInputHint(accountInput, 11, activity.getResources().getString(ResourceUtils.getStringId(
				"rsdk_user_find_pwd_input_accont_or_phone", activity)));
		if (!TextUtils.isEmpty(prefillAccount)) {
			accountInput.setText(prefillAccount);
		}
		errorMessageView.setVisibility(View.INVISIBLE);
		// Clears any account picked during an earlier showing of this page, so a stale raw value
		// cannot be sent for new input.
		savedAccount = null;
		accountList = AccountStore.getAccounts(activity);
		// Hiding the button also keeps its click handler, which reads accountList.size(), from
		// running when the list is null or empty.
		if (accountList == null || accountList.isEmpty()) {
			//没有保存的账号时隐藏下拉按钮
			accountDropdownButton.setVisibility(View.GONE);
		}
		accountDropdownButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accountDropdownButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_extends_up", activity));
				accountInputLayout.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_et_down_bg", activity));
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The soft keyboard is closed before the list opens over the input row.
				imm.hideSoftInputFromWindow(accountDropdownButton.getWindowToken(), 0);
				// A new popup is built on each click, as wide as the input row and as tall as up
				// to three rows: with 5 saved accounts and a 40px row the height is 40 × min(5, 3)
				// = 120px; with 2 accounts it is 80px.
				accountPopup = new AccountDropdown(activity, accountInputLayout.getWidth(), accountInputLayout.getHeight() * Math.min(accountList.size(), 3), accountList, true, new AccountDropdown.AccountDropdownListener() {
					@Override
					public void onAccountSelected(AccountInfo account) {
						savedAccount = account.getAccount();
						// Only an 11-character phone number is shown masked; savedAccount keeps
						// the full number for the request, and any other account is shown
						// unchanged.
						if (AppMetaUtils.isPhoneNumber(savedAccount) && savedAccount.length() == 11) {
							accountInput.setText(AppMetaUtils.maskPhone(savedAccount));
						} else {
							accountInput.setText(account.getAccount());
						}
						accountInput.setSelection(accountInput.getText().length());
						errorMessageView.setVisibility(View.INVISIBLE);
						accountIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_people_select", activity));
					}

					@Override
					public void onAccountRemoved(AccountInfo account) {
					}

					@Override
					public void onDropdownDismissed() {
						// Undoes the arrow and background change made when the list was opened.
						accountInputLayout.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_et_bg", activity));
						accountDropdownButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_extends", activity));
					}
				});
				accountPopup.showDropdown(accountInputLayout, 0, 0);
			}
		});

		accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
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
				if(TextUtils.isEmpty(accountInput.getText().toString().trim())) {
					errorMessageView.setVisibility(View.VISIBLE);
					errorMessageView.setText(activity.getString(ResourceUtils.getStringId("rsdk_user_find_pwd_empty", activity)));
					return;
				}
				// 输入框显示的是脱敏手机号时，保留原始账号
				if (TextUtils.isEmpty(savedAccount) || !AppMetaUtils.isMaskedPhone(savedAccount) || !AppMetaUtils.maskPhone(savedAccount).equals(accountInput.getText().toString().trim())) {
					savedAccount = accountInput.getText().toString().trim();
				}
				EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot", "click_forget_account_refer", "", "", true,
						EventNames.PageEvents.descriptions.get("click_forget_account_refer"));
				presenter.checkAccount(savedAccount);
				// The loading indicator shown here is hidden by showErrorMessage or
				// sendVerificationCode once the presenter answers.
				FindPwdPage.this.showLoading();
			}
		});
	}

	@Override
	public void showErrorMessage(final String message) {
		// Work is posted to the main looper so this callback can be called from a non-UI thread
		// and still touch the views.
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				FindPwdPage.this.hideLoading();
				errorMessageView.setVisibility(View.VISIBLE);
				errorMessageView.setText(message);

			}
		});
	}

	@Override
	public FindPwdPage release() {
		// The presenter is stopped before the base page releases the view.
		presenter.onStop();
		return super.release();
	}

	@Override
	public void setPresenter(FindPwdPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected View createView() {
		viewReady = true;
		View view = LayoutInflater.from(activity).inflate(
				ResourceUtils.getLayoutId("rsdk_user_find_pwd_layout", activity), null);
		accountDropdownButton = (ImageButton) view.findViewById(ResourceUtils.getViewId("rsdk_user_fp_name_extends_ibtn", activity));
		accountIcon = (ImageView) view.findViewById(ResourceUtils.getViewId("rsdk_user_fp_name_img", activity));
		accountInput = (EditText) view.findViewById(ResourceUtils.getViewId("rsdk_user_fp_name_et", activity));
		confirmButton = (Button) view.findViewById(ResourceUtils.getViewId("rsdk_user_fp_confirm_account_btn", activity));
		accountInputLayout = (RelativeLayout) view.findViewById(ResourceUtils.getViewId("rsdk_user_fp_name_rl", activity));
		errorMessageView = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_user_fp_error_msg", activity));
		rootView = view;
		return view;
	}

	@Override
	public void sendVerificationCode(String account) {
		hideLoading();
		if (TextUtils.isEmpty(account)) {
			errorMessageView.setVisibility(View.VISIBLE);
			errorMessageView.setText(activity.getString(ResourceUtils.getStringId("rsdk_user_can_not_find_pwd_notice", activity)));
			EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot", "tips_unbind", "", "", true,
					EventNames.PageEvents.descriptions.get("tips_unbind"));
			return;
		}
		prefillAccount = account;
		FindPwdVerifyPage.phoneNumber = account;
		SessionState.forgetPwdFlow = true;
		LogConstants.userToken = "login";
		LogConstants.appId = "forgetPwd";
		LogConstants.deviceId = "login-" + "forgetPwd" + "-sms";
		presenter.sendVerificationCode(account);
	}

	@Override
	public void onPhoneCheckFailed(String msg) {
		ToastUtils.showShort(activity,msg);
		viewReady = false;
		FindPwdVerifyPage.phoneNumber = prefillAccount;
		pageManager.replacePage("pwdCheck_phone");
	}

}
