/*
 * Builds the signed create-order request for a payment and posts it through AccountApi, passing
 * the outcome straight to the caller's HttpCallback. The parameter map is filled from the device,
 * the stored access token, the PayInfoBean and the SDK and app versions, then signed in place
 * before sending. On failure the caller is notified first. A request-error event is then tracked,
 * unless the code is one that the payment flow answers with its own dialog.
 */
package com.dalterio.module.pay;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.config.ApiUrls;
import com.dalterio.framework.config.SdkInfo;
import com.dalterio.framework.device.DeviceIdProvider;
import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpRequest;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.module.datacollect.info.NetRespInfo;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.module.g.EventTracker;
import com.dalterio.open.common.AppUtils;
import com.dalterio.sdk.payinfo.PayInfoBean;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;

public class OrderCreator {

    /**
     * 创建订单
     */
    public static void createOrder(final Context ctx, PayInfoBean payData, final HttpCallback callback){
        // The request and the failure tracker below share this map, and the tracker rebuilds the
        // query URL from it. It is final so the anonymous callback can read it.
        final HashMap<String,String> params = new HashMap<>();
        params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(ctx));
        params.put("access_token", DotConfig.accessToken);

        params.put("order_money", payData.getMoney());
        params.put("app_order_no", payData.getOrderNo());
        params.put("role_name", payData.getRoleName());
        params.put("role_level", payData.getRoleLevel());
        params.put("role_id", payData.getRoleId());
        params.put("sid", payData.getServerId());
        params.put("sname", payData.getServerName());
        params.put("app_subject", payData.getOrderName());
        params.put("app_ext", payData.getOrderExt());
        params.put("sdk_ver", SdkInfo.getSdkVersion(ctx));
        params.put("os", "android");
        params.put("app_ver", AppUtils.getAppVersionName(ctx));
        // prepare_id is sent only when present, so an empty or null id leaves the key out entirely
        // rather than sending a blank value.
        if(!TextUtils.isEmpty(payData.getPrepareId())){
            params.put("prepare_id", payData.getPrepareId());
        }
        // Signing runs after every field is in the map, so a field put afterwards would not be
        // present when signParams ran.
        RequestSigner.signParams(ctx, params);

        final HttpRequest httpRequest = new HttpRequest();
        httpRequest.requestMode = 1;
        httpRequest.timeout = 5000;
        httpRequest.url = ApiUrls.createOrderUrl;
        httpRequest.method = "POST";
        httpRequest.tag = "create_order";

        AccountApi.sendRequest(ctx, 1, params, httpRequest,  new HttpCallback() {
            @Override
            public void onFail(int code, String s) {
                callback.onFail(code,s);
                // Codes 5014, -5014 and -5021 to -5024 are not tracked here, because
                // PayManager.handlePayError shows a dialog for each of them instead.
                if (code != 5014
                        && code != -5014
                        && code != -5021
                        && code != -5022
                        && code != -5023
                        && code != -5024) {
                    String failType;
                    // Failure type by code: 0 gives net-req-error, 1001 gives respdata-error, and
                    // anything else, say 403, gives respdata-code-invalid.
                    if(code == 0){
                        failType = "net-req-error";
                    }else if(code == 1001){
                        failType = "respdata-error";
                    }else {
                        failType = "respdata-code-invalid";
                    }
                    EventTracker.trackRequestError(ctx, SdkInfo.getTrackId(ctx), "pay", "rastar",
                            "pay-rastar-createOrder", failType,
                            new NetRespInfo().setCode(code).setContent(s), DotConfig.appId, RequestSigner.buildQueryUrl(httpRequest.url, params), params, true, s);
                }
            }

            @Override
            public void onSuccess(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                callback.onSuccess(response);
            }
        });
    }
}
