/*
 * Starts a web payment from a URL-encoded pay address, decoding it as UTF-8 when asked. On a real
 * device it posts OnRechargeSuccess and opens an in-app web view titled for payment. On an
 * emulator it opens the login pay page with mode 2. An empty string fails with code -4 and a
 * localized message.
 */
package com.dallevex.berry.pay.strategy;

import android.app.Activity;
import android.text.TextUtils;

import com.duowan.ark.EventBusUtil;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.common.WebLauncher;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.pay.PayCallback;
import com.dallevex.berry.utils.EmulatorChecker;
import com.dallevex.mtp.api.MTPApi;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebPayStrategy extends PayStrategy {
    @Override
    public void startPay(Activity activity, String payRspStr, boolean needDecode) {
        if (needDecode) {
            try {

                // If decoding throws, the stack trace is printed and the undecoded string is used.
                payRspStr = URLDecoder.decode(payRspStr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        MTPApi.LOGGER.info(BerryConfig.payTag, "[WebPayStrategy] payRspStr=%s", payRspStr);
        if (!TextUtils.isEmpty(payRspStr)) {
            if (!EmulatorChecker.isEmulator()) {
                // The success event is posted as the page opens, before the user pays on it.
                EventBusUtil.post(new PayCallback.OnRechargeSuccess());
                WebLauncher.openWebView(activity, "支付", payRspStr);
            } else {
                WebLauncher.openLoginPayPage(payRspStr, 2);
            }

        } else {
            MTPApi.LOGGER.error(BerryConfig.payTag, "[WebPayStrategy] payUrl is empty payUrl=%s", payRspStr);
            EventBusUtil.post(new PayCallback.OnRechargeFail(-4, activity.getString(ResourceUtils.getStringId("hyberry_recharge_fail"))));
        }
    }
}
