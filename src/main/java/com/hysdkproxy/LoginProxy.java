package com.hysdkproxy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqLoginInterAuth;
import com.sydarel.bean.ResGetTicket;
import com.sydarel.bean.ResHuyaLoginDataCookiesInfo;
import com.sydarel.bean.ResLoginCred;
import com.sydarel.inter.IResponseCallBack;
import com.sydarel.msg.MsgInterAuth;
import com.sydarel.msg.response.MsgAuthAccessTokenRes;
import com.sydarel.msg.response.MsgAuthLoginCodeRes;
import com.sydarel.msg.response.MsgLoginCredRes;
import com.sydarel.msg.response.MsgSendLoginPhoneSms;
import com.sydarel.util.HuyaDeveloperUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The account SDK's second face: the app-authorisation login (the live app hands back an auth code,
 * exchanged here for the app's tokens and then for a login), logins from web-page data, the login SMS,
 * and the URLs that carry the session into web pages. Requests go to the account service's login
 * host through HuyaAuth; callbacks run on the main thread.
 */
public class LoginProxy {

    /** Request code of the authorisation activity; its result comes back through onLoginActivityResult. */
    public static final int AUTH_REQUEST_CODE = 100;
    private static final String AUTH_APP_PACKAGE = "com.duowan.kiwi";
    private static final String NETWORK_FAILURE = "{\"header\":{\"ret\":-1,\"description\":\"网络异常，请稍后重试\"}}";
    private static final LoginProxy INSTANCE = new LoginProxy();

    private final Gson mGson = new Gson();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static LoginProxy getInstance() {
        return INSTANCE;
    }

    public void setGuid(String guid) {
        HuyaAuth.getInstance().setGuid(guid);
    }

    public void setHuyaua(String ua) {
        HuyaAuth.getInstance().setUserAgent(ua);
    }

    public ResGetTicket getToken(long uid) {
        return HuyaAuth.getInstance().getTicket(uid, HuyaDeveloperUtils.getInstance().getAppId());
    }

    public ResHuyaLoginDataCookiesInfo getLoginDataCookies(long uid) {
        return HuyaAuth.getInstance().getLoginDataCookies(uid);
    }

    public String getH5InfoEx() {
        return HuyaAuth.getInstance().getH5InfoEx(HuyaAuth.getInstance().getCurrentUid());
    }

    /** The business page's URL with the current session's login data appended. */
    public String getBusinessUrl(String url, String appId, String platformInfo, String ua) {
        String info = getH5InfoEx();
        if (url == null || info.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "appid=" + Uri.encode(appId) + "&platform=" + Uri.encode(platformInfo)
                + "&ua=" + Uri.encode(ua) + "&h5info=" + Uri.encode(info);
    }

    /** A URL on the login host that sets the session for the target host and jumps to it. */
    public String getLgnJumpUrl(String lgnHost, String appId, String targetHost, String busiHost) {
        String info = getH5InfoEx();
        return "https://" + lgnHost + "/jump?appid=" + Uri.encode(appId) + "&target=" + Uri.encode(targetHost)
                + "&busi=" + Uri.encode(busiHost) + "&h5info=" + Uri.encode(info);
    }

    /** Opens the live app's authorisation screen; without that app nothing opens. */
    public void openHuyaAppAuthLogin(Activity activity, String appId, boolean switchAccount) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(AUTH_APP_PACKAGE);
        intent.setData(Uri.parse("hyauth://login?appid=" + Uri.encode(appId) + "&switch=" + switchAccount));
        try {
            activity.startActivityForResult(intent, AUTH_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // the authorising app is not installed
        }
    }

    public void getAuthAccessToken(String appId, String secret, String code, IResponseCallBack<MsgAuthAccessTokenRes> callBack) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("appId", appId);
        req.put("appSecret", secret);
        req.put("code", code);
        post("/open/oauth/accessToken", mGson.toJson(req), 0, callBack, null);
    }

    public void getInterAuth(String appId, String secret, String accessToken, String openId, String unionId,
                             IResponseCallBack<ResLoginCred> callBack) {
        MsgInterAuth msg = new MsgInterAuth();
        ReqLoginInterAuth req = msg.getData();
        req.appId = appId;
        req.appSecret = secret;
        req.accessToken = accessToken;
        req.openId = openId;
        req.unionId = unionId;
        postTo(MsgInterAuth.getUrl(), msg.toString(), MsgInterAuth.mMsgId, callBack, NETWORK_FAILURE);
    }

    public void getAuthLoginCode(String commonData, String appId, IResponseCallBack<MsgAuthLoginCodeRes> callBack) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("commonData", commonData);
        req.put("appId", appId);
        post("/open/oauth/loginCode", mGson.toJson(req), 0, callBack, "{\"code\":-1,\"message\":\"网络异常，请稍后重试\"}");
    }

    public void loginH5DataAsync(String h5Data, IResponseCallBack<MsgLoginCredRes> callBack) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("h5Data", h5Data);
        post("/open/hy/loginH5Data", mGson.toJson(req), 0, callBack, "{\"retData\":" + NETWORK_FAILURE + "}");
    }

    public void sendLoginPhoneSms(String phone, int type, int flag, String extra, IResponseCallBack<MsgSendLoginPhoneSms> callBack) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("phone", phone);
        req.put("type", type);
        post("/open/hy/sendLoginSms", mGson.toJson(req), 0, callBack, "{\"retData\":" + NETWORK_FAILURE + "}");
    }

    private <T> void post(String path, String json, long msgId, IResponseCallBack<T> callBack, String failure) {
        postTo(HuyaAuth.getInstance().lgn() + path, json, msgId, callBack, failure);
    }

    /**
     * Runs the request off the main thread. A request that fails comes back as the given failure
     * answer (or as a failed header when none is given).
     */
    private <T> void postTo(final String url, final String json, final long msgId, final IResponseCallBack<T> callBack,
                            final String failure) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final T answer = HuyaAuth.getInstance().request(url, json, msgId, callBack.getResClass(), failure);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(answer);
                    }
                });
            }
        });
    }
}
