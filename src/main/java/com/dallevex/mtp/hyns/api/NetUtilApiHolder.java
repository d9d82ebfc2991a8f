/*
 * Binds the generic ApiHolderBase to the NSNetUtilApi type, adding no members.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.api.NSNetUtilApi;

public class NetUtilApiHolder extends ApiHolderBase<NSNetUtilApi> {
}
