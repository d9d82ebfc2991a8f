package com.dalterio.msdk;

import android.os.Bundle;

/**
 * Results the game receives from the SDK: one pair per job (init, login, switch, logout, pay,
 * exit).
 */
public interface SJoyMsdkCallback {

    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(Bundle data);

    void onLoginFail(String msg);

    void onUserSwitchSuccess(Bundle data);

    void onUserSwitchFail(String msg);

    void onLogoutSuccess();

    void onLogoutFail(String msg);

    void onPaySuccess(Bundle data);

    void onPayFail(String msg);

    void onExitGameSuccess();

    void onExitGameFail();
}
