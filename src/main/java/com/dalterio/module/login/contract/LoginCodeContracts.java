package com.dalterio.module.login.contract;

/**
 * The presenter type LoginCodePresenter implements; the page holds it as
 * {@link LoginCodeMvp.LoginCodeContract}.
 */
public interface LoginCodeContracts {

    interface LoginCodeContract extends LoginCodeMvp.LoginCodeContract {
    }
}
