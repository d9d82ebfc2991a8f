/*
 * Binds the generic ApiHolderBase to the NSPushControlApi type, adding no members.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.api.NSPushControlApi;

public class PushControlApiHolder extends ApiHolderBase<NSPushControlApi> {
}
