/*
 * Parses the server's login reply, validates it, caches the account in DeviceInfo2 and DotConfig
 * and reports the outcome through RSCLoginCallback. Control runs top to bottom: envelope code
 * check, parsing of the nested data and the decrypted uinfo, caching, then an optional
 * platform-switch check that can end the call by starting a fresh login. After that come an
 * optional notice dialog and an activation check, whose completion is the only place onSuccess is
 * called. Failures return right after calling onFail, except the error-code dialog path, where
 * onFail waits until the dialog is dismissed.
 */
package com.dalterio.msdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSCLoginCallback;
import com.dalterio.framework.data.ApiUrls;
import com.dalterio.framework.data.DeviceInfo2;
import com.dalterio.framework.utils.CipherUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.module.common.ConfirmDialog;
import com.dalterio.module.common.NoticeDialog;
import com.dalterio.module.common.activation.ActivationFlow;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.module.g.EventTracker;
import com.dalterio.msdk.SJoyMSDK;

import org.json.JSONObject;

/**
 * 登录回调处理类
 */
public class LoginHandler {

    /**
     * 处理服务端返回的登录数据信息
     */
    public static void handleLoginResponse(Context context, String data, final RSCLoginCallback callback) {
        // Null or empty data fails at once, before any JSON parsing is attempted.
        if (TextUtils.isEmpty(data)) {
            callback.onFail("server data is null.");
            return;
        }
        String uid = "";
        try {
            // A missing required key (code, msg, data, access_token, uinfo, uid, uname, vname)
            // throws, and the outer catch turns that into onFail.
            JSONObject rootJson = new JSONObject(data);
            int code = rootJson.getInt("code");
            final String msg = rootJson.getString("msg");
            //处理服务端登录时的错误信息返回
            if (code != 200) {
                // Code 1900023 shows an error dialog and calls onFail only when it is dismissed.
                // The cast needs context to be an Activity; otherwise the ClassCastException is
                // caught below and reported as a login exception.
                if (code == 1900023) {
                    DialogUtils.showErrorCodeDialog((Activity) context, code, msg, new ConfirmDialog.DismissCallback() {
                        @Override
                        public void onDismiss() {
                            callback.onFail(msg);
                        }
                    });
                } else {
                    // Any other non-200 code fails immediately with the server's msg.
                    callback.onFail(msg);
                    return;
                }
                return;

            }
            //处理服务端登录时的数据信息
            String dataStr = rootJson.getString("data");
            // data is a JSON string nested in the envelope, so it is parsed a second time; the raw
            // string is also returned to the caller in the bundle.
            JSONObject dataJson = new JSONObject(dataStr);
            String accessToken = dataJson.getString("access_token");
            String uinfoEncode = dataJson.getString("uinfo");
            // cch_data, device, dialog and app_active are optional and default to empty strings,
            // which the later steps treat as absent.
            String cch_data = "";
            if (dataJson.has("cch_data")) {
                cch_data = dataJson.getString("cch_data");
            }

            // device：切换设备数据信息
            String device = "";
            if (dataJson.has("device")) {
                device = dataJson.getString("device");
            }

            // dialog：一些额外信息
            String dialog = "";
            if (dataJson.has("dialog")) {
                dialog = dataJson.getString("dialog");
            }

            //激活信息
            String appActive = "";
            if (dataJson.has("app_active")) {
                appActive = dataJson.getString("app_active");
            }

            // uinfo arrives encrypted and is decrypted with the context before parsing; the
            // still-encrypted form is what DotConfig.uinfo keeps.
            String uinfo = CipherUtils.decrypt(context, uinfoEncode);
            JSONObject uinfoJson = new JSONObject(uinfo);
            uid = uinfoJson.getString("uid");
            String uname = uinfoJson.getString("uname");
            String vname = uinfoJson.getString("vname");
            String openid = "";
            // openid stays empty unless the key exists with a non-empty value.
            if (uinfoJson.has("openid")) {
                String tOpenid = uinfoJson.getString("openid");
                if (!TextUtils.isEmpty(tOpenid)) {
                    openid = uinfoJson.getString("openid");
                }
            }

            // Even with code 200, an empty uid or token fails the login before anything is cached.
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(accessToken)) {
                callback.onFail("服务端返回登录数据异常！");
                return;
            }

            //登录信息缓存到本地，以便获取相关的登录信息
            DeviceInfo2.setUid(context, uid);
            DeviceInfo2.setUname(context, uname);
            DeviceInfo2.setVname(context, vname);
            DeviceInfo2.setAccessToken(context, accessToken);
            // DotConfig is reset and then filled with this login's values;
            // ServerApi.submitCertificationInfo later reads DotConfig.accessToken from here.
            DotConfig.reset();
            DotConfig.uid = uid;
            DotConfig.uname = uname;
            DotConfig.vname = vname;
            DotConfig.accessToken = accessToken;
            DotConfig.uinfo = uinfoEncode;
            DotConfig.openId = openid;

            // A decrypted device id equal to the fixed marker saves the switched flag, restarts
            // login through SJoyMSDK and calls only onSwitchPlatform, so this call never reaches
            // onSuccess.
            if (!TextUtils.isEmpty(device)) {
                try {
                    String deviceInfo = CipherUtils.decrypt(context, device);
                    JSONObject deviceJson = new JSONObject(deviceInfo);
                    String deviceId = JsonUtils.optString(deviceJson, "id");
                    if ("JkRxRKO1".equals(deviceId)) {
                        DeviceInfo2.setPlatformSwitched(context, true);
                        //重新登录一遍
                        SJoyMSDK.getInstance().userLogin(context);
                        callback.onSwitchPlatform();
                        return;
                    } else {
                        DeviceInfo2.setPlatformSwitched(context, false);
                    }
                } catch (Exception e) {
                    // Device-parsing errors are only logged, so the login goes on without a
                    // platform-switch decision.
                    e.printStackTrace();
                }
            }

            //其他弹框
            if (!TextUtils.isEmpty(dialog)) {
                try {
                    // A logined object inside dialog shows a URL notice, with isTimeShow true only
                    // when state is the string 1; errors here are logged and do not stop the
                    // login.
                    JSONObject dialogJson = new JSONObject(dialog);
                    if (dialogJson.has("logined")) {
                        JSONObject loginedJson = dialogJson.getJSONObject("logined");
                        if (loginedJson != null) {
                            String dialogUrl = JsonUtils.optString(loginedJson, "url");
                            boolean isTimeShow = "1".equals(JsonUtils.optString(loginedJson, "state"));
                            // Nothing is chained to the close callback, so the steps below do not
                            // depend on the notice being closed.
                            DialogUtils.showUrlDialog(context, isTimeShow, dialogUrl, new NoticeDialog.NoticeCallback() {
                                @Override
                                public void onClose() {
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            final Bundle bundle = new Bundle();
            // The token is read back from DeviceInfo2, where it was stored above.
            bundle.putString("token", DeviceInfo2.getAccessToken(context));
            // The game receives the openid as uid when one was returned, otherwise the uid; for
            // example, an empty openid with uid 123 sends 123.
            bundle.putString("uid", TextUtils.isEmpty(DotConfig.openId) ? DotConfig.uid : DotConfig.openId);
            bundle.putString("data", dataStr);
            if (!TextUtils.isEmpty(cch_data)) {
                bundle.putString("cch_data", cch_data);
            }
            // onSuccess runs only when ActivationFlow reports completion for the app_active data,
            // which may be an empty string.
            ActivationFlow.checkActivation(context, appActive, new ActivationFlow.ActivationCallback() {
                @Override
                public void onComplete() {
                    callback.onSuccess(bundle);
                }
            });
        } catch (Exception e) {
            // Any parse or runtime error is logged, tracked against loginVerifyUrl and reported
            // through onFail with the exception text.
            e.printStackTrace();
            EventTracker.trackException(context, ApiUrls.loginVerifyUrl);
            callback.onFail("login exception --> " + e.toString());
        }
    }


}
