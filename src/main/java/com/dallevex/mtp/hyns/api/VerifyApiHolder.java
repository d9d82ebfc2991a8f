/*
 * Binds the generic ApiHolderBase to the NSVerifyApi type, adding no members.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.api.NSVerifyApi;

public class VerifyApiHolder extends ApiHolderBase<NSVerifyApi> {

}
