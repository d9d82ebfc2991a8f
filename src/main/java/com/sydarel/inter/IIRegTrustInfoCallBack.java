/*
 * Single-method callback with no arguments and no return value.
 */
package com.sydarel.inter;

public interface IIRegTrustInfoCallBack {
    void regTrustInfo();
}
