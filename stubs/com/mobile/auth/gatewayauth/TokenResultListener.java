// Stand-in for the carrier one-click login SDK's TokenResultListener (outside code): hears the
// login page's results as TokenRet JSON (page shown, token issued, or a failure code).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
