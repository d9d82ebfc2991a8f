/*
 * Binds the generic ApiHolderBase to the NSDownloadApi type, adding no members.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.api.NSDownloadApi;

public class DownloadApiHolder extends ApiHolderBase<NSDownloadApi> {
}
