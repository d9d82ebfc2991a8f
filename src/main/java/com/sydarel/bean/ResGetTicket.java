/*
 * Immutable pair of a token and the int type that goes with it, both set once in the constructor.
 */
package com.sydarel.bean;

public class ResGetTicket {
    private final String token;
    private final int tokenType;

    public ResGetTicket(String token, int tokenType) {
        this.token = token;
        this.tokenType = tokenType;
    }

    public String getToken() {
        return token;
    }

    public int getTokenType() {
        return tokenType;
    }
}
