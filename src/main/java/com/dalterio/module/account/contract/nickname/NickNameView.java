/*
 * Nickname screen, told of a saved nickname with its message, or an error.
 */
package com.dalterio.module.account.contract.nickname;

public interface NickNameView {
    void setPresenter(NickNamePresenter presenter);

    void onNickNameSaved(String successMsg, String nickName);

    void showError(String errInfo);
}
