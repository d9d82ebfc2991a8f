/*
 * Saves a new nickname through the account-centre nickname endpoint and reports the outcome to the
 * nickname page.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import com.dalterio.module.account.contract.nickname.NickNamePresenter;
import com.dalterio.module.account.ui.NickNamePage;

import org.json.JSONObject;

public class NickNamePresenterImpl implements NickNamePresenter {
    private final Activity activity;
    private final NickNamePage view;

    public NickNamePresenterImpl(Activity activity, NickNamePage view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void saveNickName(final String nickName) {
        AccountCenterApi.post(activity, AccountCenterApi.NICKNAME, AccountCenterApi.params("nickname", nickName), new AccountCenterApi.Result() {
            @Override
            public void onData(JSONObject data, String message) {
                // If the answer lacks a nickname, the name the user typed is shown instead, along
                // with the server message.
                view.onNickNameSaved(message, data.optString("nickname", nickName));
            }

            @Override
            public void onFailed(int code, String message) {
                // Failures, including parse errors coded 1001, pass only the message to the page.
                view.showError(message);
            }
        });
    }

    @Override
    public void release() {
    }
}
