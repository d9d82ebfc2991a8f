package com.dallevex.mtp.hyns.api;

/**
 * Has the server verify the current user's token, which the long link needs before it carries
 * the user's pushes.
 */
public interface NSVerifyApi {

    void verifyTokenIfNeed(VerifyBizListener listener);

    interface VerifyBizListener {
        void onResult(boolean success, String msg);
    }
}
