package com.dalterio.module.login.contract;

/**
 * The presenter type FindPwdPresenter implements; the page holds it as
 * {@link com.dalterio.module.login.contract.verify.FindPwdVerifyPresenter}.
 */
public interface FindPwdContracts {

    interface FindPwdContract extends com.dalterio.module.login.contract.verify.FindPwdVerifyPresenter {
    }
}
