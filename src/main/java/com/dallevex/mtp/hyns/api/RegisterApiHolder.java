/*
 * Binds the generic ApiHolderBase to the NSRegisterApi type, adding no members.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.api.NSRegisterApi;

public class RegisterApiHolder extends ApiHolderBase<NSRegisterApi> {

}
