/*
 * Binds the generic ApiHolderBase to the NSLongLinkApi type, adding no members.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.api.NSLongLinkApi;

public class LongLinkApiHolder extends ApiHolderBase<NSLongLinkApi> {
}
