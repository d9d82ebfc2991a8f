// Stand-in for the carrier one-click login SDK's PreLoginResultListener (outside code): hears
// whether the device's number could be fetched ahead of the login page (result as TokenRet JSON).
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String code, String ret);
}
