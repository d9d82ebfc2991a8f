/*
 * Builds and sends the login module's account requests: version and device reports, login by SMS,
 * password, third party and one click, registration, binding, password recovery, mobile checks and
 * SMS code requests. Most calls first ask RequestHelper.fetchToken for a token and read the
 * "token" field of its JSON body. They then put it into a fresh parameter map with the call's
 * fields and let a RequestSigner method add its parameters. The request goes out through
 * RequestHelper.sendRequest with a configured HttpRequest, or straight through HttpClient. The
 * other request methods skip the token step and sign with addCommonParams. Login, registration,
 * reset and SMS code calls wrap the caller's callback, so a failure is forwarded first and then,
 * for most codes, reported to EventTracker.
 */
package com.dalterio.module.login.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.base.ConfigManager;
import com.dalterio.framework.base.DeviceIdProvider;
import com.dalterio.framework.config.ApiUrls;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpClient;
import com.dalterio.framework.net.HttpRequest;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.framework.net.RequestSigner;
import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.framework.utils.CipherUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.SdkRequester;
import com.dalterio.module.common.net.RequestHelper;
import com.dalterio.module.datacollect.config.LogConstants;
import com.dalterio.module.datacollect.info.NetRespInfo;
import com.dalterio.module.login.AccountHelper;
import com.dalterio.module.g.EventTracker;
import com.dalterio.open.common.EncodeUtils;
import com.dalterio.open.common.EncryptUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static request methods and keeps no state between calls. Each method returns at once
 * and delivers its outcome only through the HttpCallback it is given.
 */
public class AccountApi {
    // 上报版本号
    public static void reportAppVersion(Context context, HttpCallback callback) throws JSONException {
        // The version name is wrapped in a one-field JSON object and encrypted with the configured
        // secret key before it goes out as u_info. A JSONException from building it propagates to
        // the caller, because this method, unlike uploadUserName, does not catch it.
        JSONObject body = new JSONObject();
        body.put("vname", DotConfig.vname);
        String uInfo = body.toString();

        Map<String, String> params = new HashMap<>();
        String uInfoEnc = CipherUtils.encrypt(uInfo, ConfigManager.getInstance().getSecretKey(context));
        params.put("u_info", uInfoEnc);
        RequestSigner.addCommonParams(context, params);
        HttpClient.post(ApiUrls.REPORT_APP_VERSION, params, callback);
    }

    // 上传当前设备ID
    public static void uploadDeviceId(Context context, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Sends only the device id plus the common parameters. No token is fetched, so this call
        // needs no earlier network round trip.
        params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
        RequestSigner.addCommonParams(context, params);
        HttpClient.post(ApiUrls.UPLOAD_DEVICE_ID, params, callback);
    }

