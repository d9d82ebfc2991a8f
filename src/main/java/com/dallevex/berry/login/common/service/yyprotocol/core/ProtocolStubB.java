/*
 * Its only method throws NullPointerException on every call and never returns an id.
 */
package com.dallevex.berry.login.common.service.yyprotocol.core;

public class ProtocolStubB {

    public int getStubId() {
        throw null;
    }
}
