package com.dalterio.msdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.utils.AppMetaUtils;

/**
 * Which third-party login buttons the own login screens show: QQ and WeChat each need both their
 * app id and key in the manifest meta-data (the same entries that set up Umeng share).
 */
public class MUmengConfig {

    public static boolean isShowQQ = false;
    public static boolean isShowWX = false;

    public static void initPlatformUmengConfig(Context context) {
        isShowQQ = !TextUtils.isEmpty(AppMetaUtils.getMetaData(context, "RS_QQ_APPID"))
                && !TextUtils.isEmpty(AppMetaUtils.getMetaData(context, "RS_QQ_APPKEY"));
        isShowWX = !TextUtils.isEmpty(AppMetaUtils.getMetaData(context, "RS_WEIXIN_APPID"))
                && !TextUtils.isEmpty(AppMetaUtils.getMetaData(context, "RS_WEIXIN_APPKEY"));
    }
}
