/*
 * Binds the generic ApiHolderBase to the NSUserInfoApi type, adding no members.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.api.NSUserInfoApi;

public class UserInfoApiHolder extends ApiHolderBase<NSUserInfoApi> {

}
