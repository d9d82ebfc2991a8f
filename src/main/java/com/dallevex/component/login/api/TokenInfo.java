/*
 * An immutable pair of a token string and its integer type, set once in the constructor and only
 * read afterwards.
 */
package com.dallevex.component.login.api;

public class TokenInfo {
    private final String token;
    private final int tokenType;

    public TokenInfo(String token, int tokenType) {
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
