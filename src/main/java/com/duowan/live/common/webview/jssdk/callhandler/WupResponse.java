package com.duowan.live.common.webview.jssdk.callhandler;

/**
 * wup应答包
 */
public class WupResponse {
    //业务转发信息
    public Object userInfo;
    //应答wup数据包体
    public byte[] data;
}
