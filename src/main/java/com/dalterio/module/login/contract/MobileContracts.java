/*
 * Maps MobileRebindPresenter's own method names onto the find-password presenter through default
 * methods, so the page's calls reach fetchBoundMobile and sendVerifyCode.
 */
package com.dalterio.module.login.contract;

/**
 * The presenter type MobileRebindPresenter implements; the page holds it as
 * {@link com.dalterio.module.login.contract.findpwd.FindPwdPresenter}.
 */
public interface MobileContracts {

    interface FindPwdPresenter extends com.dalterio.module.login.contract.findpwd.FindPwdPresenter {
        void sendVerifyCode(String phone);

        void fetchBoundMobile(String account);

        @Override
        default void checkAccount(String account) {
            fetchBoundMobile(account);
        }

        /**
         * The page passes an account here, and it is forwarded unchanged as sendVerifyCode's phone
         * argument.
         */
        @Override
        default void sendVerificationCode(String account) {
            sendVerifyCode(account);
        }
    }
}
