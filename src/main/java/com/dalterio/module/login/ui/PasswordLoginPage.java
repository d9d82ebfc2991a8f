/*
 * Logs in with a password for an account that another page places in the static field account
 * before this page is shown. createView binds the widgets and initListeners fills the account
 * label, links to the code-login page ("authcode") and the recovery page ("find_pwd"), sets up the
 * show/hide password toggle, and wires the login button. A login click checks that the trimmed
 * password is not empty, passes account and password to the presenter, then shows loading. The
 * forget link copies account into FindPwdPage.prefillAccount so the recovery page opens already
 * filled.
 */
package com.dalterio.module.login.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalterio.framework.common.DeviceInfo2;
import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.login.LoginPageManager;
import com.dalterio.module.login.contract.pwdlogin.PasswordLoginCallback;
import com.dalterio.module.login.contract.pwdlogin.PasswordLoginPresenter;
import com.dalterio.module.account.presenter.PasswordLoginHandler;
import com.dalterio.module.login.ui.base.BasePage;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

public class PasswordLoginPage extends BasePage<PasswordLoginPage> implements PasswordLoginCallback {

	/**
	 * The initial true is overridden in initListeners, which always starts the field masked.
	 */
	private boolean passwordVisible = true;
	private PasswordLoginPresenter presenter;
	private Handler mainHandler;
	private TextView accountPhoneView;
	private EditText passwordInput;
	private ImageButton togglePasswordButton;
	private Button loginButton;
	private TextView sendCodeLink;
	private TextView forgetPwdLink;

	/**
	 * Read both when the page is set up and when login is clicked; if it is null or empty the
	 * label keeps its layout text, yet the value is still passed to the presenter.
	 */
	public static String account;

	public PasswordLoginPage(Activity activity, LoginPageManager frame) {
		super(activity, frame);
		mainHandler = new Handler(Looper.getMainLooper());
		setPresenter(new PasswordLoginHandler(this));
	}

	@Override
	protected void initListeners() {
		presenter.onStart();
		if(!TextUtils.isEmpty(account)) {
			// A leading space separates the number from the label text in front of it.
			accountPhoneView.setText(" " + account);
		}
		// 点击”使用验证码登录“按钮
		sendCodeLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot", "click_password_login_verification_code", "", "", true,
						EventNames.PageEvents.descriptions.get("click_password_login_verification_code"));
				pageManager.refreshPage("authcode");
			}
		});
		forgetPwdLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot", "click_password_login_forget", "", "", true,
						EventNames.PageEvents.descriptions.get("click_password_login_forget"));
				FindPwdPage.prefillAccount = account;
				pageManager.refreshPage("find_pwd");
			}
		});
		// Reset on each setup so the password starts hidden, with the closed-eye icon matching the
		// input type.
		passwordVisible = false;
		togglePasswordButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", activity));
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Android gives password input types a monospace typeface, so the default typeface is
		// restored after each input type change.
		passwordInput.setTypeface(Typeface.DEFAULT);
		togglePasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the flag; the block below then applies the input type and icon that match
				// its new value.
				if (passwordVisible) {
					passwordVisible = false;
				} else {
					passwordVisible = true;
				}

				if (!passwordVisible) {
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					togglePasswordButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", activity));
				} else {
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					togglePasswordButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_open", activity));
				}
				passwordInput.setTypeface(Typeface.DEFAULT);
				// Keeps the cursor at the end of the text after the input type is swapped.
				passwordInput.setSelection(passwordInput.getText().length());
			}
		});

		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot", "sdkDot", "click_password_login_login", "", "", true,
						EventNames.PageEvents.descriptions.get("click_password_login_login"));
				// The keyboard is hidden only when AppMetaUtils.shouldHideKeyboard allows it.
				if (AppMetaUtils.shouldHideKeyboard()) {
					KeyboardUtils.hideKeyboard(activity,loginButton);
				}
				// The password is trimmed, so input made only of spaces counts as empty and shows
				// the tip without calling the presenter.
				String password = passwordInput.getText().toString().trim();
				if(TextUtils.isEmpty(password)){
					showTip("请输入您的密码！");
					return;
				}
				presenter.loginWithPassword(account, password);
				PasswordLoginPage.this.showLoading();
			}
		});
	}

	@Override
	public PasswordLoginPage release() {
		presenter.onStop();
		return super.release();
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void onError(int code, String msg) {
		super.onError(code, msg);
	}

	@Override
	public void onPhoneReceived(String phone) {

	}

	@Override
	public void setPresenter(PasswordLoginPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected View createView() {
		View view = LayoutInflater.from(activity).inflate(
				ResourceUtils.getLayoutId("rsdk_user_pwd_phone_login_layout", activity), null);
		accountPhoneView = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_user_pwd_phone_login_phone_tv", activity));
		passwordInput = (EditText) view.findViewById(ResourceUtils.getViewId("rsdk_user_pwd_phone_login_ra_pwd_et", activity));
		togglePasswordButton = (ImageButton) view.findViewById(ResourceUtils.getViewId("rsdk_user_pwd_phone_login_see_pwd_ibtn", activity));
		loginButton = (Button) view.findViewById(ResourceUtils.getViewId("rsdk_user_pwd_phone_login_ra_btn", activity));
		sendCodeLink = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_user_pwd_phone_login_btn_tv1", activity));
		forgetPwdLink = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_user_pwd_phone_login_btn_tv2", activity));
		return view;
	}
	
}
