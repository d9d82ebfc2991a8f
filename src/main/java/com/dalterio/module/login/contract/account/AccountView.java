package com.dalterio.module.login.contract.account;

/**
 * View side of the find-password account page.
 */
public interface AccountView {
    void setPresenter(AccountPresenter presenter);

    void onAccountFound(String hiddenAccount);

    void onAccountCheckFailed(String errorMessage);

    void showError(String errorMessage);
}
