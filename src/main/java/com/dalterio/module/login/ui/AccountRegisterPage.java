/*
 * Runs the account-registration form. createView inflates the layout by resource name and resets
 * both fields to empty, with the password masked. initListeners then wires focus icons, the
 * password show/hide toggle, the agreement checkbox, the clear buttons and the register button, so
 * it relies on the views that createView assigns. Registering checks the trimmed account and
 * password. It then calls the presenter directly when the static agreed flag is set, or first
 * shows a PrivacyDialog whose confirmation sets agreement and registers. The presenter answers
 * through fillAccount, onError, showMessage and requestUserId, and requestUserId fetches a user id
 * before revealing the help entry that opens a web page with it.
 */
package com.dalterio.module.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.config.UrlConstants;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.common.CommonWebActivity;
import com.dalterio.module.common.PrivacyDialog;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.contract.RegAccountMvp.RegAccountContract;
import com.dalterio.module.login.contract.RegAccountMvp.RegAccountView;
import com.dalterio.module.account.presenter.RegAccountPresenter;
import com.dalterio.module.login.ui.base.BasePage;
import com.dalterio.module.login.LoginPageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *  用户专用账号注册页面
 * </p>
 */
public class AccountRegisterPage extends BasePage<AccountRegisterPage> implements RegAccountView{

    /**
     * Static, so one agreement state is shared by every instance of this page; initListeners
     * resets it to false, and only the checkbox or a confirmed privacy dialog sets it true.
     */
    public static boolean agreed = false;
    /**
     * Assigned through setPresenter by both constructors; initListeners calls onStart on it,
     * register clicks call regAccount, and release calls onStop.
     */
    private RegAccountContract presenter;
    private ImageButton nameClearButton;
    private ImageButton pwdClearButton;
    private ImageButton pwdToggleButton;
    private ImageButton agreeButton;
    private ImageButton unusedButton;
    private TextView agreeTextView;
    private TextView privacyPolicyView;
    private EditText accountEdit;
    private EditText passwordEdit;
    private Button registerButton;
    private ImageView helpImageView;
    private ImageView nameImageView;
    private ImageView pwdImageView;
    private String presetAccount = "";
    /**
     * True while the password shows as plain text; createView resets it to false to match the
     * masked input type and closed-eye icon it applies.
     */
    private boolean passwordVisible = false;
    /**
     * Stays empty until requestUserId reads an "id" from the response; the help click passes
     * whatever value it holds to RequestSigner.buildUrl.
     */
    private String userId = "";

    /**
     * Each constructor creates a RegAccountPresenter bound to this page as its view and stores it
     * through setPresenter.
     */
    public AccountRegisterPage(Activity activity, LoginPageManager pageManager) {
        super(activity, pageManager);
        setPresenter(new RegAccountPresenter(this));
    }

    /**
     * Same as the other constructor, but also keeps the given preset account.
     */
    public AccountRegisterPage(Activity activity, LoginPageManager pageManager, String presetAccount) {
        super(activity, pageManager);
        this.presetAccount = presetAccount;
        setPresenter(new RegAccountPresenter(this));
    }

