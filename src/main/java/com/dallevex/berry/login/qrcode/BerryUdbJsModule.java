/*
 * Exposes two calls to web pages for an H5 account flow. One hands the page the login SDK's H5
 * info string. The other takes the page's result code and turns it into an H5LoginFinished event.
 * Only a bind-mobile result that carries data counts as success, and it also starts a login with
 * that data. Both calls answer the page with status "ok" whenever a callback is supplied.
 */
package com.dallevex.berry.login.qrcode;

import com.duowan.ark.util.Log2;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.LoginCallback;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.utils.safe.SafeNumberParser;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.FP;
import com.sydarel.account.SdkH5Ret;
import com.hysdkproxy.LoginProxy;
import com.duowan.ark.EventBusUtil;

import java.util.HashMap;
import java.util.Map;

public class BerryUdbJsModule extends BaseJsModule {

    private final static String TAG = BerryConfig.berryTag + "UdbJs";

    @JsApi(compatible = true)
    public void HYUDBMSDKCommon(JsCallback jsCallback) {
        if (jsCallback != null) {
            MTPApi.LOGGER.info(TAG, "HYUdbSDKCommon called");
            String h5InfoEx = LoginProxy.getInstance().getH5InfoEx();
            Map<String, Object> data = new HashMap<>();
            data.put("common", h5InfoEx);
            data.put("status", "ok");
            jsCallback.onSuccess(data);
        }
    }

    @JsApi(compatible = true)
    public void HYUDBMSDKCallback(Object object, JsCallback jsCallback) {
        if (object instanceof Map) {
            Map map = (Map) object;
            MTPApi.LOGGER.info(TAG, "HYUDBMSDKCallback:%s", object);

            // The type arrives as a string; a missing or unparsable value falls back to 0 before
            // it is mapped to a result code.
            int type = SafeNumberParser.parseIntOrDefault((String)map.get("type"), 0);
            SdkH5Ret h5Ret = SdkH5Ret.valueOf(type);
            String data = (String) map.get("data");

            switch (h5Ret) {
                case H5Ret_LgnThird_BindMobile:
                    if (!FP.empty(data)) {
                        Log2.logInfo(TAG, "H5Ret_LgnThird_BindMobile,bind phone success");
                        // The success event is posted before loginByH5Data runs, so listeners hear
                        // that the H5 step finished before the login itself starts.
                        EventBusUtil.post(new LoginCallback.H5LoginFinished(true, h5Ret.toString()));
                        LoginHelper.loginByH5Data(data);
                    }
                    else {
                        EventBusUtil.post(new LoginCallback.H5LoginFinished(false, h5Ret.toString()));
                        Log2.logError(TAG, "H5Ret_LgnThird_BindMobile data is empty");
                    }
                    break;
                default:
                    EventBusUtil.post(new LoginCallback.H5LoginFinished(false, h5Ret.toString()));
                    break;
            }
        }

        // Sent whenever a callback exists, even for a non-Map argument or a failed result, so the
        // outcome reaches native code only through the posted event.
        Map<String, Object> data2 = new HashMap<>();
        data2.put("status", "ok");
        if (jsCallback != null) {
            jsCallback.onSuccess(data2);
        }
    }

    @Override
    public String getName() {
        return "HYUdb";
    }
}
