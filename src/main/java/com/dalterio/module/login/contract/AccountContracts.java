package com.dalterio.module.login.contract;

/**
 * The presenter type MobileBindPresenter implements; the page holds it as
 * {@link com.dalterio.module.login.contract.account.AccountPresenter}, whose account check looks
 * up the mobile bound to the account.
 */
public interface AccountContracts {

    interface AccountPresenter extends com.dalterio.module.login.contract.account.AccountPresenter {
        void fetchBoundMobile(String account);

        @Override
        default void checkAccount(String account) {
            fetchBoundMobile(account);
        }
    }
}
