/*
 * Full-screen dialog that lists past accounts and logs in with the one tapped, or opens another
 * login path chosen by the "type" argument. A tap first passes cbRuleChecked: if the agreement box
 * is unchecked, a PrivacyAgreeDialog is shown, and confirming it ticks the box and continues the
 * same login. loginByAccount then either closes the dialog, when the tapped account is the current
 * user, or starts a history login. The fragment subscribes to the event bus in onViewCreated and
 * dismisses itself when a successful LoginFinished event arrives, while show and mShown keep a
 * second show call from running.
 */
package com.dallevex.berry.login.view.switchaccount;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.android.support.v7.widget.LinearLayoutManager;
import com.dallevex.android.support.v7.widget.RecyclerView;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.LoginCallback;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.account.HyBerryAccount;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.WebLauncher;
import com.dallevex.berry.login.common.framework.BaseDialogFragment;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.login.view.PrivacyAgreeDialog;
import com.dallevex.berry.utils.activity.ActivityUtil;
import com.dallevex.mtp.api.MTPApi;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class SwitchAccountFragment extends BaseDialogFragment implements View.OnClickListener{
    private static final String TAG = "SwitchAccountFragment";

    private RecyclerView mHistoryAccountRv;
    private HistoryAccountsAdapter mHistoryAccountsAdapter;

    private CheckBox mCbRule;
    private TextView mTvRule;
    private TextView mTvPrivacy;

    /**
     * Set by show and cleared by dismiss; together with isAdded it stops one instance from being
     * shown twice before the first show is attached.
     */
    private boolean mShown = false;


    public static SwitchAccountFragment getInstance(FragmentManager manager, int type) {
        // Reuses a fragment already registered under TAG; in that case the passed type is ignored
        // and the old arguments stay, so the first caller's type wins.
        SwitchAccountFragment switchAccountFragment = (SwitchAccountFragment) manager.findFragmentByTag(TAG);
        if (switchAccountFragment == null){
            switchAccountFragment = new SwitchAccountFragment();
            Bundle args = new Bundle();
            args.putInt("type",type);
            switchAccountFragment.setArguments(args);
        }
        return switchAccountFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int themeId = ResourceUtils.getStyleId("hyberry.Widget.Live.DialogFullscreen");
        setStyle(STYLE_NORMAL, themeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId("hyberry_fragment_switch_account"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View loginByOtherAccountView = findViewById(ResourceUtils.getViewId("login_by_other_account_tv"));
        loginByOtherAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = getArguments();
                // Falls back to type 0 when no arguments were set, the same default that
                // loginByAccount uses.
                int type = 0;
                if (args != null){
                    type = args.getInt("type");
                }
                LoginHelper.loginByAccountType(getActivity(),type);
            }
        });
        mHistoryAccountRv = (RecyclerView) findViewById(ResourceUtils.getViewId("history_account_rv"));
        mHistoryAccountsAdapter = new HistoryAccountsAdapter(BaseApplicationLike.appContext);
        mHistoryAccountRv.setAdapter(mHistoryAccountsAdapter);
        mHistoryAccountRv.setLayoutManager(new LinearLayoutManager(BaseApplicationLike.appContext,LinearLayoutManager.VERTICAL,false));
        List<HyBerryAccount> accounts = LoginHelper.getHistoryLoginAccounts();
        // A null or empty history leaves the adapter's list empty, so no rows are shown.
        if (accounts != null && !accounts.isEmpty()) {
            mHistoryAccountsAdapter.setAccounts(accounts);
        }
        mHistoryAccountsAdapter.setOnItemClickListener(new HistoryAccountsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HyBerryAccount account) {
                if(!cbRuleChecked(account)) return;
                loginByAccount(account);
            }
        });

        // Registering here is what lets onLoginFinished receive events.
        EventBusUtil.register(this);

        mCbRule = (CheckBox) findViewById(ResourceUtils.getViewId("cb_rule"));
        mTvRule = (TextView) findViewById(ResourceUtils.getViewId("tv_register_rule"));
        mTvRule.setOnClickListener(this);
        mTvPrivacy = (TextView) findViewById(ResourceUtils.getViewId("tv_register_privacy"));
        mTvPrivacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mTvRule)) {
            goRule();
        } else if (v.equals(mTvPrivacy)) {
            goPrivacy();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity hostActivity = getActivity();
        // Back handling is overridden without calling the default, so back does not simply close
        // the dialog; it is forwarded to the host activity, and it is dropped if the host is gone
        // or finishing.
        Dialog dialog = new Dialog(hostActivity, getTheme()){
            @Override
            public void onBackPressed() {
                MTPApi.LOGGER.info(BerryConfig.loginTag,"onBackPressed");
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    MTPApi.LOGGER.info(BerryConfig.loginTag,"activity onBackPressed");
                    hostActivity.onBackPressed();
                }
            }
        };
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The transparent background together with the MATCH_PARENT layout lets the inflated
            // layout cover the whole screen without the default dialog background.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant, so dismissing from an event callback after the host has
        // saved its state does not throw.
        super.dismissAllowingStateLoss();
        if (isAdded()) {
            if (mShown) {
                mShown = false;
            }
        }

    }

    public void show(FragmentManager fm){
        // A second call while the dialog is added or still pending does nothing.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFinished(LoginCallback.LoginFinished event){
        MTPApi.LOGGER.info(BerryConfig.loginTag,"SwitchAccountFragment onLoginFinished ");
        // A failed login leaves the dialog open so another account can be picked.
        if (event.success){
            dismiss();
            Activity activity = ActivityUtil.getInstance().getCurActivity();
            if (ActivityUtil.isActivityUsable(activity)){
                // The match is on the simple class name, so only a current activity named
                // BerryWebActivity is finished after a successful login; any other activity stays.
                if (activity.getClass().getSimpleName().equals("BerryWebActivity")){
                    activity.finish();
                }
            }
        }
    }


    private boolean cbRuleChecked(HyBerryAccount account){
        // Returns false whenever the agreement dialog is shown, so the caller stops. Login then
        // continues only from the dialog's confirm callback, which ticks the box first so that
        // later taps pass straight through.
        if (!mCbRule.isChecked()) {
            SpannableString spannableString = LoginHelper.buildPrivacySpannable(new LoginHelper.onPrivacyClickListener() {
                @Override
                public void onUserAgreementClick() {
                    goRule();
                }

                @Override
                public void onPrivacyPolicyClick() {
                    goPrivacy();
                }
            });
            PrivacyAgreeDialog dialog = new PrivacyAgreeDialog(getActivity(), spannableString,()->{
                mCbRule.setChecked(true);
                loginByAccount(account);
            });
            dialog.show();
            return false;
        }
        return true;
    }

    private void loginByAccount(HyBerryAccount account){
        // Tapping the account that is already logged in only closes the dialog, and no login
        // request is sent; a null account skips this check and goes on to loginByHistoryAccount.
        if  (account != null && account.getUid() == Properties.userId.get()){
            dismiss();
            return;
        }
        int type = 0;
        Bundle args = getArguments();
        if (args != null){
            type = args.getInt("type");
        }
        LoginHelper.loginByHistoryAccount(account,type);
    }

    private void goPrivacy() {
        WebLauncher.showPrivacyPolicy(getActivity());
    }

    private void goRule() {
        WebLauncher.showUserAgreement(getActivity());
    }
}
