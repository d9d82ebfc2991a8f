/*
 * Builds and sends account-related server requests: identity checks, real-name binding, unbinding,
 * activation codes, version and role reports, and config and token fetches. Most calls collect
 * parameters in a map, encrypt user fields into u_info with the app key, sign the map and send it.
 * Some go straight through HttpSender, while verifyIdentity, fetchToken and the real-name bind go
 * through sendRequest, which retries and switches domains. Unbind and real-name bind first fetch a
 * token and send their main request only after that, so their callback learns of a token failure
 * through onFailHandle.
 */
package com.dalterio.module.common.api;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.config.ConfigManager;
import com.dalterio.framework.config.DeviceIdProvider;
import com.dalterio.framework.http.DomainSwitcher;
import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpRequest;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.http.HttpSender;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.info.ApiUrls;
import com.dalterio.framework.info.DeviceInfo2;
import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.framework.utils.CipherUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.module.datacollect.info.NetRespInfo;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.msdk.api.RSApiUrlContainer;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi {
    /**
     * Sends the user's identity fields encrypted in u_info, along with the login token from
     * DotConfig and the mobile number in plain form. A JSONException while building the JSON is
     * only printed, so u_info may then lack a field.
     */
    public static void verifyIdentity(final Context context, String uname, String realName, String idNumber, String mobile, HttpCallback callback) {
        HashMap<String, String> rawParams = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uname", uname);
            jsonObject.put("real_name", realName);
            jsonObject.put("id_number", idNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ciphertext = CipherUtils.encrypt(jsonObject.toString(), ConfigManager.getInstance().getAppKey(context));
        rawParams.put("u_info", ciphertext);            //用户信息
        rawParams.put("access_token", DotConfig.accessToken); //登录凭证
        rawParams.put("mobile", mobile);                //手机号
        RequestSigner.appendParams(context, rawParams);

        HttpRequest request = new HttpRequest();
        request.url = ApiUrls.idVerifyUrl;
        request.timeout = 5_000;
        request.method = "POST";
        // apiKey is the key retryRequest uses to look up this endpoint's URL after a domain
        // switch.
        request.apiKey = "id_verify";

        sendRequest(context, 1, rawParams, request, callback);
    }

    public static void unbindAccount(final Context context, final String uname, HttpCallback finalCallback) {

        //获取token
        fetchToken(context, new HttpCallback() {
            @Override
            public void onSuccessHandle(HttpResponse response) throws JSONException {
                // With an empty token response, finalCallback receives onFailHandle. The same
                // happens on token failure, through onFailHandle below.
                if (TextUtils.isEmpty(response.data)) {
                    finalCallback.onFailHandle(1001, "empty token data");
                    return;
                }

                // A token body that is not JSON throws JSONException out of this handler instead
                // of reaching onFailHandle.
                JSONObject jsonObject = new JSONObject(response.data);
                String token = JsonUtils.getString(jsonObject, "token");
                HashMap<String, String> rawParams = new HashMap<>();
                JSONObject userObject = new JSONObject();
                try {
                    userObject.put("uname", uname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String ciphertext = CipherUtils.encrypt(userObject.toString(), ConfigManager.getInstance().getAppKey(context));
                rawParams.put("u_info", ciphertext);
                rawParams.put("token", token);

                String url = ApiUrls.unbindUrl;
                HashMap<String, String> params = RequestSigner.signParams(context, rawParams);
                // Sent with plain HttpSender.post, so unlike the token fetch this step gets no
                // retry or domain switch.
                HttpSender.post(url, params, finalCallback);
            }

            @Override
            public void onFailHandle(int code, String msg) {
                // Token failures are passed on with their code and message unchanged.
                finalCallback.onFailHandle(code, msg);
            }
        });

    }

    /**
     * Follows the same token-first flow as unbindAccount, but the bind request goes through
     * sendRequest with retries, and failures are also logged as a tracking event.
     */
    public static void bindRealNameWithToken(final Context context, final String uname, final String realName, final String idNumber, final String verifyType, final String mobile, final String vcode, final HttpCallback callback) {

        fetchToken(context, new HttpCallback() {
            @Override
            public void onSuccessHandle(HttpResponse response) throws JSONException {
                if (TextUtils.isEmpty(response.data)) {
                    callback.onFailHandle(1001, "empty token data");
                    return;
                }
                JSONObject jsonObject = new JSONObject(response.data);
                String token = JsonUtils.getString(jsonObject, "token");

                HashMap<String, String> rawParams = new HashMap<>();
                JSONObject userObject = new JSONObject();
                try {
                    userObject.put("uname", uname);
                    userObject.put("real_name", realName);
                    userObject.put("id_number", idNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String ciphertext = CipherUtils.encrypt(userObject.toString(), ConfigManager.getInstance().getAppKey(context));
                rawParams.put("u_info", ciphertext);            //用户信息
                rawParams.put("access_token", DotConfig.accessToken); //登录凭证
                rawParams.put("token", token);
                // verifyType must not be null. '3' always adds verify_type. '2' adds verify_type,
                // mobile and vcode only when both mobile and vcode are non-empty, so '2' with an
                // empty vcode sends none of them. Any other value sends no verify_type.
                if (verifyType.equals("3")) {
                    rawParams.put("verify_type", verifyType);
                }

                if (verifyType.equals("2") && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(vcode)) {
                    rawParams.put("verify_type", verifyType);
                    rawParams.put("mobile", mobile);                //手机号
                    rawParams.put("vcode", vcode);

                }

                // Signing happens after all optional fields are added, so the signature covers the
                // fields actually sent.
                HashMap<String, String> params = RequestSigner.signParams(context, rawParams);

                HttpRequest request = new HttpRequest();
                request.url = ApiUrls.bindIdUrl;
                request.timeout = 5_000;
                request.method = "POST";
                request.apiKey = "bind_id";
                sendRequest(context, 1, params, request, new HttpCallback() {
                    @Override
                    public void onSuccessHandle(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                        callback.onSuccessHandle(response);
                    }

                    @Override
                    public void onFailHandle(int code, String msg) {
                        callback.onFailHandle(code, msg);

                        // Maps the code to a category: 0 gives net-req-error, 1001 gives
                        // respdata-error, and any other code, such as 500, gives
                        // respdata-code-invalid. The caller's callback has already run by this
                        // point.
                        String respCode = code == 0 ? "net-req-error"
                                : code == 1001 ? "respdata-error" : "respdata-code-invalid";
                        // The logged URL is built from the unsigned rawParams, not the signed map
                        // that was sent.
                        EventTracker.trackRequestEvent(
                                context,
                                DeviceInfo2.getDotId(context),
                                "login",
                                "realName",
                                "login-realName-request",
                                respCode,
                                new NetRespInfo().setCode(code).setContent(msg),
                                DotConfig.loginUser,
                                RequestSigner.buildRequestUrl(request.url, rawParams), rawParams, true, msg
                        );
                    }
                });

            }

            @Override
            public void onFailHandle(int code, String msg) {
                callback.onFailHandle(code, msg);
            }
        });
    }

    /**
     * Plain GET without retry. The signature is computed over the map before 'sign' is added, so
     * it does not cover itself, and tm changes on every call.
     */
    public static void submitActiveCode(Context context, String codeId, String activeCode, HttpCallback callback) {
        HashMap<String, String> rawParams = new HashMap<>();
        rawParams.put("tm", "" + TimeUtils.getTimestamp());
        rawParams.put("app_id", DeviceInfo2.getAppId(context));
        rawParams.put("cch_id", DeviceInfo2.getChannelId(context));
        rawParams.put("code_id", codeId);
        rawParams.put("active_code", activeCode);
        rawParams.put("access_token", DeviceInfo2.getAccessToken(context));

        String sign = RequestSigner.sign(rawParams,
                ConfigManager.getInstance().getAppKey(context));
        rawParams.put("sign", sign);
        HttpSender.get(ApiUrls.submitActiveCodeUrl,
                rawParams,
                callback);
    }

    /**
     * Unfreezes the frozen account of the given alias.
     */
    public static void unfreezeAccount(android.app.Activity activity, String vname, HttpCallback callback) {
        // Delegates unchanged; the activity and callback go straight to UnfreezeApi.
        com.dalterio.module.common.request.UnfreezeApi.unfreeze(activity, vname, callback);
    }

    /**
     * Uses the same parameters and signing as submitActiveCode, minus active_code. ActivationFlow
     * calls it to ask whether a code is already active.
     */
    public static void checkActiveCode(Context context, String codeId, HttpCallback callback) {
        HashMap<String, String> rawParams = new HashMap<>();
        rawParams.put("tm", "" + TimeUtils.getTimestamp());
        rawParams.put("app_id", DeviceInfo2.getAppId(context));
        rawParams.put("cch_id", DeviceInfo2.getChannelId(context));
        rawParams.put("code_id", codeId);
        rawParams.put("access_token", DeviceInfo2.getAccessToken(context));

        String sign = RequestSigner.sign(rawParams,
                ConfigManager.getInstance().getAppKey(context));
        rawParams.put("sign", sign);
        HttpSender.get(ApiUrls.checkActiveCodeUrl,
                rawParams,
                callback);
    }

    /**
     * 版本检测
     */
    public static void postVersionInfo(Context context, String vname, HttpCallback callback) {

        // Fields are added in this order: plain fields, the encrypted u_info, a fresh 12-character
        // nonce, then the ids and device id. The signature covers all of them.
        HashMap<String, String> rawParams = new HashMap<>();
        rawParams.put("ts", "" + TimeUtils.getTimestamp());
        rawParams.put("package_id", context.getPackageName());
        rawParams.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
        rawParams.put("md_id", DeviceInfo2.getMdId(context));
        rawParams.put("version", "1.0");


        JSONObject uobj = new JSONObject();
        try {
            uobj.put("vname", vname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String u_info = CipherUtils.encrypt(uobj.toString(), ConfigManager.getInstance().getAppKey(context));
        rawParams.put("u_info", u_info);
        String nonce = AppMetaUtils.randomString(12);
        rawParams.put("nonce", nonce);

        rawParams.put("app_id", DeviceInfo2.getAppId(context));
        rawParams.put("cch_id", DeviceInfo2.getChannelId(context));
        rawParams.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
        String sign = RequestSigner.sign(rawParams, ConfigManager.getInstance().getAppKey(context));
        rawParams.put("sign", sign);
        HttpSender.post(ApiUrls.versionInfoUrl, rawParams, callback);
    }

    /**
     * ts and nonce come from the caller rather than being generated here, and they are included in
     * the signature.
     */
    public static void reportRoleInfo(Context context,
                                      String ts,
                                      String nonce,
                                      HashMap<String, String> appRole,
                                      HttpCallback finalCallback) {
        HashMap<String, String> rawParams = new HashMap<>();
        rawParams.put("sdk_ver",            DeviceInfo2.getSdkVersion(context));
        rawParams.put("device_id",          DeviceIdProvider.getInstance().getDeviceId(context));
        // role_id and server_id are sent only when present and non-empty, and a null appRole sends
        // neither. For example, a role map with roleId '42' and no realServerId sends role_id
        // only.
        if (appRole != null) {
            if (!TextUtils.isEmpty(appRole.get("roleId"))) {
                rawParams.put("role_id", appRole.get("roleId"));
            }
            if (!TextUtils.isEmpty(appRole.get("realServerId"))) {
                rawParams.put("server_id", appRole.get("realServerId"));
            }
        }
        rawParams.put("app_id",             DeviceInfo2.getAppId(context));
        rawParams.put("cch_id",             DeviceInfo2.getChannelId(context));
        rawParams.put("access_token",       DeviceInfo2.getAccessToken(context));
        rawParams.put("nonce",              nonce);
        rawParams.put("version",            "1.1");
        rawParams.put("ts",                 ts);

        String sign = RequestSigner.sign(rawParams, ConfigManager.getInstance().getAppKey(context));
        rawParams.put("sign",   sign);

        HttpSender.get(ApiUrls.roleInfoUrl, rawParams, finalCallback);
    }

    /**
     * 获取配置
     *
     * @param callback
     */
    public static void fetchConfig(HttpCallback callback) {
        HashMap<String, String> rawParams = new HashMap<>();
        // Sent with an empty, unsigned parameter map.
        HttpSender.post(ApiUrls.configUrl, rawParams, callback);
    }

    /**
     * 获取token
     */
    public static void fetchToken(Context context, HttpCallback finalCallback) {
        HashMap<String, String> rawParams = new HashMap<>();
        rawParams.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
        rawParams.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
        rawParams.put("os", "android");

        HttpRequest request = new HttpRequest();
        request.url = ApiUrls.tokenUrl;
        request.timeout = 5_000;
        request.method = "GET";
        request.apiKey = "token";

        // The signed map goes through sendRequest as a single-domain GET, so a failed token fetch
        // is retried and may switch domains before callers hear of it.
        HashMap<String, String> params = RequestSigner.signParams(context, rawParams);
        sendRequest(context, 1, params, request, finalCallback);
    }

    /**
     * 发送请求，重试机制
     *
     * @param requestType   1，单域名请求，2，多域名请求
     */
    public static void sendRequest(final Context context,
                                   final int requestType,
                                   final HashMap<String, String> params,
                                   final HttpRequest request,
                                   final HttpCallback callback) {

        // The user-sdk-tag header is added only when HttpSender.sdkTag is non-empty.
        HashMap<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(HttpSender.sdkTag)) {
            header.put("user-sdk-tag", HttpSender.sdkTag);
        }

        // method must be 'GET' or 'POST'; any other value sends nothing and the callback is never
        // called. On success the raw body goes to callback.onSuccess; every failure goes to
        // retryRequest.
        if (request.method.equals("GET")) {
            HttpSender.sendGet(request.url,
                    request.timeout,
                    params,
                    header,
                    new RSHttpCallback() {
                        @Override
                        public void onSuccess(String content) {
                            callback.onSuccess(content);
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            retryRequest(context, errCode, errMsg, requestType, params, request, callback);
                        }
                    });
        } else if (request.method.equals("POST")) {
            HttpSender.sendPost(request.url,
                    request.timeout,
                    params,
                    header,
                    new RSHttpCallback() {
                        @Override
                        public void onSuccess(String content) {
                            callback.onSuccess(content);
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            retryRequest(context, errCode, errMsg, requestType, params, request, callback);
                        }
                    });
        }

    }

    /**
     * 重试
     */
    private static void retryRequest(final Context context, final int errCode, final String errMsg,
                                     final int requestType,
                                     final HashMap<String, String> params,
                                     final HttpRequest request,
                                     final HttpCallback callback) {

        //单域名请求重试机制
        if (requestType == 1) {
            // retryCount lives on the shared HttpRequest and is decremented in place, so every
            // retry draws from the same budget and the object should not be reused for a new call.
            if (request.retryCount > 0) {
                    //原来域名重试
                request.retryCount -= 1;
                sendRequest(context, requestType, params, request, callback);
            } else {
                // Once the original URL's retries run out, the domain switcher is asked for a new
                // domain; if that fails, the request ends with the switcher's error.
                DomainSwitcher.getInstance().switchDomain(context,
                        1,
                        1,
                        request.timeout,
                        new HttpCallback() {
                            @Override
                            public void onSuccessHandle(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                                // A fresh request takes this endpoint's URL from the switched URL
                                // map by apiKey, or keeps the old URL if the map is empty. timeout
                                // is not copied, so HttpRequest's default applies.
                                HttpRequest request1 = new HttpRequest();
                                request1.method = request.method;
                                request1.url = RSApiUrlContainer.apiUrls.size() > 0 ?
                                        RSApiUrlContainer.apiUrls.get(request.apiKey) : request.url;
                                request1.apiKey = request.apiKey;
                                // retryCount 1 with type 2 gives two attempts on the new URL. If
                                // the first fails, retryCount drops to 0 and the request is
                                // resent; a second failure ends in onFail.
                                request1.retryCount = 1;
                                sendRequest(context, 2, params, request1, callback);
                            }

                            @Override
                            public void onFailHandle(int code, String msg) {
                                callback.onFail(code, msg);
                            }
                        });
            }
        }

        //多域名机制
        if (requestType == 2) {
            // Type 2 never switches domain again; when the count reaches 0, the last error is
            // passed to callback.onFail.
            if (request.retryCount > 0) {
                request.retryCount -= 1;
                sendRequest(context, requestType, params, request, callback);
            } else {
                callback.onFail(errCode, errMsg);
            }
        }
    }

}
