/*
 * Immutable holder of a credential string, set once in the constructor.
 */
package com.sydarel.bean;

public class ResGetCred {
    private final String hyCred;

    public ResGetCred(String hyCred) {
        this.hyCred = hyCred;
    }

    public String getHyCred() {
        return hyCred;
    }
}
