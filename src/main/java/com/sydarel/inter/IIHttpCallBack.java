/*
 * Receives an HTTP answer's body bytes together with three int arguments.
 */
package com.sydarel.inter;

public interface IIHttpCallBack {
    void onResponse(byte[] data, int arg1, int arg2, int arg3);
}
