/*
 * Keeps the HuyaBerry SDK initialized for the logged-in account and wraps its UI and callback
 * calls behind a readiness check. Login and logout arrive as EventBus events. A fresh login calls
 * initBerry, while an account switch or a logout goes through releaseLive, which stops the live
 * UI, releases the SDK and, for a switch, initializes it again. initBerry moves initState from
 * UNINITIALIZED to INITIALIZING, asks the server for the category id of the account's game, and
 * only on a usable id initializes the SDK and reaches INITIALIZED; each failure resets the state
 * so a later call can retry. SDK events enter through mBerryEvent, which logs them, posts report
 * events and forwards them to registered listeners.
 */
package com.dallevex.berry.live;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.AppEnvironment;
import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.http.v2.CacheType;
import com.dallevex.berry.gameclient.HuyaBerry;
import com.dallevex.berry.gameclient.HuyaBerrySubSdkApi;
import com.dallevex.berry.gameclient.InitConfig;
import com.dallevex.berry.gameclient.customui.CustomUICallback;
import com.dallevex.berry.gameclient.customui.info.LiveTitleInfo;
import com.dallevex.berry.gameclient.customui.info.LivingInfo;
import com.dallevex.berry.gameclient.customui.info.AnnouncementInfo;
import com.dallevex.berry.endlive.info.EndLiveData;
import com.dallevex.berry.gamesdk.info.GameSdkData;
import com.dallevex.berry.login.LoginCallback;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.framework.BaseModule;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.jce.GetCategoryIdReq;
import com.dallevex.berry.network.jce.GetCategoryIdRsp;
import com.dallevex.berry.network.request.GetCategoryIdFunction;
import com.dallevex.berry.report.ReportInterface;
import com.dallevex.berry.utils.activity.ActivityUtil;
import com.dallevex.berry.utils.safe.SafeNumberParser;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.logwrapper.LogWrapper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiveApiModule extends BaseModule {

    private static final String TAG = "LiveApiModule";
    public static final int STATE_UNINITIALIZED = 0;
    public static final int STATE_INITIALIZING = 1;
    public static final int STATE_INITIALIZED = 2;

    /**
     * Moves UNINITIALIZED to INITIALIZING to INITIALIZED; failures and unInitBerry return it to
     * UNINITIALIZED, and it is also written from the asynchronous response callbacks in initBerry.
     */
    private int initState = STATE_UNINITIALIZED;

    /**
     * Listeners are keyed by a name the caller chooses. ConcurrentHashMap rejects null keys and
     * values, and its weakly consistent iteration lets a listener add or remove entries during
     * notifyLiveEventCallBacks without a ConcurrentModificationException.
     */
    private Map<String, LiveEventCallBack> liveEventCallbacks = new ConcurrentHashMap<>();

    public interface LiveEventCallBack {
        void onEventCallback(Map<String, String> eventMap);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onLoginFinished(LoginCallback.LoginFinished event) {
        // Failed logins change nothing; an account switch must first release the SDK bound to the
        // old account, so it goes through releaseLive(true).
        if(event.success) {
            if(event.isSwitchAccount) {
                releaseLive(true);
            } else {
                initBerry();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onLogoutFinished(LoginCallback.LogoutFinished event) {
        // Releases without initializing again; see releaseLive for the case where nothing is
        // initialized.
        releaseLive(false);
    }

    /**
     * Returns null when the SDK is ready and the user is logged in, otherwise a message naming the
     * blocking state. For a logged-in user it also starts initialization lazily. If initBerry
     * stops early on missing account data, the state falls back to UNINITIALIZED and the same call
     * reports "not initialized"; otherwise a still-pending request makes it report "initializing,
     * retry later".
     */
    private String checkStateFail() {
        if(initState == STATE_UNINITIALIZED && Properties.loginState.get() == Properties.LoginState.LoggedIn) {
            initBerry();
        }
        // 若初始化中或未初始化，则不能使用状态回调方法
        if(initState == STATE_UNINITIALIZED) {
            return "直播组件未初始化";
        }
        else if(initState == STATE_INITIALIZING) {
            return "直播组件正在初始化，稍后重试";
        }
        else {
            // An SDK still initialized after logout is reported as not logged in; releaseLive
            // reaches unInitBerry through this rejection.
            if(Properties.loginState.get() != Properties.LoginState.LoggedIn) {
                return "未登录";
            }
        }
        return null;
    }

    private void logCheckStateFail() {
        Log.d(TAG, "checkState fail : init: " + initState + " loginState:" + Properties.loginState.get());
    }

    private void initBerry() {
        // Repeated triggers, from login events or lazy checks, are ignored while a request is
        // pending or after success.
        if(initState != STATE_UNINITIALIZED) {
            return;
        }

        // Set before validation, which is why each early return below resets it.
        initState = STATE_INITIALIZING;

        // Parses the account string as the game id with 0 as the fallback, e.g. "1234" gives 1234;
        // only negative values are rejected below, so 0 goes on to the request.
        int gameId = SafeNumberParser.parseIntOrDefault(Properties.account.get(), 0);//gameId
        String pushToken = Properties.pushToken.get();
        String realName = Properties.realName.get();
        if(gameId < 0) {
            LogWrapper.log(TAG, "onStart: gameId < 0");
            initState = STATE_UNINITIALIZED;
            return;
        }
        // pushToken and realName become the SDK appId and appKey in the config below; if either is
        // empty, initialization stops.
        if(TextUtils.isEmpty(pushToken) || TextUtils.isEmpty(realName)) {
            LogWrapper.log(TAG, "onStart: liveAppId or liveAppKey is empty");
            initState = STATE_UNINITIALIZED;
            return;
        }

        GetCategoryIdReq request = new GetCategoryIdReq();
        request.tId = (BerryNetUtils.getUserIdWithToken());
        ArrayList<Integer> gameIds = new ArrayList<>();
        gameIds.add(gameId);
        // The request carries a single game id, and the response map is looked up by that same id.
        request.gameIds = (gameIds);

        // CacheFirst may answer from a cached response; fromCache is never checked, so cached and
        // fresh results are handled alike.
        new GetCategoryIdFunction(request) {

            @Override
            public void onResponse(GetCategoryIdRsp data, boolean fromCache) {

                Map<Integer, Integer> map = data.categoryIdMap;
                if(map != null) {
                    Integer categoryId = map.get(gameId);
                    // A missing entry or a negative id, e.g. -1, falls through to the failure path
                    // below, which resets the state.
                    if(categoryId != null && categoryId >= 0) {

                        // The activity that is current when the response arrives, not when the
                        // request was made, is handed to the SDK.
                        Activity activity = ActivityUtil.getInstance().getCurActivity();
                        InitConfig config = new InitConfig.Builder().categoryId(categoryId).appId(pushToken).appKey(realName).debug(AppEnvironment.isDebug).liveOption(Properties.liveOption.get()).withFloatView(true).withSettings(true).withEndLive(true).activity(activity).subSdkApi(new HuyaBerrySubSdkApi() {
                            @Override
                            public long getSdkId() {
                                // Reads Properties on every call, so the SDK sees the current
                                // userId rather than a value captured at init.
                                return Properties.userId.get();
                            }
                        }).build();

                        HuyaBerry.getInstance().init(BaseApplicationLike.application, config);
                        // The listener is registered after init and before the state becomes
                        // INITIALIZED.
                        HuyaBerry.getInstance().registerEventListener(mBerryEvent);
                        initState = STATE_INITIALIZED;
                        return;
                    }
                }
                toastError("开播初始化失败，找不到游戏对应品类");
                initState = STATE_UNINITIALIZED;
            }

            @Override
            public void onError(DataException exception, boolean fromCache) {
                // After the base handling, the error is only logged and the state reset, so the
                // next checkStateFail by a logged-in user retries.
                super.onError(exception, fromCache);
                toastError("开播初始化失败,请重试" + "(" + exception.getMessage() + ")");
                initState = STATE_UNINITIALIZED;
            }
        }.execute(CacheType.CacheFirst);
    }

    /**
     * Writes the message to the debug log only; nothing is displayed to the user.
     */
    private void toastError(String s) {
        MTPApi.LOGGER.debug(TAG, s);
    }

    private void unInitBerry() {
        // Releases the SDK whether the state is INITIALIZING or INITIALIZED.
        if(initState == STATE_UNINITIALIZED) {
            return;
        }
        HuyaBerry.getInstance().release();
        initState = STATE_UNINITIALIZED;
    }

    private void releaseLive(boolean fromLogin) {
        // With nothing initialized, an account switch only needs a fresh init. A logout in that
        // state still calls customUIStopLive, whose check fails and answers with code 1, so
        // unInitBerry does nothing.
        if(initState == STATE_UNINITIALIZED && fromLogin) {
            initBerry();
            return;
        }

        // The stop result's error code is ignored: the SDK is released, and for an account switch
        // initialized again, whether or not stopping succeeded. When the check rejects the call,
        // this callback runs synchronously inside customUIStopLive.
        customUIStopLive(ActivityUtil.getInstance().getCurActivity(), new CustomUICallback<GameSdkData>() {
            @Override
            public void onResult(int errorCode, GameSdkData gameSdkData) {
                unInitBerry();
                if(fromLogin) {
                    initBerry();
                }
            }

            @Override
            public void onListResult(int errorCode, List<GameSdkData> videoResInfos) {

            }
        });
    }

    /**
     * Each customUI method follows this pattern: if checkStateFail reports a problem, the callback
     * is answered at once with code 1 and null data. Otherwise the callback is passed to the
     * matching HuyaBerry method, and this method returns without answering it itself.
     */
    public void customUIIsLiving(CustomUICallback<LivingInfo> callback) {
        // 1.check可用性
        String error = checkStateFail();
        if(!TextUtils.isEmpty(error)) {
            toastError(error);
            callback.onResult(1, null);
            logCheckStateFail();
            return;
        }
        // 2.调用api
        HuyaBerry.getInstance().registerFloatingCallback(callback);
    }

    public void customUIGetAnnouncement(CustomUICallback<AnnouncementInfo> callback) {
        // 1.check可用性
        String error = checkStateFail();
        if(!TextUtils.isEmpty(error)) {
            toastError(error);
            callback.onResult(1, null);
            logCheckStateFail();
            return;
        }
        // 2.调用api
        HuyaBerry.getInstance().registerPanelCallback(callback);
    }

    public void customUIGetTitle(CustomUICallback<LiveTitleInfo> callback) {
        // 1.check可用性
        String error = checkStateFail();
        if(!TextUtils.isEmpty(error)) {
            toastError(error);
            callback.onResult(1, null);
            logCheckStateFail();
            return;
        }
        // 2.调用api
        HuyaBerry.getInstance().registerSettingsCallback(callback);
    }

    public void customUIGetEndLiveData(CustomUICallback<EndLiveData> callback) {
        // 1.check可用性
        String error = checkStateFail();
        if(!TextUtils.isEmpty(error)) {
            toastError(error);
            callback.onResult(1, null);
            logCheckStateFail();
            return;
        }
        // 2.调用api
        HuyaBerry.getInstance().registerEndLiveCallback(callback);
    }

    public void customUIStartLive(Activity activity, CustomUICallback<?> callback) {
        // 1.check可用性
        String error = checkStateFail();
        if(!TextUtils.isEmpty(error)) {
            toastError(error);
            callback.onResult(1, null);
            logCheckStateFail();
            return;
        }
        // 2.调用api
        HuyaBerry.getInstance().showSettingsUi(activity, callback);
    }

    /**
     * releaseLive also uses this method; its callback releases the SDK even when this check
     * rejects the call.
     */
    public void customUIStopLive(Activity activity, CustomUICallback<?> callback) {
        // 1.check可用性
        String error = checkStateFail();
        if(!TextUtils.isEmpty(error)) {
            toastError(error);
            callback.onResult(1, null);
            logCheckStateFail();
            return;
        }
        // 2.调用api
        HuyaBerry.getInstance().hideSettingsUi(activity, callback);
    }

    public void customUIGetAuthorInfo(Activity activity, CustomUICallback<?> callback) {
        // 1.check可用性
        String error = checkStateFail();
        if(!TextUtils.isEmpty(error)) {
            toastError(error);
            callback.onResult(1, null);
            logCheckStateFail();
            return;
        }
        // 2.调用api
        HuyaBerry.getInstance().openCustomUi(activity, callback);
    }

    public void customUIGetResolution(Activity activity, CustomUICallback<?> callback) {
        // 1.check可用性
        String error = checkStateFail();
        if(!TextUtils.isEmpty(error)) {
            toastError(error);
            callback.onResult(1, null);
            logCheckStateFail();
            return;
        }
        // 2.调用api
        HuyaBerry.getInstance().closeCustomUi(activity, callback);
    }

    /**
     * s is passed unchanged to openCustomUiWithTag.
     */
    public void customUIModifyAnnouncement(Activity activity, CustomUICallback<?> callback, String s) {
        // 1.check可用性
        String error = checkStateFail();
        if(!TextUtils.isEmpty(error)) {
            toastError(error);
            callback.onResult(1, null);
            logCheckStateFail();
            return;
        }
        // 2.调用api
        HuyaBerry.getInstance().openCustomUiWithTag(activity, callback, s);
    }

    public void customUIModifyTitle(Activity activity, CustomUICallback<?> callback, String s) {
        // 1.check可用性
        String error = checkStateFail();
        if(!TextUtils.isEmpty(error)) {
            toastError(error);
            callback.onResult(1, null);
            logCheckStateFail();
            return;
        }
        // 2.调用api
        HuyaBerry.getInstance().closeCustomUiWithTag(activity, callback, s);
    }


    /**
     * requestId is passed unchanged to openCustomUiWithCode.
     */
    public void customUISetResolution(Activity activity, CustomUICallback<?> callback, int requestId) {
        // 1.check可用性
        String error = checkStateFail();
        if(!TextUtils.isEmpty(error)) {
            toastError(error);
            callback.onResult(1, null);
            logCheckStateFail();
            return;
        }
        // 2.调用api
        HuyaBerry.getInstance().openCustomUiWithCode(activity, callback, requestId);
    }

    public void addLiveEventCallback(String key, LiveEventCallBack callback) {
        // Empty keys and null callbacks are ignored; adding a key that already exists replaces the
        // earlier listener.
        if(TextUtils.isEmpty(key) || callback == null) {
            return;
        }

        liveEventCallbacks.put(key, callback);
    }

    public void removeLiveEventCallback(String key) {
        if(TextUtils.isEmpty(key)) {
            return;
        }
        // Removing an unknown key does nothing.
        liveEventCallbacks.remove(key);
    }

    private void notifyLiveEventCallBacks(Map<String, String> eventMap) {
        // Listeners run synchronously on the thread that delivers the SDK event, in no defined
        // order, and each gets the same map instance.
        for(LiveEventCallBack callback : liveEventCallbacks.values()) {
            callback.onEventCallback(eventMap);
        }
    }

    /**
     * Registered with the SDK in initBerry. A null map is dropped; otherwise the event is logged,
     * turned into report events posted on EventBus, then forwarded to liveEventCallbacks. An
     * endLive event yields both a float-window report and a live-state report.
     */
    private final HuyaBerry.BerryEvent mBerryEvent = new HuyaBerry.BerryEvent() {
        @Override
        public void onEventCallback(Map<String, String> eventMap) {
            if (eventMap == null) {
                return;
            }

            logEventMap(eventMap);
            reportUserClick(eventMap);
            reportFloatWindowEvent(eventMap);
            reportLiveState(eventMap);

            notifyLiveEventCallBacks(eventMap);
        }

        private void logEventMap(Map<String, String> eventMap) {
            // The full key/value dump is written only in debug builds.
            if (AppEnvironment.isDebug) {
                StringBuilder sb = new StringBuilder();
                sb.append("BerryEvent onEventCallback:");
                sb.append("\n");
                for (Map.Entry<String, String> event : eventMap.entrySet()) {
                    sb.append(event.getKey());
                    sb.append(":");
                    sb.append(event.getValue());
                    sb.append("\n");
                }
                Log.d(TAG, sb.toString());
            }
        }

        private void reportUserClick(Map<String, String> eventMap) {
            String userClickName = eventMap.get("userClick");
            // Any event with a non-empty userClick value is reported, whatever its eventType;
            // loginSubType is also overwritten by reportLiveState with a room id.
            if (!TextUtils.isEmpty(userClickName)) {
                String loginSubType = String.valueOf(Properties.loginSubType.get());
                String memberId = Properties.account.get();
                EventBusUtil.post(new ReportInterface.SecondFloatViewClickEvent(userClickName, loginSubType, memberId));
            }
        }

        private void reportFloatWindowEvent(Map<String, String> eventMap) {
            String eventType = eventMap.get("eventType");
            if ("float_win_state".equals(eventType)) {
                String s_float_stat = eventMap.get("float_win_state");
                String s_float_winx = eventMap.get("float_win_x");
                String s_float_winy = eventMap.get("float_win_y");
                EventBusUtil.post(new ReportInterface.SecondFloatViewDisplayEvent(s_float_stat, s_float_winx, s_float_winy));
            } else if ("endLive".equals(eventType)) {
                EventBusUtil.post(new ReportInterface.SecondFloatViewDisplayEvent("hide", "-1", "-1"));
            }
        }

        private void reportLiveState(Map<String, String> eventMap) {
            String eventType = eventMap.get("eventType");
            if ("startLive".equals(eventType) || "endLive".equals(eventType)) {
                String roomId = eventMap.get("roomId");
                if (roomId != null && roomId.length() > 0) {
                    try {
                        // Stores the room id in loginSubType as an int, passing 0 as
                        // parseIntOrDefault's default for text it cannot parse; the catch swallows
                        // any NumberFormatException that still escapes.
                        Properties.loginSubType.set(SafeNumberParser.parseIntOrDefault(roomId, 0));
                    } catch (NumberFormatException ex) {

                    }
                }
                // The time key follows the event type: startLive reads startLiveTime and endLive
                // reads endLiveTime; a missing value is posted as null.
                String liveTime = eventMap.get("startLive".equals(eventType) ? "startLiveTime" : "endLiveTime");
                String huyaUid = eventMap.get("huyaUid");
                String memberId = Properties.account.get();

                EventBusUtil.post(new ReportInterface.LiveStateChangeEvent(huyaUid, eventType, liveTime, memberId));
            }
        }

    };



}
