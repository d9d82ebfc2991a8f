/*
 * Holds shared, reassignable static strings for the Berry code: log tag prefixes, the SDK name and
 * channel, H5 page URLs and their query parameters, plus one helper that builds an adr parameter
 * string from AppEnvironment values.
 */
package com.dallevex.berry;

import com.duowan.ark.AppEnvironment;

public class BerryConfig {

    /**
     * 日志tag相关
     */
    public static String berryTag = "【Berry";

    public static String initTag = "【BerryInit";

    public static String loginTag = "【BerryLogin";

    public static String payTag = "【BerryPay";

    public static String limitTag = "【BerryLimit";

    public static String couponTag = "【BerryCoupon";

    public static String floatViewTag = "【BerryFloatView";

    public static String jsTag = "【BerryJS";

    public static String sdkName = "unionsdk";

    public static String sdkChannel = "unionsdk";

    /**
     * 拼接以adr开头的参数串,格式为adr&{外层参数}&{内层参数}&{外层参数}
     */
    public static String buildAdrParam() {
        // The outer parameter is read twice, so with outer "o" and inner "i" the result is
        // "adr&o&i&o"; a null value is formatted as "null".
        return String.format("adr&%s&%s&%s",
                AppEnvironment.getOuterParam(),
                AppEnvironment.getInnerParam(),
                AppEnvironment.getOuterParam());
    }

    /**
     * H5的测试网址
     */
    public static String testH5Url = "https://test-gp.sdk.example/h5/index.html#/sdk?gid=";

    /**
     * H5的正式网址
     */
    public static String h5Url = "https://gp.sdk.example/h5/index.html#/sdk?gid=";

    /**
     * 隐藏H5中帐户页中的tab的参数
     */
    public static String hideAccountTabParam = "hideTabAccount=true";

    public static String gameCenterTag = "【BerryGameCenter";

    /**
     * 游戏中心网址(后接gid), 即H5的网址
     */
    public static String gameCenterUrl = h5Url;

    /**
     * Like gameCenterUrl, this copies the value at class initialization, so later reassigning
     * testH5Url does not change it.
     */
    public static String gameCenterDebugUrl = testH5Url;

    /**
     * 帐户未设置密码时的参数
     */
    public static String passwordUnsetParam = "passwordUnset=true";
}
