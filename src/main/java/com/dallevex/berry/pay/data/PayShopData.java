/*
 * Carries one shop order for payment as public mutable fields: amount, business order id and
 * signature, product name and extra text, with toString printing every field inside braces.
 */
package com.dallevex.berry.pay.data;

public class PayShopData {

    public int amount;

    public String bizOrderId;

    public String bizSign;

    public String prodName;

    public String extra;

    @Override
    public String toString() {
        return "{" +
                "amount=" + amount +
                ", bizOrderId=" + bizOrderId +
                ", bizSign=" + bizSign +
                ", prodName=" + prodName +
                ", extra=" + extra +
                '}';
    }
}
