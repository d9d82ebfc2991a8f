/*
 * Holds the static pay state shared with PayFragment (the channel list, the current shop data and
 * the latest order id) and opens the pay dialog for an activity. It also checks for the Alipay,
 * WeChat and QQ clients and turns a recharge result code into event-bus events.
 */
package com.dallevex.berry.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.duowan.ark.EventBusUtil;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.common.util.AppUtils2;
import com.dallevex.berry.pay.data.PayShopData;
import com.dallevex.mtp.api.MTPApi;

public class PayHelper {
    public static String[] payChannels;
    public static PayShopData payShopData;
    public static String orderId;

    public enum PayStatus {
        PAYING, PAY_SUCCESS, PAY_FAIL, TIMEOUT_CLOSE
    }

    /**
     * Passes the current static payShopData, so that field must be set before this call.
     */
    public static void showPayFragment(Activity activity) {
        if (activity == null) {
            MTPApi.LOGGER.info(BerryConfig.payTag, "pay  activity is null");
            return;
        }
        PayFragment.getInstance(activity.getFragmentManager()).show(activity.getFragmentManager(), payShopData);
    }

    /**
     * Alipay is detected by whether any activity resolves its URL scheme, not by package name.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        return new Intent("android.intent.action.VIEW", uri).resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isWeixinInstalled(Context context) {
        return AppUtils2.isPackageInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqInstalled(Context context){
        return AppUtils2.isPackageInstalled(context, "com.tencent.mobileqq") || AppUtils2.isPackageInstalled(context, "com.tencent.qqlite") ;
    }

    /**
     * Only ret 200 counts as success; any other code becomes OnRechargeFail -4 with the text
     * "code:message". OnQrPayResult is posted in both cases.
     */
    static public void postRechargeResult(int ret, String message) {
        if (ret == 200) {
            EventBusUtil.post(new PayCallback.OnRechargeSuccess());
        } else {
            EventBusUtil.post(new PayCallback.OnRechargeFail(-4, ret + ":" + message));
        }

        PayCallback.OnQrPayResult obj = new PayCallback.OnQrPayResult(ret, message);
        EventBusUtil.post(obj);
    }
}
