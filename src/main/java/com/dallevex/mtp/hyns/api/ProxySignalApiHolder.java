/*
 * Binds the generic ApiHolderBase to the NSProxySignalApi type, adding no members.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.api.NSProxySignalApi;

public class ProxySignalApiHolder extends ApiHolderBase<NSProxySignalApi> {}
