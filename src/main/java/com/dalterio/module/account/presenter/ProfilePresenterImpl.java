/*
 * Loads the player's profile into the profile view and saves single fields through the update
 * endpoint. Each setter calls update with a field name and value, and a successful update calls
 * loadUserInfo again, so after a saved change the view redisplays what the server returns rather
 * than the typed value.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import com.dalterio.module.account.contract.profile.ProfilePresenter;
import com.dalterio.module.account.model.AccountInfo;
import com.dalterio.module.account.ui.AccountProfileView;

import org.json.JSONObject;

/**
 * Loads the profile and saves the player's sex, birthday and birthplace.
 */
public class ProfilePresenterImpl implements ProfilePresenter {
    private final Activity activity;
    private final AccountProfileView view;

    public ProfilePresenterImpl(Activity activity, AccountProfileView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void loadUserInfo() {
        // Unlike the main page's presenter, this sends its own profile request with no batching.
        AccountCenterApi.post(activity, AccountCenterApi.PROFILE, null, new AccountCenterApi.Result() {
            @Override
            public void onData(JSONObject data, String message) {
                AccountInfo info = new AccountInfo();
                info.nickname = data.optString("nickname");
                info.avatar = data.optString("avatar");
                info.sex = data.optString("sex");
                info.birthday = data.optString("birthday");
                info.country = data.optString("country");
                info.province = data.optString("province");
                info.city = data.optString("city");
                // showAccountInfo comes before onLoadFinished, so the data is in place when
                // loading is marked done.
                view.showAccountInfo(info);
                view.onLoadFinished();
            }

            @Override
            public void onFailed(int code, String message) {
                // The numeric code reaches the view as a string, e.g. 1001 becomes "1001".
                view.onLoadError(String.valueOf(code), message);
            }
        });
    }

    @Override
    public void setSex(String sex) {
        update("sex", sex);
    }

    @Override
    public void setBirthday(String birthday) {
        update("birthday", birthday);
    }

    /**
     * address is "country,province,city".
     */
    @Override
    public void setAddress(String address) {
        // The whole combined string goes as one "address" field, e.g. the value
        // "Canada,Ontario,Toronto".
        update("address", address);
    }

    private void update(String field, String value) {
        AccountCenterApi.post(activity, AccountCenterApi.PROFILE_UPDATE, AccountCenterApi.params("field", field, "value", value),
                new AccountCenterApi.Result() {
                    @Override
                    public void onData(JSONObject data, String message) {
                        // Re-reading the profile costs a second request per save, and its errors
                        // go to onLoadError rather than showError.
                        loadUserInfo();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        view.showError(String.valueOf(code), message);
                    }
                });
    }
}
