/*
 * Binds the generic ApiHolderBase to the NSLaunchApi type, adding no members.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.api.NSLaunchApi;

public class LaunchApiHolder extends ApiHolderBase<NSLaunchApi> {
}