    // 短信验证码登录
    public static void smsLogin(final Context context, final HttpCallback callback, final String uInfo, final String vCode, final String loginTime) {
        // Two round trips run in order: the token request first, and the login request only from
        // its response. If the token call fails, the login never starts. The login is built only
        // when the token response has a body.
        RequestHelper.fetchToken(context, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.content)) {
                    // A body that is not valid JSON makes this constructor throw JSONException.
                    // The exception leaves onResponse, as its signature allows, before any request
                    // is built.
                    JSONObject object = new JSONObject(response.content);
                    String token = JsonUtils.getString(object, "token");
                    // The map is final because the failure handler below reads it again, to
                    // recompute the sign for the tracked event.
                    final Map<String, String> params = new HashMap<>();
                    params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
                    params.put("u_info", uInfo);
                    params.put("vcode", vCode);
                    // call_id and call_pos are sent here as fixed strings. sendFindPwdVcode uses a
                    // different call_pos and sends call_id only for mobile.
                    params.put("call_id", "100");
                    params.put("call_pos", "106");
                    params.put("login_time", loginTime);
                    params.put("token", token);
                    params.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
                    // Signing happens after every call field, token included, is in the map. The
                    // error report below passes this same map, in the state it has after this
                    // call.
                    RequestSigner.addSignedParams(context, params);
                    final HttpRequest httpRequest = new HttpRequest();
                    httpRequest.retryCount = 1;
                    httpRequest.timeoutMillis = 5000;
                    httpRequest.method = "POST";
                    httpRequest.url = ApiUrls.SMS_LOGIN;
                    httpRequest.tag = "sms_login";
                    // Every sendRequest call in this class passes 1 as the second argument. The
                    // wrapper forwards success and response untouched and adds reporting only on
                    // the error path.
                    RequestHelper.sendRequest(context, 1, params, httpRequest, new HttpCallback() {
                        @Override
                        public void onSuccess(HttpResponse response) {
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                            callback.onResponse(response);
                        }

                        @Override
                        public void onError(int code, String errorMsg) {// 上报登录失败日志；回调错误原因；
                            callback.onError(code, errorMsg);
                            String result;
                            if (code == 0) {
                                result = "net-req-error";
                            } else if (code == 1001) {
                                result = "respdata-error";
                            } else {
                                result = "respdata-code-invalid";
                            }
                            // The event carries the request parameters and a sign recomputed from
                            // the request URL and the same map. The fixed strings phone and
                            // login-phone-request mark this as the SMS login path.
                            EventTracker.track(context, DeviceInfo2.getAppKey(context), "login",
                                    "phone", "login-phone-request",
                                    result, new NetRespInfo().setCode(code).setContent(errorMsg), "", RequestSigner.computeSign(httpRequest.url, params), params, true, errorMsg);
                        }
                    });
                }
            }

            // A failed token fetch is passed on unchanged and is not tracked, since no request
            // parameters exist yet at this point.
            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }
        });
    }

    // 上报token
    public static void submitToken(final Context context, final HttpCallback callback) {
        // Unlike the login calls, the token is sent by GET with addTokenParams. The caller's
        // callback is handed straight to HttpClient, so nothing is tracked.
        RequestHelper.fetchToken(context, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.content)) {
                    JSONObject object = new JSONObject(response.content);
                    String token = JsonUtils.getString(object, "token");
                    Map<String, String> params = new HashMap<>();
                    params.put("token", token);
                    RequestSigner.addTokenParams(context, params);
                    HttpClient.get(ApiUrls.SUBMIT_TOKEN, params, callback);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }
        });
    }

    // 校验找回密码验证码
    public static void sendFindPwdVcode(final Context context, final HttpCallback callback, final String vCode, final String type, final String uInfo) {
        // The request's type field is the fixed value findpwd. The type argument only decides
        // whether call_id is added.
        RequestHelper.fetchToken(context, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.content)) {
                    JSONObject object = new JSONObject(response.content);
                    String token = JsonUtils.getString(object, "token");
                    Map<String, String> params = new HashMap<>();
                    params.put("vcode", vCode);
                    params.put("type", "findpwd");
                    params.put("call_pos", "101");
                    // type must not be null: equals is called on it inside the token callback, so
                    // a null type throws NullPointerException there.
                    if (type.equals("mobile")) {
                        params.put("call_id", "100");
                    }
                    params.put("u_info", uInfo);
                    params.put("token", token);
                    // addAuthParams signs this request. The callback goes straight to sendRequest,
                    // so failures are not tracked here.
                    RequestSigner.addAuthParams(context, params);
                    final HttpRequest request = new HttpRequest();
                    request.retryCount = 1;
                    request.timeoutMillis = 5000;
                    request.method = "POST";
                    request.url = ApiUrls.FIND_PWD_VCODE;
                    request.tag = "ch_vcode";
                    RequestHelper.sendRequest(context, 1, params, request, callback);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }
        });
    }

    // 账号密码登录
    public static void loginWithCredentials(final Context context, final String uInfo, final String loginTime, final int call_pos, final int call_id, final String captchaToken, final HttpCallback callback) {
        // Follows the same token-then-login sequence as smsLogin, plus an optional captcha token.
        // The outcome reaches the caller only through callback.
        RequestHelper.fetchToken(context, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.content)) {
                    JSONObject object = new JSONObject(response.content);
                    String token = JsonUtils.getString(object, "token");
                    final Map<String, String> params = new HashMap<>();
                    params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
                    params.put("u_info", uInfo);
                    params.put("login_time", loginTime);
                    params.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
                    params.put("token", token);
                    // TextUtils.isEmpty is true for null as well as for an empty string, so both
                    // leave capt_token out of the request.
                    if (!TextUtils.isEmpty(captchaToken)) { // 需要上传验证码Token
                        params.put("capt_token", captchaToken);
                    }
                    RequestSigner.addSignedParams(context, params);
                    final HttpRequest request = new HttpRequest();
                    // Besides transport settings, the request object carries uInfo, loginTime and
                    // captchaToken, the same values that were put in the map.
                    request.uInfo = uInfo;
                    request.loginTime = loginTime;
                    request.retryCount = call_pos;
                    request.timeoutMillis = call_id;
                    request.captchaToken = captchaToken;
                    request.url = ApiUrls.LOGIN;
                    request.method = "POST";
                    request.tag = "login";
                    RequestHelper.sendRequest(context, 1, params, request, new HttpCallback() {
                        @Override
                        public void onSuccess(HttpResponse response) {
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                            callback.onResponse(response);
                        }

                        @Override
                        public void onError(int code, String errorMsg) {// 上报登录失败日志；回调错误原因；
                            callback.onError(code, errorMsg);
                            // Codes 22028 and 600010 are forwarded to the caller but not tracked.
                            // Every other code is reported with the same label rule as smsLogin.
                            if (code != 22028 && code != 600010) {
                                String result;
                                if (code == 0) {
                                    result = "net-req-error";
                                } else if (code == 1001) {
                                    result = "respdata-error";
                                } else {
                                    result = "respdata-code-invalid";
                                }
                                // The second and third labels come from LogConstants.appId and
                                // LogConstants.deviceId, where smsLogin passes fixed strings.
                                EventTracker.track(context, DeviceInfo2.getAppKey(context), "login",
                                        LogConstants.appId, LogConstants.deviceId,
                                        result, new NetRespInfo().setCode(code).setContent(errorMsg), "", RequestSigner.computeSign(request.url, params), params, true, errorMsg);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }
        });
    }

    // 上传用户名
    public static void uploadUserName(Context context, HttpCallback callback) {
        // Any exception from building the JSON, encrypting or starting the GET is printed and not
        // rethrown.
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject body = new JSONObject();
            body.put("uname", DotConfig.uname);
            String uInfo = body.toString();
            // The JSON body is encrypted with the configured secret key, the same way
            // reportAppVersion does it.
            String uInfoEnc = CipherUtils.encrypt(uInfo, ConfigManager.getInstance().getSecretKey(context));
            params.put("uinfo", uInfoEnc);
            RequestSigner.addCommonParams(context, params);
            HttpClient.get(ApiUrls.UPLOAD_USER_NAME, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 第三方登录
    public static void thirdPartyLogin(final Context context, final HttpCallback callback, final String loginTime, final String captchaToken, final String thirdId, final String vinfo, final String thirdType) {
        // The third-party identity is packed into bind_info with a random per-call IV, instead of
        // being sent as plain fields. onResponse declares UnsupportedEncodingException because of
        // the UTF-8 getBytes calls below.
        RequestHelper.fetchToken(context, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                if (!TextUtils.isEmpty(response.content)) {
                    JSONObject object = new JSONObject(response.content);
                    String tokenSdk = JsonUtils.getString(object, "token");

                    JSONObject bindInfoObj = new JSONObject();
                    // A JSONException while filling the object is printed and ignored. bind_info
                    // is then built from whatever fields were already set.
                    try {
                        bindInfoObj.put("type", thirdType);
                        bindInfoObj.put("id", thirdId);
                        bindInfoObj.put("vinfo", vinfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A fresh 16-character random string, made on each call, serves as the IV. It
                    // is also put in front of the ciphertext, so it travels with it.
                    String rand16 = AppMetaUtils.randomKey(16);//16个随机字符
                    // This is the same ConfigManager secret key that reportAppVersion uses
                    // directly as its cipher key.
                    String appKey = ConfigManager.getInstance().getSecretKey(context);
                    // The AES key is the lowercased MD5 string of the secret key, so the raw
                    // secret is not used as key bytes.
                    String appKeyMd5 = EncryptUtils.encryptMD5ToString(appKey).toLowerCase();
                    String key = appKeyMd5; //密钥
                    String iv = rand16; //初始化向量
                    // From the inside out: the JSON is Base64-encoded, AES-encrypted with key and
                    // iv, and Base64-encoded again. The 16 IV characters are then put in front,
                    // and the whole string is Base64-encoded once more. With iv abcdefghijklmnop,
                    // for example, bind_info decodes to abcdefghijklmnop followed by the encrypted
                    // Base64 text.
                    String bindInfo = EncodeUtils.base64Encode2String((rand16 + EncryptUtils.encryptAES2Base64String(EncodeUtils.base64Encode(bindInfoObj.toString()), key.getBytes("UTF-8"), iv.getBytes("UTF-8"))).getBytes("UTF-8"));
                    final Map<String, String> params = new HashMap<>();
                    // 组装请求数据
                    params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
                    params.put("login_time", loginTime);
                    params.put("bind_info", bindInfo);
                    params.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
                    params.put("token", tokenSdk);
                    if (!TextUtils.isEmpty(captchaToken)) { // 需要上传验证码Token
                        params.put("capt_token", captchaToken);
                    }
                    // Signing comes after bind_info and the optional capt_token, so both are in
                    // the map when addSignedParams runs.
                    RequestSigner.addSignedParams(context, params);
                    final HttpRequest request = new HttpRequest();
                    request.retryCount = 1;
                    request.timeoutMillis = 5000;
                    request.method = "POST";
                    request.url = ApiUrls.THIRD_LOGIN;
                    request.tag = "third_login";
                    RequestHelper.sendRequest(context, 1, params, request, new HttpCallback() {
                        @Override
                        public void onSuccess(HttpResponse response) {
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                            callback.onResponse(response);
                        }

                        @Override
                        public void onError(int code, String errorMsg) {// 上报登录失败日志；回调错误原因；
                            callback.onError(code, errorMsg);
                            // Only 600010 skips tracking here. Unlike loginWithCredentials, 22028
                            // is tracked. The module also comes from LogConstants.userToken
                            // and is not a fixed "login".
                            if (code != 600010) {
                                String result;
                                if (code == 0) {
                                    result = "net-req-error";
                                } else if (code == 1001) {
                                    result = "respdata-error";
                                } else {
                                    result = "respdata-code-invalid";
                                }
                                EventTracker.track(context, DeviceInfo2.getAppKey(context), LogConstants.userToken,
                                        LogConstants.appId, LogConstants.deviceId,
                                        result, new NetRespInfo().setCode(code).setContent(errorMsg), "", RequestSigner.computeSign(request.url, params), params, true, errorMsg);
                            }
                        }
                    });

                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }
        });
    }

    // 绑定账号、手机、邮箱
    public static void bindAccount(Context context, HttpCallback callback, String bindV, String bindVinfo, String bindType) {
        // No token round trip: the stored access token from DeviceInfo2 is sent with the three
        // bind fields, then common parameters are added and the POST goes out.
        Map<String, String> params = new HashMap<>();
        params.put("bind_v", bindV);
        params.put("bind_vinfo", bindVinfo);
        params.put("bind_type", bindType);

        params.put("access_token", DeviceInfo2.getAccessToken(context));
        RequestSigner.addCommonParams(context, params);
        HttpClient.post(ApiUrls.BIND_ACCOUNT, params, callback);
    }

    // 重置密码
    public static void resetPassword(final Context context, final HttpCallback callback, final String uInfo, final String fToken) {
        // Unlike the other tracked calls, this one posts through HttpClient directly rather than
        // through sendRequest. There is no HttpRequest, so the report's sign is computed from the
        // RESET_PASSWORD constant.
        RequestHelper.fetchToken(context, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.content)) {
                    JSONObject object = new JSONObject(response.content);
                    String token = JsonUtils.getString(object, "token");
                    final Map<String, String> params = new HashMap<>();
                    params.put("u_info", uInfo);
                    params.put("f_token", fToken);
                    params.put("token", token);
                    RequestSigner.addAuthParams(context, params);
                    HttpClient.post(ApiUrls.RESET_PASSWORD, params, new HttpCallback() {
                        @Override
                        public void onSuccess(HttpResponse response) {
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                            callback.onResponse(response);
                        }

                        @Override
                        public void onError(int code, String errorMsg) {// 上报登录失败日志；回调错误原因；
                            callback.onError(code, errorMsg);
                            String result;
                            if (code == 0) {
                                result = "net-req-error";
                            } else if (code == 1001) {
                                result = "respdata-error";
                            } else {
                                result = "respdata-code-invalid";
                            }
                            // Tagged with forgetPwd and login-forgetPwd-reSet. Every failure code
                            // is tracked here, with no exempt codes.
                            EventTracker.track(context, DeviceInfo2.getAppKey(context), "login",
                                    "forgetPwd", "login-forgetPwd-reSet",
                                    result, new NetRespInfo().setCode(code).setContent(errorMsg), "", RequestSigner.computeSign(ApiUrls.RESET_PASSWORD, params), params, true, errorMsg);
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }
        });
    }

    // 验证码验证成功发送获取手机短信验证码
    public static void requestMobileVcodeWithCaptcha(final Context context, final HttpCallback callback, final String mobile, final String type, final String accessToken) {
        // Four stages run strictly in order, each started from the previous one's response:
        // checkMobile, a captcha through SdkRequester, a new token, and the SMS code request.
        // Failures in the check and captcha stages go to onFail, while token and send failures go
        // to onError, so callers must handle both.
        checkMobile(context, mobile, type, accessToken, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException {
                // A null context ends the flow here with onFail(0, ...) before any captcha is
                // requested.
                if (context == null) {
                    if (callback != null) {
                        callback.onFail(0, "activity is null");
                    }
                    return;
                }

                // toSmsType maps the business type to the captcha type; reg, for example, becomes
                // sms_reg. An unmapped type passes an empty string.
                SdkRequester.requestCaptcha(context, toSmsType(type), "", new CaptchaCallback() {
                    @Override
                    public void onSuccess(final Bundle verifyData) {
                        // 获取token
                        RequestHelper.fetchToken(context, new HttpCallback() {
                            // A failed second token fetch is reported through onError, not through
                            // onFail like the earlier stages.
                            @Override
                            public void onError(int code, String errorMsg) {
                                callback.onError(code, errorMsg);
                            }

                            @Override
                            public void onResponse(HttpResponse response) throws JSONException {
                                if (!TextUtils.isEmpty(response.content)) {
                                    JSONObject object = new JSONObject(response.content);
                                    String token = JsonUtils.getString(object, "token");
                                    // Bundle.getString returns null for a missing key, and the
                                    // isEmpty checks below treat null as absent.
                                    String captchaToken = verifyData.getString("capt_token");
                                    String verifyTicket = verifyData.getString("verify_ticket");

                                    final Map<String, String> params = new HashMap<>();
                                    // 组装请求数据
                                    params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
                                    params.put("mobile", mobile);
                                    params.put("token", token);
                                    params.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
                                    // The verify ticket is joined with a dot only when both values
                                    // are non-empty: capt_token abc and ticket xyz give abc.xyz.
                                    // An empty capt_token drops the field even if a ticket exists.
                                    if (!TextUtils.isEmpty(captchaToken)) { // 需要上传验证码Token
                                        if (!TextUtils.isEmpty(verifyTicket)) {
                                            captchaToken = captchaToken + "." + verifyTicket;
                                        }
                                        params.put("capt_token", captchaToken);
                                    }
                                    params.put("type", type);
                                    // access_token is optional and sent only when non-empty, so
                                    // callers without one may pass null or an empty string.
                                    if (!TextUtils.isEmpty(accessToken)) {
                                        params.put("access_token", accessToken);
                                    }
                                    RequestSigner.addSignedParams(context, params);
                                    final HttpRequest request = new HttpRequest();
                                    request.retryCount = 1;
                                    request.timeoutMillis = 5000;
                                    request.method = "POST";
                                    request.url = ApiUrls.MOBILE_VCODE;
                                    request.tag = "mobile_vcode";
                                    // The wrapper forwards success and response unchanged and
                                    // tracks every failure code.
                                    RequestHelper.sendRequest(context, 1, params, request, new HttpCallback() {
                                        @Override
                                        public void onSuccess(HttpResponse response) {
                                            callback.onSuccess(response);
                                        }

                                        @Override
                                        public void onResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                                            callback.onResponse(response);
                                        }

                                        @Override
                                        public void onError(int code, String errorMsg) {// 上报登录失败日志；回调错误原因；
                                            callback.onError(code, errorMsg);
                                            String result;
                                            if (code == 0) {
                                                result = "net-req-error";
                                            } else if (code == 1001) {
                                                result = "respdata-error";
                                            } else {
                                                result = "respdata-code-invalid";
                                            }
                                            // Uses the same label rule as sendMobileVcode, but
                                            // this report passes DotConfig.pageId where
                                            // sendMobileVcode passes an empty string.
                                            EventTracker.track(context, DeviceInfo2.getAppKey(context), LogConstants.userToken,
                                                    LogConstants.appId, LogConstants.deviceId,
                                                    result, new NetRespInfo().setCode(code).setContent(errorMsg), DotConfig.pageId, RequestSigner.computeSign(request.url, params), params, true, errorMsg);
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onCaptchaFailed() {
                        if (callback != null) {
                            callback.onFail(400, "获取验证码失败");
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        if (callback != null) {
                            callback.onFail(code, errorMsg);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String errorMsg) {
                // A checkMobile failure, including a failed token fetch inside it, is turned into
                // onFail here.
                callback.onFail(code, errorMsg);
            }
        });

    }

    /**
     * Public, so it can be used alone or as the first stage of requestMobileVcodeWithCaptcha. It
     * signs with addAuthParams and hands the caller's callback straight to sendRequest, so it does
     * no tracking of its own.
     */
    public static void checkMobile(final Context context, final String mobile, final String type, final String accessToken, final HttpCallback callback) {
        RequestHelper.fetchToken(context, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.content)) {
                    JSONObject object = new JSONObject(response.content);
                    String token = JsonUtils.getString(object, "token");
                    Map<String, String> params = new HashMap<>();
                    params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
                    params.put("mobile", mobile);
                    params.put("type", type);
                    params.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
                    params.put("token", token);
                    if (!TextUtils.isEmpty(accessToken)) {
                        params.put("access_token", accessToken);
                    }
                    RequestSigner.addAuthParams(context, params);
                    HttpRequest request = new HttpRequest();
                    request.retryCount = 1;
                    request.timeoutMillis = 5000;
                    request.method = "POST";
                    request.url = ApiUrls.CHECK_MOBILE;
                    request.tag = "check_mobile";
                    RequestHelper.sendRequest(context, 1, params, request, callback);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }
        });
    }

    /**
     * Maps a business type to the captcha type string. For example, reg gives sms_reg, findpwd
     * gives sms_find_pwd and account_login is returned unchanged. Each comparison calls equals on
     * the literal, so a null or unknown type returns an empty string instead of throwing.
     */
    private static String toSmsType(String businessType) {
        if ("reg".equals(businessType)) {
            return "sms_reg";
        }
        if ("findpwd".equals(businessType)) {
            return "sms_find_pwd";
        }
        if ("bind".equals(businessType)) {
            return "sms_bind";
        }
        if ("change_bind".equals(businessType)) {
            return "sms_change_bind";
        }
        if ("up_pwd".equals(businessType)) {
            return "sms_up_pwd";
        }
        if ("confirm".equals(businessType)) {
            return "sms_confirm";
        }
        if ("login".equals(businessType)) {
            return "sms_login";
        }
        if ("account_login".equals(businessType)) {
            return "account_login";
        }
        if ("verify".equals(businessType)) {
            return "sms_verify";
        }
        return "";
    }

    // 绑定账号、手机、邮箱
    public static void bindAccountByType(Context context, HttpCallback callback, String bindV, String bindType) {
        // Same as bindAccount but without bind_vinfo, and posted to a different URL.
        Map<String, String> params = new HashMap<>();
        params.put("bind_v", bindV);
        params.put("bind_type", bindType);

        params.put("access_token", DeviceInfo2.getAccessToken(context));
        RequestSigner.addCommonParams(context, params);
        HttpClient.post(ApiUrls.BIND_ACCOUNT_BY_TYPE, params, callback);
    }

    // 查询用户信息
    public static void queryUserProfile(final Context context, final HttpCallback callback) {
        // Sends both the freshly fetched token and the stored access token. The callback goes
        // straight to HttpClient.post, so nothing is tracked.
        RequestHelper.fetchToken(context, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.content)) {
                    JSONObject object = new JSONObject(response.content);
                    String token = JsonUtils.getString(object, "token");
                    Map<String, String> params = new HashMap<>();
                    params.put("token", token);
                    params.put("access_token", DeviceInfo2.getAccessToken(context));
                    RequestSigner.addAuthParams(context, params);
                    HttpClient.post(ApiUrls.QUERY_USER_PROFILE, params, callback);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }
        });
    }

    // 根据渠道类型检查渠道是否有新版
    public static void queryVersionByType(Context context, String vName, String channel, HttpCallback callback) {
        // The channel argument is sent under the key type. No token is fetched.
        Map<String, String> params = new HashMap<>();
        params.put("vname", vName);
        params.put("type", channel);
        RequestSigner.addCommonParams(context, params);
        HttpClient.get(ApiUrls.QUERY_VERSION_BY_TYPE, params, callback);
    }

    // 检查手机是否已是注册用户接口
    public static void checkMobileValid(final Context context, final String vInfo, final HttpCallback callback) {
        // vInfo is not sent as given: AccountHelper.encodeVname encodes it into u_info.
        RequestHelper.fetchToken(context, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.content)) {
                    JSONObject object = new JSONObject(response.content);
                    String token = JsonUtils.getString(object, "token");
                    Map<String, String> params = new HashMap<>();
                    params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
                    String uInfo;
                    try {
                        uInfo = AccountHelper.encodeVname(context, vInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    params.put("u_info", uInfo);
                    params.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
                    params.put("token", token);
                    RequestSigner.addAuthParams(context, params);
                    HttpRequest request = new HttpRequest();
                    request.retryCount = 1;
                    request.timeoutMillis = 5000;
                    request.method = "POST";
                    request.url = ApiUrls.CHECK_MOBILE_VALID;
                    request.tag = "is_mobile_valid";
                    RequestHelper.sendRequest(context, 1, params, request, callback);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }
        });
    }

    // 注册
    public static void registerAccount(final Context context, final HttpCallback callback, final String uInfo, final String loginTime, final int call_pos, final int call_id, final String captchaToken) {
        // Mirrors loginWithCredentials up to signing, but posts to REGISTER with retry 1 and
        // timeout 5000.
        RequestHelper.fetchToken(context, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.content)) {
                    JSONObject object = new JSONObject(response.content);
                    String token = JsonUtils.getString(object, "token");
                    final Map<String, String> params = new HashMap<>();
                    params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
                    params.put("u_info", uInfo);
                    params.put("login_time", loginTime);
                    params.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
                    params.put("token", token);
                    if (!TextUtils.isEmpty(captchaToken)) { // 需要上传验证码Token
                        params.put("capt_token", captchaToken);
                    }
                    RequestSigner.addSignedParams(context, params);
                    final HttpRequest request = new HttpRequest();
                    request.retryCount = 1;
                    request.timeoutMillis = 5000;
                    request.method = "POST";
                    request.url = ApiUrls.REGISTER;
                    RequestHelper.sendRequest(context, 1, params, request, new HttpCallback() {
                        @Override
                        public void onSuccess(HttpResponse response) {
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                            callback.onResponse(response);
                        }

                        @Override
                        public void onError(int code, String errorMsg) {// 上报登录失败日志；回调错误原因；
                            callback.onError(code, errorMsg);
                            String result;
                            if (code == 0) {
                                result = "net-req-error";
                            } else if (code == 1001) {
                                result = "respdata-error";
                            } else {
                                result = "respdata-code-invalid";
                            }

                            // Labelled account and login-account-register-request. Unlike
                            // loginWithCredentials, no code is exempt from tracking.
                            EventTracker.track(context, DeviceInfo2.getAppKey(context), "login",
                                    "account", "login-account-register-request",
                                    result, new NetRespInfo().setCode(code).setContent(errorMsg), "", RequestSigner.computeSign(request.url, params), params, true, errorMsg);
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }
        });
    }

    // 找回密码校验账号
    public static void verifyFindPwd(final Context context, final HttpCallback callback, final String uInfo) {
        // Adds the fixed scene find_pwd and posts through HttpClient with the caller's callback,
        // so nothing is tracked.
        RequestHelper.fetchToken(context, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.content)) {
                    JSONObject object = new JSONObject(response.content);
                    String token = JsonUtils.getString(object, "token");
                    Map<String, String> params = new HashMap<>();
                    params.put("u_info", uInfo);
                    params.put("token", token);
                    params.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
                    params.put("scene", "find_pwd");
                    RequestSigner.addAuthParams(context, params);
                    HttpClient.post(ApiUrls.VERIFY_FIND_PWD, params, callback);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }
        });
    }

    // 发送获取手机短信验证码
    public static void sendMobileVcode(final Context context, final String mobile, final String type, final String accessToken, final String captchaToken, final HttpCallback callback) {
        // The direct form of the SMS code request: the caller supplies captchaToken itself, and no
        // mobile check or captcha runs first.
        RequestHelper.fetchToken(context, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.content)) {
                    JSONObject object = new JSONObject(response.content);
                    String token = JsonUtils.getString(object, "token");

                    final Map<String, String> params = new HashMap<>();
                    // 组装请求数据
                    params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
                    params.put("mobile", mobile);
                    params.put("token", token);
                    params.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
                    if (!TextUtils.isEmpty(captchaToken)) { // 需要上传验证码Token
                        params.put("capt_token", captchaToken);
                    }
                    params.put("type", type);
                    if (!TextUtils.isEmpty(accessToken)) {
                        params.put("access_token", accessToken);
                    }
                    RequestSigner.addSignedParams(context, params);
                    final HttpRequest request = new HttpRequest();
                    request.retryCount = 1;
                    request.timeoutMillis = 5000;
                    request.method = "POST";
                    request.url = ApiUrls.MOBILE_VCODE;
                    request.tag = "mobile_vcode";
                    RequestHelper.sendRequest(context, 1, params, request, new HttpCallback() {
                        @Override
                        public void onSuccess(HttpResponse response) {
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                            callback.onResponse(response);
                        }

                        @Override
                        public void onError(int code, String errorMsg) {// 上报登录失败日志；回调错误原因；
                            callback.onError(code, errorMsg);
                            String result;
                            if (code == 0) {
                                result = "net-req-error";
                            } else if (code == 1001) {
                                result = "respdata-error";
                            } else {
                                result = "respdata-code-invalid";
                            }

                            // Failure labels follow the same rule. Every code is tracked, with
                            // LogConstants.userToken as the module.
                            EventTracker.track(context, DeviceInfo2.getAppKey(context), LogConstants.userToken,
                                    LogConstants.appId, LogConstants.deviceId,
                                    result, new NetRespInfo().setCode(code).setContent(errorMsg), "", RequestSigner.computeSign(request.url, params), params, true, errorMsg);
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }
        });
    }

    // 一键登录
    public static void oneClickLogin(final Context context, final String loginTime, final String accessToken, final HttpCallback callback) {
        // The access token is not sent raw: AccountHelper.encodeKeyValue wraps it into u_info.
        // This sits inside a try, so an encoding JSONException is printed and no request goes out.
        RequestHelper.fetchToken(context, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.content)) {
                    JSONObject object = new JSONObject(response.content);
                    String token = JsonUtils.getString(object, "token");
                    try {
                        final Map<String, String> params = new HashMap<>();
                        params.put("device_id", DeviceIdProvider.getInstance().getDeviceId(context));
                        params.put("login_time", loginTime);
                        params.put("u_info", AccountHelper.encodeKeyValue(context, "access_token", accessToken));
                        params.put("sdk_ver", DeviceInfo2.getSdkVersion(context));
                        params.put("token", token);
                        // Signed with addAuthParams, unlike the other login calls, which use
                        // addSignedParams.
                        RequestSigner.addAuthParams(context, params);
                        final HttpRequest request = new HttpRequest();
                        request.retryCount = 1;
                        request.timeoutMillis = 5000;
                        request.method = "POST";
                        request.url = ApiUrls.ONE_CLICK_LOGIN;
                        request.tag = "one_click_login";
                        RequestHelper.sendRequest(context, 1, params, request, new HttpCallback() {
                            @Override
                            public void onSuccess(HttpResponse response) {
                                callback.onSuccess(response);
                            }

                            @Override
                            public void onResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                                callback.onResponse(response);
                            }

                            @Override
                            public void onError(int code, String errorMsg) {// 上报登录失败日志；回调错误原因；
                                callback.onError(code, errorMsg);
                                // Only 600010 is forwarded without tracking. Other codes are
                                // labelled oneClick and login-oneClick-verify.
                                if (code != 600010) {
                                    String result;
                                    if (code == 0) {
                                        result = "net-req-error";
                                    } else if (code == 1001) {
                                        result = "respdata-error";
                                    } else {
                                        result = "respdata-code-invalid";
                                    }

                                    EventTracker.track(context, DeviceInfo2.getAppKey(context), "login",
                                            "oneClick", "login-oneClick-verify",
                                            result, new NetRespInfo().setCode(code).setContent(errorMsg), "", RequestSigner.computeSign(request.url, params), params, true, errorMsg);
                                }
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                callback.onError(code, errorMsg);
            }
        });
    }
}
