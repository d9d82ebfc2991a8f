/*
 * Groups small holder classes that carry payment outcomes to callers: a created charge, a charge
 * status, the available channels, and recharge or QR payment results. None of them has logic
 * beyond storing its constructor arguments.
 */
package com.dallevex.berry.pay;

import com.dallevex.berry.pay.data.PayTokenData;

import java.util.ArrayList;

public class PayCallback {

    public static class Charge {
        public String orderId;
        public String payUrl;
        public String payType;
        public String serverOrderId;

        /**
         * The order is payUrl then orderId, the reverse of the field declarations. Swapping them
         * still compiles because both are strings.
         */
        public Charge(String payUrl, String orderId, String payType, String serverOrderId) {
            this.payUrl = payUrl;
            this.orderId = orderId;
            this.payType = payType;
            this.serverOrderId = serverOrderId;
        }
    }

    public static class QueryChargeStatus {
        public PayHelper.PayStatus status;

        public QueryChargeStatus(PayHelper.PayStatus status) {
            this.status = status;
        }
    }

    public static class QueryChannels {
        public ArrayList<PayTokenData> payChannelDatas;

        /**
         * Stores the given list itself, so later changes made by the creator show through.
         */
        public QueryChannels(ArrayList<PayTokenData> payChannelDatas) {
            this.payChannelDatas = payChannelDatas;
        }
    }

    /**
     * OnRechargeFail and OnQrPayResult share one shape: an int status and a message, both fixed at
     * construction.
     */
    public static class OnRechargeFail {
        private final int mStatus;
        private final String mMsg;

        public OnRechargeFail(int status, String msg) {
            mStatus = status;
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }

        public int getStatus() {
            return mStatus;
        }
    }

    public static class OnQrPayResult {
        private final int mStatus;
        private final String mMsg;

        public OnQrPayResult(int status, String msg) {
            mStatus = status;
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }

        public int getStatus() {
            return mStatus;
        }
    }

    /**
     * Has no fields, so only its type signals a successful recharge.
     */
    public static class OnRechargeSuccess {

    }
}
