/*
 * Bundles a pay URL, pay type, order id and app id, which only its package-private constructor can
 * set; it has no getters or setters.
 */
package com.dallevex.berry.pay;

public class QrPayObject {

    private int appId;
    private String payUrl;
    private String payType;
    private String orderId;

    QrPayObject(String payUrl, String payType, String orderId, int appId) {
        this.payUrl = payUrl;
        this.payType = payType;
        this.orderId = orderId;
        this.appId = appId;
    }
}
