/*
 * Profile page fed the model AccountInfo, load completion or failure, and save errors, each with
 * code and message.
 */
package com.dalterio.module.account.contract.profile;

import com.dalterio.module.account.model.AccountInfo;

public interface ProfileView {
    void setPresenter(ProfilePresenter presenter);

    void showAccountInfo(AccountInfo accountInfo);

    void onLoadFinished();

    void onLoadError(String code, String message);

    void showError(String code, String message);
}
