/*
 * Declares one call that turns a WupFunction into an NSCall.
 */
package com.duowan.ark.http.v2.wup;

import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.UseProtocol;

@UseProtocol(KiwiWupProtocol.class)
public interface KiwiServant {
    NSCall requestCall(WupFunction function);
}
