/*
 * Holds one money payment request: prices, order id, goods name, coupon details and a signature,
 * all fixed at construction, plus a source that is always "app". Callers read the values through
 * getters. getAppID is the only getter that computes its result: it picks one of two
 * PayNetworkUtil app ids by asking EmulatorChecker on every call.
 */
package com.dallevex.berry.pay;

import com.duowan.ark.NoProguard;
import com.dallevex.berry.utils.EmulatorChecker;

public class DoMoneyPayParam implements NoProguard {

    /**
     * This is not a constructor parameter, so every instance reports "app" through getPaySource
     * and toString.
     */
    private final String paySource = "app";
    private final String payType;
    private final String payTotal;
    private final String bipAppid;
    private final int gameId;
    private final String goodsName;
    private final String bizOrderId;
    private final String couponUuid;
    private final String couponCode;
    private final String couponSerial;
    private final String bizSignature;
    private final int realPrice;

    /**
     * The parameter order differs from the field order: payTotal comes before payType, and
     * couponUuid sits third, ahead of bipAppid. Positional calls must follow this signature,
     * because swapped strings still compile. No argument is checked.
     */
    public DoMoneyPayParam(String payTotal, String payType, String couponUuid, String bipAppid, int gameId
            , String goodsName, String bizOrderId, String couponCode, String couponSerial, String bizSignature
            , int realPrice) {
        this.payTotal = payTotal;
        this.payType = payType;
        this.bipAppid = bipAppid;
        this.gameId = gameId;
        this.goodsName = goodsName;
        this.bizOrderId = bizOrderId;
        this.couponUuid = couponUuid;
        this.couponCode = couponCode;
        this.couponSerial = couponSerial;
        this.bizSignature = bizSignature;
        this.realPrice = realPrice;
    }

    /**
     * The check runs again on each call. An emulator gets UNIONSDK_QRCODE_PAY_APP_ID and any other
     * device gets UNIONSDK_PAY_APP_ID.
     */
    public int getAppID() {
        if (EmulatorChecker.isEmulator()) {
            return PayNetworkUtil.UNIONSDK_QRCODE_PAY_APP_ID;
        }

        return PayNetworkUtil.UNIONSDK_PAY_APP_ID;
    }

    public String getBipAppid() {
        return bipAppid;
    }

    public String getBizOrderId() {
        return bizOrderId;
    }

    public String getBizSignature() {
        return bizSignature;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponSerial() {
        return couponSerial;
    }

    public String getCouponUuid() {
        return couponUuid;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPayTotal() {
        return payTotal;
    }

    public String getPayType() {
        return payType;
    }

    public int getRealPrice() {
        return realPrice;
    }

    @Override
    public String toString() {
        // This calls getAppID, so printing the object also runs the emulator check. The int values
        // are quoted like strings, e.g. gameId='7'.
        return "DoMoneyPayParam{" +
                "appID=" + getAppID() +
                ", payType='" + payType + '\'' +
                ", payTotal='" + payTotal + '\'' +
                ", paySource='" + paySource + '\'' +
                ", bipAppid='" + bipAppid + '\'' +
                ", gameId='" + gameId + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", bizOrderId='" + bizOrderId + '\'' +
                ", couponUuid='" + couponUuid + '\'' +
                ", couponCode='" + couponCode + '\'' +
                ", couponSerial='" + couponSerial + '\'' +
                ", bizSignature='" + bizSignature + '\'' +
                ", realPrice='" + realPrice + '\'' +
                '}';
    }

    public String getPaySource() {
        return paySource;
    }

    public interface PayTypeKey {

    }
}
