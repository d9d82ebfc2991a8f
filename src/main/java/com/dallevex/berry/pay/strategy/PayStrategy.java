/*
 * Base for starting a payment from a response string; the two-argument form always asks for
 * decoding.
 */
package com.dallevex.berry.pay.strategy;

import android.app.Activity;

public abstract class PayStrategy {
    public void startPay(Activity activity, String payRspStr) {
        startPay(activity, payRspStr, true);
    }

    public abstract void startPay(Activity activity, String payRspStr, boolean needDecode);
}
