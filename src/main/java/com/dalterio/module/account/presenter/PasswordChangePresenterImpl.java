/*
 * Drives a two-step password change: verifyOldPassword checks the current password with the server
 * and hands it back to the page on success, and changePassword sends old and new together. Both
 * wrap their passwords with AccountHelper.encodeKeyValue into a single u_info parameter, and an
 * encoding JSONException stops before any request. After a successful change LoginManager stores
 * the new password.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import com.dalterio.module.account.contract.password.PasswordChangePresenter;
import com.dalterio.module.account.ui.PasswordChangePage;
import com.dalterio.module.login.AccountHelper;
import com.dalterio.module.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the current password, then sets the new one; the saved login takes the new password.
 */
public class PasswordChangePresenterImpl implements PasswordChangePresenter {
    private final Activity activity;
    private final PasswordChangePage view;

    public PasswordChangePresenterImpl(Activity activity, PasswordChangePage view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void verifyOldPassword(final String oldPassword) {
        String uInfo;
        try {
            // The password is not sent as its own parameter, only inside the encoded u_info.
            uInfo = AccountHelper.encodeKeyValue(activity, "pwd", oldPassword);
        } catch (JSONException e) {
            view.showError("make request error.");
            return;
        }
        AccountCenterApi.post(activity, AccountCenterApi.VERIFY_PASSWORD, AccountCenterApi.params("u_info", uInfo), new AccountCenterApi.Result() {
            @Override
            public void onData(JSONObject data, String message) {
                // Returns the checked old password to the page, which changePassword later takes
                // as its oldPassword.
                view.onVerifySuccess(oldPassword, message);
            }

            @Override
            public void onFailed(int code, String message) {
                view.showError(message);
            }
        });
    }

    @Override
    public void changePassword(final String newPassword, String oldPassword) {
        String uInfo;
        try {
            JSONObject json = new JSONObject();
            // A null old password is sent as an empty string, as for accounts changing without the
            // old one.
            json.put("pwd", oldPassword == null ? "" : oldPassword);
            json.put("new_pwd", newPassword);
            // Both passwords travel as one JSON string, e.g. {"pwd":"old","new_pwd":"new"},
            // encoded under the key pwd_change.
            uInfo = AccountHelper.encodeKeyValue(activity, "pwd_change", json.toString());
        } catch (JSONException e) {
            view.showError("make request error.");
            return;
        }
        AccountCenterApi.post(activity, AccountCenterApi.CHANGE_PASSWORD, AccountCenterApi.params("u_info", uInfo), new AccountCenterApi.Result() {
            @Override
            public void onData(JSONObject data, String message) {
                // The saved login is updated only after the server accepts the change, so a
                // failure leaves the stored password as it was.
                LoginManager.getInstance().savePassword(newPassword);
                view.onChangeSuccess(message);
            }

            @Override
            public void onFailed(int code, String message) {
                view.showError(message);
            }
        });
    }

    @Override
    public void release() {
    }
}
