/*
 * Binds the generic ApiHolderBase to the NSDnsApi type, adding no members.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.api.NSDnsApi;

public class DnsApiHolder extends ApiHolderBase<NSDnsApi> {
}