    @Override
    protected View createView() {
        // Layout and view ids are resolved by name through ResourceUtils, so these strings must
        // match the resource names packaged with the app.
        View rootView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_register_account_layout", activity), null);

        nameClearButton = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_ra_name_close_ibtn", activity));
        pwdClearButton = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_ra_pwd_clear_ibtn", activity));
        pwdToggleButton = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_ra_pwd_see_pwd_ibtn", activity));
        agreeButton = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_ra_agree_ibtn", activity));

        accountEdit = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_ra_name_et", activity));
        passwordEdit = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_ra_pwd_et", activity));
        registerButton = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_ra_register_btn", activity));
        agreeTextView = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_ra_agree_btn", activity));
        privacyPolicyView = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_ra_agree_privacy_policy_btn", activity));

        helpImageView = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_need_help", activity));
        nameImageView = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_ra_name_img", activity));
        pwdImageView = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_ra_pwd_img", activity));
        // The help icon starts hidden; requestUserId is the only place that shows it, after a
        // successful user-id fetch.
        helpImageView.setVisibility(View.GONE);

        // The password clear button stays hidden until the password field gains focus.
        pwdClearButton.setVisibility(View.GONE);
        // Clearing both fields and resetting passwordVisible makes every freshly created view
        // start empty and masked.
        accountEdit.getText().clear();
        passwordEdit.getText().clear();

        passwordVisible = false;

        accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        accountEdit.setTypeface(Typeface.DEFAULT);

        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The typeface is reapplied after the input type change so the password field keeps the
        // default font, as the account field does.
        passwordEdit.setTypeface(Typeface.DEFAULT);
        pwdToggleButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close" ,activity));

        return rootView;
    }

