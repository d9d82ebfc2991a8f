package com.dalterio.module.login.contract;

/**
 * Presenter of the third-party login page, held by the page as
 * {@link com.dalterio.module.login.contract.platform.LoginPresenter}.
 */
public interface PlatformLoginContract {

    interface LoginPresenter extends com.dalterio.module.login.contract.platform.LoginPresenter {
        void onStart();

        void onCancel();

        @Override
        default void start() {
            onStart();
        }

        @Override
        default void destroy() {
            onCancel();
        }
    }
}
