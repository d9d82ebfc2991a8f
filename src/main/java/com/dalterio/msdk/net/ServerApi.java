/*
 * Builds the request-parameter maps for the SDK's agreement, adult-verify, channel-login, order,
 * role-name and certification endpoints and posts them after passing each map through
 * RequestSigner.signParams. The simple calls use HttpClient with the caller's callback. The
 * channel login report and order creation build an HttpRequest and send it through
 * AccountApi.sendRequest with an HttpCallback. That callback first forwards the outcome to the
 * caller and then tracks an event naming success or the kind of failure. Account values come from
 * DeviceInfo2 and DotConfig, which LoginHandler fills after a successful login.
 */
package com.dalterio.msdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.config.ConfigManager;
import com.dalterio.framework.config.DeviceIdProvider;
import com.dalterio.framework.data.ApiUrls;
import com.dalterio.framework.data.DeviceInfo2;
import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpClient;
import com.dalterio.framework.http.HttpRequest;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.CipherUtils;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.module.datacollect.info.NetRespInfo;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.module.g.EventTracker;
import com.dalterio.open.common.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {

    /**
     * 获取用户协议
     */
    public static void fetchAgreement(Context context, RSHttpCallback callback) {
        HashMap<String, String> requestParams = new HashMap<>();
        // The main host is used when DeviceInfo2 reports it enabled, otherwise the alternate one;
        // the agreement call sends an empty parameter map through signParams.
        String host = DeviceInfo2.isMainHostEnabled(context)
                ? "https://api.sdk-service.example"
                : "https://api2.sdk-service.example";
        String api = host + "/sdk/v1/hybrid/agreement";
        HttpClient.post(api, RequestSigner.signParams(context, requestParams), callback);
    }


    /**
     * 防沉迷实名制(请求参数中统一放在u_info节点内)
     */
    public static void submitAdultVerify(Context context, String idConfirm, String age, RSHttpCallback callback) {
        HashMap<String, String> requestParams = new HashMap<>();
        // id_confirm, age and uname are packed into one JSON object, encrypted with the game key
        // and sent as u_info; a JSONException is only logged, so a partly filled object would
        // still be sent.
        JSONObject gameInfoJson = new JSONObject();
        try {
            gameInfoJson.put("id_confirm", idConfirm);
            gameInfoJson.put("age", age);
            gameInfoJson.put("uname", DeviceInfo2.getUname(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.put("u_info", CipherUtils.encrypt(gameInfoJson.toString(), ConfigManager.getInstance().getGameKey(context)));
        // The access token is read from DeviceInfo2, where LoginHandler stored it after login.
        String token = DeviceInfo2.getAccessToken(context);
        requestParams.put("access_token", token);
        HttpClient.post(ApiUrls.adultVerifyUrl, RequestSigner.signParams(context, requestParams), callback);
    }

    public static void reportCchLogin(final Context context, String cchLoginData, final RSHttpCallback callback) {
        // The channel-login-success event is tracked before the request is even sent, so it is
        // recorded whatever the verification outcome.
        EventTracker.trackEvent(context, DeviceInfo2.getReportConfig(context), "login",
                "channel", "login-channel-success", "", "", true, "");
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("cch_login_data", cchLoginData);
        requestParams.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
        // requestType 1 with a 5000 timeout, posting to loginVerifyUrl, the same URL LoginHandler
        // tracks when a login reply fails to parse.
        HttpRequest request = new HttpRequest();
        request.requestType = 1;
        request.timeout = 5000;
        request.url = ApiUrls.loginVerifyUrl;
        request.method = "POST";
        request.tag = "cch_login";
        AccountApi.sendRequest(context, 1, RequestSigner.signParams(context, requestParams),
                request, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The caller gets the raw result before any parsing, so nothing in the
                        // tracking below can change what the caller sees.
                        callback.onSuccess(result);
                        try {
                            JSONObject responseJson = new JSONObject(result);
                            int code = responseJson.getInt("code");
                            // A non-200 code in the body is tracked as respdata-code-invalid, with
                            // the body, the rebuilt request URL and the params; a 200 is tracked
                            // as verify success. A body that is not JSON or lacks code or msg is
                            // only logged.
                            if (code != 200) {
                                EventTracker.trackRequestEvent(context, DeviceInfo2.getReportConfig(context), "login",
                                        "channel", "login-channel-verify", "respdata-code-invalid",
                                        new NetRespInfo().setCode(code).setContent(result), "", RequestSigner.buildRequestUrl(request.url, requestParams),
                                        requestParams, true, responseJson.getString("msg"));
                            } else {
                                EventTracker.trackEvent(context, DeviceInfo2.getReportConfig(context), "login",
                                        "channel", "login-channel-verify-success", "", "", true, "");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The status and raw-response hooks do nothing for this request.
                    @Override
                    public void onStatus(int code, String message) {
                    }

                    @Override
                    public void handleResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // The failure code picks the tracked reason: 0 gives net-req-error, 1001
                        // gives respdata-error and anything else gives respdata-code-invalid. For
                        // example, errCode 404 is tracked as respdata-code-invalid with its
                        // message.
                        callback.onFail(errCode, errMsg);
                        //上报统计
                        String dotData;
                        if (errCode == 0) {
                            dotData = "net-req-error";
                        } else if (errCode == 1001) {
                            dotData = "respdata-error";
                        } else {
                            dotData = "respdata-code-invalid";
                        }
                        EventTracker.trackRequestEvent(context, DeviceInfo2.getReportConfig(context), "login",
                                "channel", "login-channel-verify", dotData,
                                new NetRespInfo().setCode(errCode).setContent(errMsg), "", RequestSigner.buildRequestUrl(request.url, requestParams),
                                requestParams, true, errMsg);
                    }
                });

    }

    /**
     * Renames the game's order keys to the server's names, for example money to order_money,
     * order_no to app_order_no and server_id to sid. A key missing from the map is stored as a
     * null value, because HashMap.get returns null.
     */
    public static void createOrder(final Context context, HashMap<String, String> infoJson, String cchOrderData, final RSHttpCallback callback) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("order_money", infoJson.get("money"));
        requestParams.put("app_order_no", infoJson.get("order_no"));
        requestParams.put("app_subject", infoJson.get("order_name"));
        requestParams.put("app_ext", infoJson.get("order_ext"));
        requestParams.put("role_id", infoJson.get("role_id"));
        requestParams.put("role_name", infoJson.get("role_name"));
        requestParams.put("role_level", infoJson.get("role_level"));
        requestParams.put("sid", infoJson.get("server_id"));
        requestParams.put("sname", infoJson.get("server_name"));
        // The token comes from DeviceInfo2, and cch_pay_data carries the channel-side order data
        // passed in by the caller.
        requestParams.put("access_token", DeviceInfo2.getAccessToken(context));
        //渠道侧信息
        requestParams.put("cch_pay_data", cchOrderData);
        // SDK version, the fixed os value, device id and app version name are added to every order
        // request.
        requestParams.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
        requestParams.put("os", "android");
        requestParams.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
        requestParams.put("app_ver", AppUtils.getAppVersionName(context));
        // prepare_id is sent only when it is present and non-empty; otherwise the key is left out
        // entirely.
        if (!TextUtils.isEmpty(infoJson.get("prepare_id"))) {
            requestParams.put("prepare_id", infoJson.get("prepare_id"));
        }

        HttpRequest request = new HttpRequest();
        request.requestType = 1;
        request.timeout = 5000;
        request.url = ApiUrls.cchCreateOrderUrl;
        request.method = "POST";
        request.tag = "cch_create_order";

        AccountApi.sendRequest(context, 1, RequestSigner.signParams(context, requestParams),
                request, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The result goes to the caller first; only a non-empty body with a
                        // non-200 code is then tracked, tagged with DotConfig.uid. Unlike the
                        // login report, a 200 is not tracked here.
                        callback.onSuccess(result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject returnJson = new JSONObject(result);
                                final int code = returnJson.getInt("code");
                                if (code != 200) {
                                    EventTracker.trackRequestEvent(context, DeviceInfo2.getReportConfig(context), "pay", "channel", "pay-channel-rsCreateOrder",
                                            "respdata-code-invalid", new NetRespInfo().setCode(code).setContent(result), DotConfig.uid,
                                            RequestSigner.buildRequestUrl(request.url, requestParams), requestParams, true, returnJson.getString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onStatus(int code, String message) {

                    }

                    @Override
                    public void handleResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Uses the same failure-code mapping as reportCchLogin, tracked under pay
                        // with DotConfig.uid and the rebuilt request URL.
                        callback.onFail(errCode, errMsg);
                        //上报统计
                        String dotData;
                        if (errCode == 0) {
                            dotData = "net-req-error";
                        } else if (errCode == 1001) {
                            dotData = "respdata-error";
                        } else {
                            dotData = "respdata-code-invalid";
                        }
                        EventTracker.trackRequestEvent(context, DeviceInfo2.getReportConfig(context), "pay", "channel", "pay-channel-rsCreateOrder",
                                dotData, new NetRespInfo().setCode(errCode).setContent(errMsg), DotConfig.uid,
                                RequestSigner.buildRequestUrl(request.url, requestParams), requestParams, true, errMsg);
                    }

                });

    }

    /**
     * 角色创建，上报角色名称
     *
     * @param serverId 服务器id
     * @param roleName 角色名称
     * @param callback 回调
     */
    public static void submitRoleName(Context context, String serverId, String roleName, RSHttpCallback callback) {
        // Sends the role name, server id and device id; no access token is added to this request.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("role_name", roleName);
        requestParams.put("sid", serverId);
        requestParams.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
        HttpClient.post(ApiUrls.roleNameUrl, RequestSigner.signParams(context, requestParams), callback);
    }

    /**
     * 提交实名认证信息
     */
    public static void submitCertificationInfo(Context context, String name, String realName, String idCard,
                                               String deviceLevel, String issuedBy, String validPeriod, HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // uname, real_name and id_number are encrypted together with the game key into u_info; a
        // JSONException is only logged.
        JSONObject gameInfoJson = new JSONObject();
        try {
            gameInfoJson.put("uname", name);
            gameInfoJson.put("real_name", realName);
            gameInfoJson.put("id_number", idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("u_info", CipherUtils.encrypt(gameInfoJson.toString(), ConfigManager.getInstance().getGameKey(context)));
        // The token comes from DotConfig.accessToken, set by LoginHandler, while the other calls
        // here read it from DeviceInfo2.
        params.put("access_token", DotConfig.accessToken);
        RequestSigner.signParams(context, params);
        // The caller's HttpCallback, not an RSHttpCallback, goes straight to postWithCallback, so
        // the caller implements onStatus and handleResponse for this request.
        HttpClient.postWithCallback(ApiUrls.certificationUrl, params, callback);
    }


}
