/*
 * Pay-page script calls for payment outcome and for launching payment methods.
 */
package com.dalterio.framework.webview;

/**
 * 支付页脚本可调用的接口：支付结果与拉起各支付方式
 */
public interface PayWebInterface {

    void paySuccess();

    void payFail();

    void payClose();

    void payWeixin(String json);

    void payUpomp(String spMode);
}