    @Override
    protected void initListeners() {

        // The presenter is started before any listener is attached.
        presenter.onStart();

        //恢复默认状态，保证每次进来默认都是未勾选态
        agreed = false;

        DialogUtils.setupInput(accountEdit, 11, activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_please_input_account" ,activity)));
        //获取焦点，修改icon
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if(hasFocus) {
                    nameImageView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_people_select",activity));
                } else {
                    nameImageView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_people",activity));
                }

            }
        });

        DialogUtils.setupInput(passwordEdit, 11, activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_please_input_pwd" ,activity)));
        //获取焦点，修改icon
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // Along with the icon, focus also drives the clear button, so it is visible only
                // while the password field is focused.
                if(hasFocus){
                    pwdImageView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_pwd_select",activity));
                    pwdClearButton.setVisibility(View.VISIBLE);
                } else{
                    pwdImageView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_pwd",activity));
                    pwdClearButton.setVisibility(View.GONE);
                }

            }
        });

        helpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // userId is still an empty string here if the fetch in requestUserId returned no
                // usable "id".
                intent.putExtra("webUrl" ,RequestSigner.buildUrl(activity, UrlConstants.HELP_URL,userId));
                intent.putExtra("web_type" ,"web_type_common");
                intent.setClass(activity ,CommonWebActivity.class);
                activity.startActivity(intent);

            }
        });

        pwdToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first; the branch below then applies the matching input type and
                // eye icon, e.g. false, then a tap, gives true, a visible-password variation and
                // the open-eye icon.
                if(passwordVisible){
                    passwordVisible = false;
                } else {
                    passwordVisible = true;
                }

                if(!passwordVisible){
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdToggleButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close" ,activity));
                }else{
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdToggleButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_open" ,activity));
                }
                passwordEdit.setTypeface(Typeface.DEFAULT);
                // Puts the cursor back at the end of the text once the input type has changed.
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        });

        // Keeps the checkbox icon in step with agreed, which was reset to false just above.
        if(agreed){
            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
        }else {
            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
        }

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap is tracked before toggling, and the icon is switched together with the
                // flag so the two stay in step.
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot",
                        "sdkDot", "click_accountreg_user_agreement", "", "", true, EventNames.PageEvents.descriptions.get("click_accountreg_user_agreement"));
                if(agreed){
                    agreed = false;
                    agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status" ,activity));
                } else {
                    agreed = true;
                    agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status" ,activity));
                }
            }
        });

        agreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtils.openUrl(activity, UrlConstants.USER_AGREEMENT_URL);
            }
        });

        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtils.openUrl(activity, UrlConstants.PRIVACY_POLICY_URL);
            }
        });

        nameClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the account is tracked as an event; clearing the password below is not.
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot",
                        "sdkDot", "click_accountreg_account_clear", "", "", true, EventNames.PageEvents.descriptions.get("click_accountreg_account_clear"));
                accountEdit.getText().clear();
            }
        });

        pwdClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passwordEdit.getText().clear();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the keyboard and records the click before any validation, so empty-input
                // attempts are tracked too.
                KeyboardUtils.hideKeyboard(activity ,registerButton);
                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot",
                        "sdkDot", "click_accountreg_signup", "", "", true, EventNames.PageEvents.descriptions.get("click_accountreg_signup"));
                // Both inputs are trimmed, so a field holding only spaces counts as empty, shows
                // its toast and returns without reaching the presenter.
                String account = accountEdit.getText().toString().trim();

                if(TextUtils.isEmpty(account)) {
                    showToast(activity.getResources().getString(ResourceUtils.getStringId("rsdk_common_account_empty", activity)));
                    return;
                }

                String password = passwordEdit.getText().toString().trim();

                if(TextUtils.isEmpty(password)) {
                    showToast(activity.getResources().getString(ResourceUtils.getStringId("rsdk_common_password_empty",activity)));
                    return;
                }

                //未勾选协议时先弹出隐私协议对话框，确认后再注册
                if(!agreed){

                    // Without agreement, registration moves into the dialog's onConfirm; the
                    // return below stops the direct call, so the request goes out at most once and
                    // not at all if the dialog is never confirmed.
                    EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot",
                            "sdkDot", "show_accountreg_policy_index", "", "", true, EventNames.PageEvents.descriptions.get("show_accountreg_policy_index"));

                    new PrivacyDialog(activity, new PrivacyDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            agreed = true;
                            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status" ,activity));
                            // The account is lowercased, e.g. "User01" becomes "user01", while the
                            // password is sent only trimmed of surrounding spaces.
                            presenter.regAccount(account.toLowerCase(), password);
                            showLoading();
                        }
                    }).setLoginTag("accountreg_tag").setRegister(true).show();
                    return;
                }
                presenter.regAccount(account.toLowerCase(), password);
                showLoading();
            }
        });
    }

    @Override
    public void onPaused() {
        super.onPaused();
        // If agreement was never given, the checkbox icon is forced back to not-agreed; the null
        // checks cover a page whose view was never created or whose activity is gone.
        if(!agreed && agreeButton != null && activity != null ){
            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // Tracked on every resume, not only the first display.
        EventTracker.trackEvent(activity, DeviceInfo2.getDeviceId(activity), "sdkDot",
                "sdkDot", "login_accountreg_signup_reg_done", "", "", true, EventNames.PageEvents.descriptions.get("login_accountreg_signup_reg_done"));
    }

    @Override
    public void fillAccount(String account) {
        // Puts the presenter-supplied account in the field with the cursor at its end, then lets
        // the inherited updateState refresh the page.
        accountEdit.setText(account);
        accountEdit.setSelection(accountEdit.getText().length());
        updateState();
    }

    @Override
    public void onError(int errorCode, String msg) {
        // After the base error handling, the checkbox icon is restored to not-agreed unless
        // agreement was given, as in onPaused.
        super.onError(errorCode, msg);
        if(!agreed && agreeButton != null && activity != null ){
            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(RegAccountContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public AccountRegisterPage release() {
        // The presenter is stopped before the base class releases the page.
        presenter.onStop();
        return super.release();
    }

    @Override
    public void requestUserId(String account) {
        if(activity == null) return;
        //帮助入口未显示时，先获取用户id再显示
        if(8 == helpImageView.getVisibility()){
            EventTracker.fetchUserId(activity, new HttpCallback() {
                @Override
                public void onSuccess(HttpResponse response) {

                    // Any HTTP 200 reveals help, even when the body is empty, lacks "id" or fails
                    // to parse; userId then keeps its previous value. A failed request leaves help
                    // hidden.
                    if(200 == response.code){
                        if(!TextUtils.isEmpty(response.body)){
                            try {
                                JSONObject jsonObject = new JSONObject(response.body);
                                if(jsonObject.has("id")){
                                    userId = jsonObject.getString("id");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        helpImageView.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onFailure(int errorCode, String msg) {

                }
            });
        }

    }
}
