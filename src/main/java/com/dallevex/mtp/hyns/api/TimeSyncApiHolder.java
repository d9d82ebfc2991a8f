/*
 * Binds the generic ApiHolderBase to the NSTimeSyncApi type, adding no members.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.api.NSTimeSyncApi;

public class TimeSyncApiHolder extends ApiHolderBase<NSTimeSyncApi> {
}
