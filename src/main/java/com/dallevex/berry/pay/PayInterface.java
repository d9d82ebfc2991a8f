/*
 * Plain data holders for payment requests. QueryChannels is an empty request that PayModule
 * answers with the available pay channels. Charge carries the amounts, discount fields, order ids,
 * product details and callback address of one order. QueryChargeStatus carries a single order id.
 * Every field is public and mutable, so any holder of an instance can change it after
 * construction.
 */
package com.dallevex.berry.pay;

public class PayInterface {

    /**
     * Has no fields, so posting an instance is the whole request; PayModule.onQueryChannels
     * replies with a PayCallback.QueryChannels event.
     */
    public static class QueryChannels {

    }

    /**
     * Keeps amount, realAmount and priceOff as separate ints, and nothing here checks that they
     * agree with each other.
     */
    public static class Charge {
        public int amount;

        public int realAmount;
        public String ticketCode;
        public int priceOff;
        public String bizOrderId;
        public String notifyUrl;
        public String chcode;
        public String bizCode;
        public String prodId;
        public String prodName;
        public String source;
        public String orderAddInfo;

        public Charge(int amount, int realAmount, String ticketCode, int priceOff, String bizOrderId, String notifyUrl, String chcode, String bizCode, String prodId, String prodName, String source, String orderAddInfo) {
            this.amount = amount;
            this.realAmount = realAmount;
            this.ticketCode = ticketCode;
            this.priceOff = priceOff;
            this.bizOrderId = bizOrderId;
            this.notifyUrl = notifyUrl;
            this.chcode = chcode;
            this.bizCode = bizCode;
            this.prodId = prodId;
            this.prodName = prodName;
            this.source = source;
            this.orderAddInfo = orderAddInfo;
        }

        /**
         * Shorter form that leaves realAmount and priceOff at 0 and ticketCode null, so readers of
         * such a Charge see a real amount of 0.
         */
        public Charge(int amount, String bizOrderId, String notifyUrl, String chcode, String bizCode, String prodId, String prodName, String source, String orderAddInfo) {
            this.amount = amount;
            this.bizOrderId = bizOrderId;
            this.notifyUrl = notifyUrl;
            this.chcode = chcode;
            this.bizCode = bizCode;
            this.prodId = prodId;
            this.prodName = prodName;
            this.source = source;
            this.orderAddInfo = orderAddInfo;
        }

        /**
         * Quotes each string field and prints a null one as the word null, e.g. ticketCode='null'
         * after the shorter constructor.
         */
        @Override
        public String
        toString() {
            return "Charge{" +
                    "amount=" + amount +
                    ", realAmount=" + realAmount +
                    ", ticketCode='" + ticketCode + '\'' +
                    ", priceOff=" + priceOff +
                    ", bizOrderId='" + bizOrderId + '\'' +
                    ", notifyUrl='" + notifyUrl + '\'' +
                    ", chcode='" + chcode + '\'' +
                    ", bizCode='" + bizCode + '\'' +
                    ", prodId='" + prodId + '\'' +
                    ", prodName='" + prodName + '\'' +
                    ", source='" + source + '\'' +
                    ", orderAddInfo='" + orderAddInfo + '\'' +
                    '}';
        }
    }

    /**
     * Holds only the order id to look up and has no other state.
     */
    public static class QueryChargeStatus {
        public String orderId;

        public QueryChargeStatus(String orderId) {
            this.orderId = orderId;
        }
    }
}
