/*
 * Exposes native features to a hybrid web page as JavaScript-callable methods. Each @JsApi method
 * reads its arguments from a loosely typed param, which is a Map when present. It then checks that
 * the needed module or a usable current Activity exists, and answers through a JsCallback.
 * Live-streaming calls are forwarded to LiveApiModule, whose asynchronous results come back
 * through JsResultCallback and are flattened into a JSONObject before reaching the page. Account
 * calls go to LoginHelper, payment results to PayHelper and opening the game center to
 * BerryGameCenterManager. The one piece of shared state is the switch-account flag, which
 * switchAccount sets and the next closeGameCenter consumes.
 */
package com.dallevex.berry.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.endlive.data.EndLiveData;
import com.dallevex.berry.gameclient.customui.CustomUICallback;
import com.dallevex.berry.gameclient.customui.info.AnnouncementInfo;
import com.dallevex.berry.gameclient.customui.info.DetailInfo;
import com.dallevex.berry.gameclient.customui.info.ItemCountInfo;
import com.dallevex.berry.gameclient.customui.info.LiveTitleInfo;
import com.dallevex.berry.gameclient.customui.info.LivingInfo;
import com.dallevex.berry.gameclient.customui.info.TextInfo;
import com.dallevex.berry.gamesdk.data.GameSdkData;
import com.dallevex.berry.live.LiveApiModule;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.util.UiUtils;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.pay.PayHelper;
import com.dallevex.berry.utils.EmulatorChecker;
import com.dallevex.berry.utils.activity.ActivityUtil;
import com.dallevex.berry.utils.async.ArkModuleLocator;
import com.dallevex.berry.utils.safe.SafeNumberParser;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.mtp.api.MTPApi;
import com.sydarel.bean.ResHuyaLoginDataCookiesInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BerryGameModule extends BaseJsModule {

    private static final String TAG = "BerryGameModule";
    /**
     * Set only by switchAccount and cleared by the first closeGameCenter that follows, which then
     * returns without finishing anything; only that one close call is skipped.
     */
    private boolean mIsClickFromSwitchAccount = false;

    @Override
    public String getName() {
        // The module name reported here is the same string as the log tag.
        return TAG;
    }

    @JsApi
    public void isEmulator(JsCallback callback) {
        // With a null callback the result has nowhere to go, so the emulator check is skipped
        // entirely.
        if (callback == null) {
            return;
        }

        callback.onSuccess(EmulatorChecker.isEmulator());
    }

    @JsApi
    public void addLiveEventCallback(Object param, final JsCallback callback) {
        LiveApiModule liveApiModule = ArkModuleLocator.getModule(LiveApiModule.class);
        // getParam yields a key only when the map holds a String under "key"; a missing or
        // non-string value counts as empty and fails the call.
        final String key = getParam(param, "key");
        if (liveApiModule != null && !TextUtils.isEmpty(key)) {
            // The registration lives under this key until removeLiveEventCallback is called with
            // the same key; every event fires onSuccess on the same callback again, so the page
            // receives one success per event rather than a single reply.
            liveApiModule.addLiveEventCallback(key, new LiveApiModule.LiveEventCallBack() {
                @Override
                public void onEventCallback(Map<String, String> data) {
                    JSONObject result = new JSONObject();
                    // Each string pair of the event is copied one to one into the JSON result,
                    // e.g. an event map {"state":"on"} arrives as the object {"state":"on"}.
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        result.put(entry.getKey(), entry.getValue());
                    }
                    callback.onSuccess(result);
                }
            });
        } else {
            callback.onFailure(-1, "liveApiModule not init or key is empty");
        }

    }

    @JsApi
    public void removeLiveEventCallback(Object param, final JsCallback callback) {
        LiveApiModule liveApiModule = ArkModuleLocator.getModule(LiveApiModule.class);
        final String key = getParam(param, "key");
        if (liveApiModule != null && !TextUtils.isEmpty(key)) {
            // Removal is answered with success and an empty object whatever
            // removeLiveEventCallback finds under the key, since its outcome is not checked.
            liveApiModule.removeLiveEventCallback(key);
            callback.onSuccess(new JSONObject());
        } else {
            callback.onFailure(-1, "liveApiModule not init or key is empty");
        }
    }

    /**
     * 开启直播
     */
    @JsApi
    public void enableLive(final JsCallback callback) {
        handleLive(true, callback);
    }

    /**
     * 关闭直播
     */
    @JsApi
    public void disableLive(final JsCallback callback) {
        handleLive(false, callback);
    }

    /**
     * 处理关闭和开启直播逻辑
     */
    private void handleLive(boolean enable, final JsCallback callback) {
        LiveApiModule liveApiModule = ArkModuleLocator.getModule(LiveApiModule.class);
        Activity currentActivity = ActivityUtil.getInstance().getCurActivity();
        // Both directions need the live module and a usable current Activity; the answer reaches
        // the page later through JsResultCallback, where result code 0 becomes onSuccess and any
        // other code onFailure.
        if (liveApiModule == null || !ActivityUtil.isActivityUsable(currentActivity)) {
            callback.onFailure(-2, "not init");
            return;
        }

        if (enable) {
            liveApiModule.customUIStartLive(currentActivity, new JsResultCallback<>(callback));
        } else {
            liveApiModule.customUIStopLive(currentActivity, new JsResultCallback<>(callback));
        }

    }

    @JsApi
    public void getAuthorInfo(JsCallback callback) {
        LiveApiModule liveApiModule = ArkModuleLocator.getModule(LiveApiModule.class);
        Activity currentActivity = ActivityUtil.getInstance().getCurActivity();
        if (liveApiModule == null || !ActivityUtil.isActivityUsable(currentActivity)) {
            callback.onFailure(-2, "not init");
            return;
        }
        // The DetailInfo that comes back is unpacked by appendAuthorInfo into the author keys of
        // the reply.
        liveApiModule.customUIGetAuthorInfo(currentActivity, new JsResultCallback<>(callback));
    }

    @JsApi
    public void getTitle(final JsCallback callback) {
        LiveApiModule liveApiModule = ArkModuleLocator.getModule(LiveApiModule.class);
        if (liveApiModule == null) {
            callback.onFailure(-2, "not init");
            return;
        }
        // Reading the title needs no Activity, so only a missing module fails here, unlike
        // modifyTitle.
        liveApiModule.customUIGetTitle(new JsResultCallback<>(callback));
    }

    @JsApi
    public void modifyTitle(Object param, final JsCallback callback) {
        LiveApiModule liveApiModule = ArkModuleLocator.getModule(LiveApiModule.class);
        Activity currentActivity = ActivityUtil.getInstance().getCurActivity();
        String title = getParam(param, "title");
        // An empty title fails with the same -2 "not init" answer as a missing module or unusable
        // Activity, so the page cannot tell these cases apart.
        if (liveApiModule == null || !ActivityUtil.isActivityUsable(currentActivity) || TextUtils.isEmpty(title)) {
            callback.onFailure(-2, "not init");
            return;
        }
        liveApiModule.customUIModifyTitle(currentActivity, new JsResultCallback<>(callback), title);
    }

    @JsApi
    public void getAnnouncement(final JsCallback callback) {
        LiveApiModule liveApiModule = ArkModuleLocator.getModule(LiveApiModule.class);
        if (liveApiModule == null) {
            callback.onFailure(-2, "not init");
            return;
        }
        liveApiModule.customUIGetAnnouncement(new JsResultCallback<>(callback));
    }

    @JsApi
    public void modifyAnnouncement(Object param, final JsCallback callback) {
        LiveApiModule liveApiModule = ArkModuleLocator.getModule(LiveApiModule.class);
        Activity currentActivity = ActivityUtil.getInstance().getCurActivity();
        String announcement = getParam(param, "announcement");
        // As with the title, an empty announcement is reported as -2 "not init".
        if (liveApiModule == null || !ActivityUtil.isActivityUsable(currentActivity) || TextUtils.isEmpty(announcement)) {
            callback.onFailure(-2, "not init");
            return;
        }
        liveApiModule.customUIModifyAnnouncement(currentActivity, new JsResultCallback<>(callback), announcement);
    }

    @JsApi
    public void isLiving(final JsCallback callback) {
        LiveApiModule liveApiModule = ArkModuleLocator.getModule(LiveApiModule.class);
        if (liveApiModule == null) {
            callback.onFailure(-2, "not init");
            return;
        }
        // The reply carries isLiving, taken from the LivingInfo result.
        liveApiModule.customUIIsLiving(new JsResultCallback<>(callback));
    }

    @JsApi
    public void getEndLiveData(final JsCallback callback) {
        LiveApiModule liveApiModule = ArkModuleLocator.getModule(LiveApiModule.class);
        if (liveApiModule == null) {
            callback.onFailure(-2, "not init");
            return;
        }
        // The reply carries liveDuration, peakViewer, newFans, giftCount and liveShare from the
        // EndLiveData result.
        liveApiModule.customUIGetEndLiveData(new JsResultCallback<>(callback));
    }

    @JsApi
    public void getResolution(final JsCallback callback) {
        LiveApiModule liveApiModule = ArkModuleLocator.getModule(LiveApiModule.class);
        Activity currentActivity = ActivityUtil.getInstance().getCurActivity();
        if (liveApiModule == null || !ActivityUtil.isActivityUsable(currentActivity)) {
            callback.onFailure(-2, "not init");
            return;
        }
        liveApiModule.customUIGetResolution(currentActivity, new JsResultCallback<>(callback));
    }

    @JsApi
    public void setResolution(Object param, final JsCallback callback) {
        LiveApiModule liveApiModule = ArkModuleLocator.getModule(LiveApiModule.class);
        Activity currentActivity = ActivityUtil.getInstance().getCurActivity();
        // The resolution must arrive as a string: "720" parses to 720, while a missing key, a
        // non-string value or text such as "abc" leaves 0, and any value at or below 0 ends in the
        // -2 failure.
        String resolutionStr = getParam(param, "resolution");
        int resolution = 0;
        if (resolutionStr != null) {
            resolution = SafeNumberParser.parseIntOrDefault(resolutionStr, 0);
        }
        if (liveApiModule == null || !ActivityUtil.isActivityUsable(currentActivity) || resolution <= 0) {
            callback.onFailure(-2, "not init");
            return;
        }
        liveApiModule.customUISetResolution(currentActivity, new JsResultCallback<>(callback), resolution);
    }

    /**
     * 关闭游戏中心
     */
    @JsApi
    public void closeGameCenter() {
        //切换账号跳转登录页
        if(mIsClickFromSwitchAccount){
            // Clearing the flag makes the skip one-shot: the first close after a switch is
            // ignored, and the next one finishes the page again.
            mIsClickFromSwitchAccount = false;
            return;
        }
        MTPApi.LOGGER.info(BerryConfig.jsTag, "closeGameCenter");
        Activity curActivity = ActivityUtil.getInstance().getCurActivity();
        if (ActivityUtil.isActivityUsable(curActivity)) {
            // Only a current Activity whose simple class name is exactly BerryWebActivity is
            // finished; any other current screen is left open, and renaming that class would stop
            // this match.
            if (curActivity.getClass().getSimpleName().equals("BerryWebActivity")) {
                curActivity.finish();
            }
        }
    }

    /**
     * 退出登录
     */
    @JsApi
    public void logout() {
        MTPApi.LOGGER.info(BerryConfig.jsTag, "logout");
        // The logout runs before the page is closed; the web Activity is then finished by the same
        // class-name test as closeGameCenter.
        LoginHelper.logout(true);
        Activity curActivity = ActivityUtil.getInstance().getCurActivity();
        if (ActivityUtil.isActivityUsable(curActivity)) {
            if (curActivity.getClass().getSimpleName().equals("BerryWebActivity")) {
                curActivity.finish();
            }
        }
    }

    @JsApi
    public void switchAccount() {
        // The flag must be set before trySwitchAccount runs, so that the next closeGameCenter call
        // is skipped.
        mIsClickFromSwitchAccount = true;
        LoginHelper.trySwitchAccount(ActivityUtil.getInstance().getCurActivity());
    }

    /**
     * 获取用户信息
     */
    @JsApi
    public void getUserInfo(JsCallback callback) {
        // Nothing is built or sent for a null callback.
        if (callback != null) {
            JSONObject mJSONObject = new JSONObject();
            MTPApi.LOGGER.info(BerryConfig.jsTag, "getUserInfo uid " + Properties.userId.get()
                    + " token type " + BerryNetUtils.getTicketTokenType());
            mJSONObject.put("token", LoginHelper.getToken2());
            mJSONObject.put("uid", Properties.userId.get());
            mJSONObject.put("tokenType", BerryNetUtils.getTicketTokenType());
            // Without login cookies the five cookie keys are still sent as empty strings, so the
            // page always receives the same set of keys.
            ResHuyaLoginDataCookiesInfo loginDataCookies = LoginHelper.getLoginDataCookies2();
            if (null != loginDataCookies) {
                mJSONObject.put("passport", loginDataCookies.getPassport());
                mJSONObject.put("biztoken", loginDataCookies.getBiztoken());
                mJSONObject.put("version", loginDataCookies.getVersion());
                mJSONObject.put("origin", loginDataCookies.getOrigin());
                mJSONObject.put("status", loginDataCookies.getStatus());
            } else {
                mJSONObject.put("passport", "");
                mJSONObject.put("biztoken", "");
                mJSONObject.put("version", "");
                mJSONObject.put("origin", "");
                mJSONObject.put("status", "");
            }

            callback.onSuccess(mJSONObject);
        }
    }

    /**
     * 打开游戏中心
     */
    @JsApi
    public void routerToSdkPage(Object param) {
        MTPApi.LOGGER.info(BerryConfig.jsTag, "routerToSdkPage");
        BerryGameCenterManager berryGameCenterManager = ArkModuleLocator.getModule(BerryGameCenterManager.class);
        if (berryGameCenterManager != null) {
            // A Map argument is forwarded unchanged to openGameCenter; anything else, including
            // null, uses the no-argument form, and a missing manager makes the call do nothing.
            if (param != null && param instanceof Map) {
                MTPApi.LOGGER.info(BerryConfig.jsTag, "routerToSdkPage param " + param.toString());
                berryGameCenterManager.openGameCenter((Map) param);
            } else {
                berryGameCenterManager.openGameCenter();
            }
        }
    }

    /**
     * 接收JS侧的支付结果
     */
    @JsApi
    public void qrcodePayResult(Object param) {
        MTPApi.LOGGER.info("BerryGameModule", "qrcodePayResult param= " + param);
        // Only a Map argument posts a result; any other argument is dropped without a reply.
        if (param instanceof Map) {
            // -1 remains the status when the key is missing or its value is not a number: e.g.
            // "abc" or null becomes a string that parseInt rejects, the exception is caught and -1
            // is posted.
            int status = -1;
            Map map = (Map) param;
            if (map.containsKey("status")) {
                Object statusObj = map.get("status");
                // the bridge's JSON gives numbers as Double, so 200 arrives as 200.0
                String statusStr = statusObj instanceof Number ? String.valueOf(((Number) statusObj).intValue()) : String.valueOf(statusObj);
                try {
                    if (!TextUtils.isEmpty(statusStr)) {
                        status = Integer.parseInt(statusStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A missing msg becomes the empty string; status and message are posted even when the
            // status could not be read.
            String msg = map.containsKey("msg") ? (String) map.get("msg") : "";
            PayHelper.postRechargeResult(status, msg);
        }
    }


    @JsApi
    public void copyToClipboard(Object param) {
        if (param instanceof Map) {
            Map map = (Map) param;
            // Only the "str" entry is copied; a map without it or a non-Map argument does nothing.
            if (map.containsKey("str")) {
                UiUtils.copyToClipboard((String) map.get("str"));
            }
        }
    }

    /**
     * 打开APP，未安装时打开下载页
     */
    @JsApi
    public void navigateToHuya(Object param) {
        MTPApi.LOGGER.info(BerryConfig.jsTag, "navigateToHuya " + param);
        if (param instanceof Map) {
            Map map = (Map) param;
            if (map.containsKey("liveUrl")) {
                // An absent or empty liveUrl stops here; downloadUrl is optional and may be null,
                // which the static overload treats as empty.
                String url = (String) map.get("liveUrl");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                navigateToHuya(url, (String) map.get("downloadUrl"));
            }
        }
    }

    /**
     * Opens an ACTION_VIEW Intent for one of three URLs: if the live app is installed, liveUrl
     * goes URL-encoded into the banneraction parameter of its scheme link; otherwise the given
     * downloadUrl, or the fixed download page when that is empty. Does nothing when no usable
     * current Activity exists.
     */
    public static void navigateToHuya(String liveUrl, String downloadUrl) {
        Activity gameAct = ActivityUtil.getInstance().getCurActivity();
        if (ActivityUtil.isActivityUsable(gameAct)) {
            String url = "";
            if (!UiUtils.isKiwiInstalled(gameAct)) {
                MTPApi.LOGGER.info(BerryConfig.jsTag, "live app is not available ");
                if (TextUtils.isEmpty(downloadUrl)) {
                    MTPApi.LOGGER.info(BerryConfig.jsTag, "download Url is empty ");
                    url = "https://download.app.example/mobile/index.html";
                } else {
                    MTPApi.LOGGER.info(BerryConfig.jsTag, "download Url " + liveUrl);
                    url = downloadUrl;
                }
            } else {
                // Encoding keeps characters such as & and = in liveUrl from being read as part of
                // the outer link, e.g. a=1&b=2 becomes a%3D1%26b%3D2.
                url = "yykiwi://homepage?banneraction=" + URLEncoder.encode(liveUrl);
            }

            // startActivity throws when no app handles the URL; the failure is only logged, and
            // only when it carries a message, so the caller gets no signal.
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                gameAct.startActivity(intent);
            } catch (Exception e) {
                String msg = e.getMessage();
                if (msg != null) {
                    MTPApi.LOGGER.error(BerryConfig.jsTag, "navigate to live app failed: %s", msg);
                }
            }
        }
    }

    /**
     * Adapts CustomUICallback to a JsCallback: result code 0 becomes onSuccess with a JSON object,
     * any other code becomes onFailure with code -1.
     */
    private class JsResultCallback<T extends GameSdkData> implements CustomUICallback<T> {


        private final JsCallback callback;

        public JsResultCallback(JsCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(int result, GameSdkData data) {
            boolean success = result == 0;
            JSONObject resultObj = new JSONObject();
            // The first matching type decides which keys are written; null or unrecognised data
            // leaves the JSON empty, and the same object is sent on failure too, which is how a
            // TextInfo text reaches the page as errorMsg.
            if (data != null) {
                if (data instanceof EndLiveData) {
                    appendEndLiveData((EndLiveData) data, resultObj);
                } else if (data instanceof DetailInfo) {
                    appendAuthorInfo((DetailInfo) data, resultObj);
                } else if (data instanceof LiveTitleInfo) {
                    appendLiveTitle((LiveTitleInfo) data, resultObj);
                } else if (data instanceof AnnouncementInfo) {
                    appendAnnouncement((AnnouncementInfo) data, resultObj);
                } else if (data instanceof LivingInfo) {
                    appendLivingStatus((LivingInfo) data, resultObj);
                } else if (data instanceof TextInfo) {
                    appendErrorMsg((TextInfo) data, resultObj);
                }
            }
            if (success) {
                callback.onSuccess(resultObj);
            } else {
                callback.onFailure(-1, resultObj);
            }
        }


        private void appendErrorMsg(TextInfo data, JSONObject resultObj) {
            resultObj.put("errorMsg", data.text);
        }

        private void appendLivingStatus(LivingInfo data, JSONObject resultObj) {
            resultObj.put("isLiving", data.living);
        }

        /**
         * Maps each ItemCountInfo's count, as a string, to its label and skips other element
         * types. Items sharing a count overwrite each other: count 5 "a" then count 5 "b" leaves
         * {"5":"b"}. A non-empty list without any ItemCountInfo still yields an empty "result"
         * map.
         */
        private void appendResultList(List<?> data, JSONObject resultObj) {
            if (data.size() > 0) {
                Map<String, String> map = new HashMap<>();
                for (Object o : data) {
                    if (o instanceof ItemCountInfo) {
                        ItemCountInfo info = (ItemCountInfo) o;
                        map.put(String.valueOf(info.count), info.label);
                    }
                }
                resultObj.put("result", map);
            }
        }

        private void appendAnnouncement(AnnouncementInfo data, JSONObject resultObj) {
            resultObj.put("announcement", data.announcement);
        }

        private void appendLiveTitle(LiveTitleInfo data, JSONObject resultObj) {

            resultObj.put("liveTitle", data.liveTitle);
        }

        /**
         * DetailInfo's general-purpose fields carry the author data, and this mapping alone
         * decides which field the page reads under which key, so changing it changes what every
         * getAuthorInfo caller receives.
         */
        private void appendAuthorInfo(DetailInfo data, JSONObject resultObj) {
            resultObj.put("liveUrl", data.title);
            resultObj.put("avatarUrl", data.subtitle);
            resultObj.put("nickname", data.image);
            resultObj.put("roomId", data.width);
            resultObj.put("fansCount", data.height);
            resultObj.put("uid", data.duration);
        }


        private void appendEndLiveData(EndLiveData data, JSONObject resultObj) {
            resultObj.put("liveDuration", data.liveDuration);
            resultObj.put("peakViewer", data.peakViewer);
            resultObj.put("newFans", data.newFans);
            resultObj.put("giftCount", data.giftCount);
            resultObj.put("liveShare", data.liveShare);
        }

        @Override
        public void onResultList(int result, List<T> data) {
            boolean success = result == 0;
            JSONObject resultObj = new JSONObject();
            if (success && data != null && data.size() > 0) {
                appendResultList(data, resultObj);
            }
            if (success) {
                callback.onSuccess(resultObj);
            } else {
                callback.onFailure(-1, "");
            }
        }
    }

    /**
     * Scans the entries for a String key equal to key and returns the value only if it is a
     * String; a non-Map param, a missing key or a value of another type such as a number gives
     * null, which callers treat as absent.
     */
    private String getParam(final Object params, String key) {
        if (params instanceof Map) {
            Iterator<Map.Entry> iterator = ((Map) params).entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = iterator.next();
                if (entry.getKey() instanceof String && ((String) entry.getKey()).equals(key)) {
                    if (entry.getValue() instanceof String) {
                        return (String) entry.getValue();
                    }
                }
            }
        }
        return null;
    }
}
