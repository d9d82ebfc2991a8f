package com.dalterio.module.login.contract;

/**
 * The presenter type RegAccountPresenter implements; the page holds it as
 * {@link RegAccountMvp.RegAccountContract}.
 */
public interface RegAccountContracts {

    interface RegAccountContract extends RegAccountMvp.RegAccountContract {
        void fetchAccount();
    }
}
