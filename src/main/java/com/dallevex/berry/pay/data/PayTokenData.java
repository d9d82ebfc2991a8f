/*
 * Holds a single payment token string in a public mutable field.
 */
package com.dallevex.berry.pay.data;

public class PayTokenData {

    public String token;
}
