/*
 * Presents the account centre's main page by reading one profile answer for user, VIP, account,
 * safety, sign-in and password state. Each load method hands a ProfileUse to profile, which sends
 * a PROFILE request only when none is pending; loads made while it is on its way join the same
 * list, and the answer applies every queued use in order. signIn posts on its own, and
 * requestThirdLogin makes no request at all.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import com.dalterio.module.account.bean.AccountInfo;
import com.dalterio.module.account.bean.SafePointsInfo;
import com.dalterio.module.account.bean.UserInfo;
import com.dalterio.module.account.bean.VipInfo;
import com.dalterio.module.account.mvp.contract.AccountPresenter;
import com.dalterio.module.account.ui.AccountPage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The account centre's main page: user, VIP and profile state from the profile endpoint, the
 * daily sign-in, and the way to the password change.
 */
public class AccountPresenterImpl implements AccountPresenter {
    private final Activity activity;
    private final AccountPage view;
    /** What waits for the profile request on its way: the loads made together share one request. */
    private List<ProfileUse> waiting;

    public AccountPresenterImpl(Activity activity, AccountPage view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * The page makes its own load calls as it sets itself up.
     */
    @Override
    public void start() {
    }

    @Override
    public void refresh() {
        // Calling all five loads together makes the first one send the profile request and the
        // rest join its waiting list, so a refresh adds at most one request.
        loadUserInfo();
        loadVipInfo();
        loadAccountInfo();
        loadSafeInfo();
        checkSignIn();
    }

    private void profile(ProfileUse use) {
        // A request is already on its way: this use will run with its answer.
        if (waiting != null) {
            waiting.add(use);
            return;
        }
        // The first caller creates the list and sends the request; waiting stays non-null until
        // the answer or the failure arrives.
        waiting = new ArrayList<>();
        waiting.add(use);
        AccountCenterApi.post(activity, AccountCenterApi.PROFILE, null, new AccountCenterApi.Result() {
            @Override
            public void onData(JSONObject data, String message) {
                // The list is taken and waiting cleared before applying, so a load started from
                // inside a use sends a fresh request instead of joining one already answered.
                List<ProfileUse> uses = waiting;
                waiting = null;
                for (ProfileUse each : uses) {
                    each.apply(data);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // On failure the queued uses are dropped, not retried, and the message is shown
                // once for the whole batch.
                waiting = null;
                view.showMessage(message);
            }
        });
    }

    private interface ProfileUse {
        void apply(JSONObject data);
    }

    @Override
    public void loadUserInfo() {
        profile(new ProfileUse() {
            @Override
            public void apply(JSONObject data) {
                UserInfo info = new UserInfo();
                // optString gives an empty string for a missing key, so absent fields show blank.
                info.userId = data.optString("uid");
                info.userName = data.optString("vname");
                view.onUserInfoLoaded(info);
            }
        });
    }

    @Override
    public void loadVipInfo() {
        profile(new ProfileUse() {
            @Override
            public void apply(JSONObject data) {
                VipInfo info = new VipInfo();
                info.vipLevel = data.optString("vip_level");
                info.vipPoints = data.optString("vip_points");
                info.balance = data.optString("balance");
                view.showVipInfo(info);
            }
        });
    }

    @Override
    public void loadAccountInfo() {
        profile(new ProfileUse() {
            @Override
            public void apply(JSONObject data) {
                AccountInfo info = new AccountInfo();
                info.nickname = data.optString("nickname");
                info.gender = data.optString("sex");
                info.birthday = data.optString("birthday");
                // The address takes the profile's province field.
                info.address = data.optString("province");
                info.email = data.optString("email");
                view.updateSelfMessagePoints(info);
            }
        });
    }

    @Override
    public void loadSafeInfo() {
        profile(new ProfileUse() {
            @Override
            public void apply(JSONObject data) {
                SafePointsInfo info = new SafePointsInfo();
                info.phone = data.optString("mobile");
                info.email = data.optString("email");
                view.updateSafePointsHint(info);
            }
        });
    }

    @Override
    public void checkSignIn() {
        profile(new ProfileUse() {
            @Override
            public void apply(JSONObject data) {
                // A missing "signed" key reads as false.
                view.setSignInState(data.optBoolean("signed"));
            }
        });
    }

    @Override
    public void signIn() {
        // Sign-in does not go through profile, so it is never batched with the loads.
        AccountCenterApi.post(activity, AccountCenterApi.SIGN_IN, null, new AccountCenterApi.Result() {
            @Override
            public void onData(JSONObject data, String message) {
                view.showSignedIn(message);
            }

            @Override
            public void onFailed(int code, String message) {
                view.showMessage(message);
            }
        });
    }

    /**
     * An account without a password of its own (made by a third-party login) changes it without
     * the old one.
     */
    @Override
    public void checkPassword() {
        profile(new ProfileUse() {
            @Override
            public void apply(JSONObject data) {
                // has_pwd defaults to true when absent, so the first argument is false unless the
                // server says the account has no password; the second is the pwd field or empty.
                view.onPwdVerified(!data.optBoolean("has_pwd", true), data.optString("pwd"));
            }
        });
    }

    @Override
    public void requestThirdLogin(String account) {
        // Makes no request: the account goes straight to the view with the fixed type "Third".
        view.onThirdPartyLogin(account, "Third");
    }
}
