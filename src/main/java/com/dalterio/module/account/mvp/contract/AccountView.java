/*
 * Callbacks the account centre page gets from its presenter. Each loaded data set arrives through
 * its own method as a bean-package type. Sign-in state, password-check results, third-party login
 * and password-change choices each have their own call.
 */
package com.dalterio.module.account.mvp.contract;

import com.dalterio.module.account.bean.AccountInfo;
import com.dalterio.module.account.bean.SafePointsInfo;
import com.dalterio.module.account.bean.UserInfo;
import com.dalterio.module.account.bean.VipInfo;

/**
 * The account centre's main page as its presenter sees it.
 */
public interface AccountView {
    void setPresenter(AccountPresenter presenter);

    void showVipInfo(VipInfo vipInfo);

    void onUserInfoLoaded(UserInfo info);

    void updateSelfMessagePoints(AccountInfo account);

    void updateSafePointsHint(SafePointsInfo info);

    void setSignInState(boolean isSignIn);

    void showSignedIn(String message);

    void onPwdVerified(boolean passed, String account);

    void onThirdPartyLogin(String account, String loginType);

    void onChangePwdSelected(String account);

    void onChangePwdConfirmed(String account);

    void updateInfoVisibility(String cmd, String msg);

    void refreshData();
}
