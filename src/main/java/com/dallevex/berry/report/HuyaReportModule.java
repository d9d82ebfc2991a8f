/*
 * Turns app events into statistics reports and sends a role report to the server. On start, init
 * configures StatisticsSdk with an app id chosen by the debug flag, a uid provider and live common
 * fields, then sends a startup event. Event-bus subscribers, run on the main thread, build
 * property maps for login, logout, pay, register, float-ball, push-message and live-state events.
 * reportDataWithCommonParams adds fields taken from the event object, then reportData encodes the
 * map as JSON and sends it. A role report (ReportInfo) sends a server request and, when its uid is
 * nonzero, caches that request, so only pay events handled after such a report carry the role
 * fields.
 */
package com.dallevex.berry.report;

import android.text.TextUtils;

import com.duowan.ark.AppEnvironment;
import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.property.event.PropertyChangedEvent;
import com.dallevex.berry.client.BerryEventDispatcher;
import com.dallevex.berry.login.LoginModule;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.framework.BaseModule;
import com.dallevex.berry.login.common.util.AppUtils2;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.jce.UserReportReq;
import com.dallevex.berry.network.jce.UserReportResp;
import com.dallevex.berry.network.request.UserReportFunction;
import com.dallevex.berry.report.game_report.ReportInfo;
import com.dallevex.berry.utils.ChannelUtil;
import com.dallevex.berry.utils.EmulatorChecker;
import com.dallevex.berry.utils.ToastUtil;
import com.dallevex.berry.utils.safe.SafeNumberParser;
import com.dallevex.hal.Hal;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.statistics.LiveCommonFieldProvider;
import com.dallevex.statistics.StatisticsSdk;
import com.dallevex.statistics.core.StatisticsUidProvider;
import com.dallevex.statistics.core.ReportOption;
import com.dallevex.statistics.core.StatisticsContent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HuyaReportModule extends BaseModule {
    private static final String TAG = "HuyaReportModule";

    /**
     * Last role request whose token uid was nonzero, stored by reportRoleInfo and read by
     * fillUserReport. It stays null until such a report arrives, and no shown code clears it, so
     * later pay events reuse the most recent role.
     */
    private UserReportReq userReportReqCache;

    public HuyaReportModule() {
    }

    /**
     * Must run before any event is reported; onStart calls it before super.onStart. The test app
     * id is used only when AppEnvironment.isDebug is set. Its last step sends the startup event,
     * so the SDK is configured by then.
     */
    private void init() {
        String appId = "";
        if (AppEnvironment.isDebug) {
            appId = "adr_unionsdk_test";
        } else {
            appId = "adr_unionsdk";
        }

        ReportOption reportOption = new ReportOption(appId,
                "official",
                AppUtils2.getVersion(),
                "live",
                "mobile/andriod");

        // The SDK asks this provider for values; getUid reads Properties.userId on each call, so
        // it returns whoever is logged in at that moment, not the uid at init. Both parameter maps
        // are new and empty on every call.
        StatisticsSdk.init(BaseApplicationLike.application, reportOption, new StatisticsUidProvider() {
            @Override
            public Map<String, String> getCommonParams() {
                return new HashMap<String, String>();
            }

            @Override
            public long getUid() {
                Long uidLong = Properties.userId.get();
                MTPApi.LOGGER.info(TAG, "getUid:" + String.valueOf(uidLong));
                return uidLong.longValue();
            }

            @Override
            public Map<String, String> getExtraParams() {
                return new HashMap<String, String>();
            }
        });

        // Starts the SDK, then sets the expiry: 1000*60*60*24*7 = 604,800,000 ms, which still fits
        // in an int.
        StatisticsSdk.start();
        // seven days in milliseconds
        StatisticsSdk.setExpireDuration(1000 * 60 * 60 * 24 * 7);
        StatisticsSdk.setReportEnabled(true);

        // Read each time the SDK asks, so the values follow the current properties. cid joins last
        // login time and session id with a slash, e.g. 123 and 45 give "123/45".
        StatisticsSdk.setLiveCommonFieldProvider(new LiveCommonFieldProvider() {
            @Override
            public Map<String, String> getLiveCommonFields() {
                Map<String, String> liveCommonFields = new HashMap<String, String>();
                liveCommonFields.put("liveid", String.valueOf(Properties.lastUid.get()));
                liveCommonFields.put("cid", String.valueOf(Properties.lastLoginTime.get()) + "/" + String.valueOf(Properties.sessionId.get()));
                return liveCommonFields;
            }
        });

        // Sets the guid before reportInit, so it is configured before the startup event goes out.
        StatisticsSdk.setGuid(Hal.getInstance().getGuid());
        reportInit();
    }

    /**
     * Shortcut that reports with an empty label.
     */
    public static void reportData(String eventId, Map<String, String> prop) {
        reportData(eventId, "", prop);
    }

    public static void reportData(String eventId, String key, String value) {
        Map<String, String> prop = new HashMap<String, String>();
        prop.put(key, value);
        reportData(eventId, prop);
    }

    /**
     * The map is a HashMap, so if two keys are equal the later value wins; with key1 = key2, only
     * value2 is sent.
     */
    public static void reportData(String eventId, String key1, String value1, String key2, String value2) {
        Map<String, String> prop = new HashMap<String, String>();
        prop.put(key1, value1);
        prop.put(key2, value2);
        reportData(eventId, prop);
    }

    public static void reportData(String eventId, String key1, String value1, String key2, String value2,
                                  String key3, String value3) {
        Map<String, String> prop = new HashMap<String, String>();
        prop.put(key1, value1);
        prop.put(key2, value2);
        prop.put(key3, value3);
        reportData(eventId, prop);
    }

    /**
     * All report paths end here. A null or empty map gives a null extra; otherwise the map becomes
     * a JSON object string such as {"uid":"42"}, with key order not fixed because it comes from a
     * HashMap. The label, an empty string, the JSON and null go to StatisticsSdk.reportEvent.
     */
    public static void reportData(String eventId, String label, Map<String, String> prop) {
        String extra = null;
        if (prop != null && prop.size() > 0) {
            JSONObject jsonObject = new JSONObject(prop);
            extra = jsonObject.toString();
        }
        MTPApi.LOGGER.info(TAG, "reportData eventId: " + eventId + " prop: " + extra);
        StatisticsSdk.reportEvent(eventId, label, "", extra, null);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUidChanged(PropertyChangedEvent<Integer> event) {
    }

    /**
     * Account logins and visitor logins share the event id usr_login; this one fills uid and
     * leaves visitorid empty. login_type is read from the static LoginModule.mLoginType when the
     * event is handled.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void reportLogin(ReportInterface.LoginEvent loginEvent) {
        Map<String, String> prop = new HashMap<String, String>();
        MTPApi.LOGGER.info(TAG, "reportLogin uid :" + loginEvent.getUid());
        prop.put("uid", loginEvent.getUid());
        prop.put("login_type", LoginModule.mLoginType);
        prop.put("visitorid", "");
        this.reportDataWithCommonParams("usr_login", "sdk login", prop, loginEvent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void reportLogout(ReportInterface.LogoutEvent logoutEvent) {
        Map<String, String> prop = new HashMap<String, String>();
        prop.put("uid", logoutEvent.getUid());
        prop.put("visitorid", "");
        this.reportDataWithCommonParams("usr_logout", "sdk logout", prop, logoutEvent);
    }

    /**
     * Visitor counterpart of the logout above: visitorid carries the union id and uid is left
     * empty.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void reportLogout(ReportInterface.LogoutVisitorEvent logoutVisitorEvent) {
        Map<String, String> prop = new HashMap<String, String>();
        prop.put("visitorid", logoutVisitorEvent.getUnionId());
        prop.put("uid", "");
        this.reportDataWithCommonParams("usr_logout", "sdk logout", prop, logoutVisitorEvent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void reportLogin(ReportInterface.LoginVisitorEvent loginVisitorEvent) {
        Map<String, String> prop = new HashMap<String, String>();
        prop.put("visitorid", loginVisitorEvent.getUnionId());
        prop.put("uid", "");
        this.reportDataWithCommonParams("usr_login", "sdk login", prop, loginVisitorEvent);
    }

    /**
     * Role fields from the cache are added only if a role with a nonzero uid was reported earlier;
     * otherwise the pay event has only its own and the common fields. None of these keys collide
     * with the common ones added later.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void reportPay(ReportInterface.PayEvent payEvent) {
        Map<String, String> prop = new HashMap<String, String>();
        prop.put("uid", payEvent.getUid());
        prop.put("orderid", payEvent.getOrderid());
        prop.put("cp_orderid", payEvent.getCp_orderid());
        prop.put("product_name", payEvent.getProduct_name());
        prop.put("amount", payEvent.getAmount());
        prop.put("pay_money", payEvent.getPay_money());
        prop.put("ticket_id", payEvent.getTicket_id());
        fillUserReport(prop);
        this.reportDataWithCommonParams("usr_pay", "sdk pay", prop, payEvent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void reportRegister(ReportInterface.RegisterEvent registerEvent) {
        Map<String, String> prop = new HashMap<String, String>();
        prop.put("uid", registerEvent.getUid());
        this.reportDataWithCommonParams("usr_register", "sdk register", prop, registerEvent);
    }

    /**
     * An event value of 1 means show; any other value is reported as a click. is_coupon is "1" or
     * "0".
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void reportFloatViewEvent(ReportInterface.FloatViewEvent floatViewEvent) {
        Map<String, String> prop = new HashMap<String, String>();
        String eventId = floatViewEvent.getEvent() == 1 ? "show/float_ball" : "click/float_ball";
        prop.put("is_coupon", floatViewEvent.getIsSmallCoupon() ? "1" : "0");
        prop.put("reddot_type", String.valueOf(floatViewEvent.getType()));
        this.reportDataWithCommonParams(eventId, "float ball", prop, floatViewEvent);
    }

    /**
     * Same rule as the float ball: event 1 is a show, anything else a click.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void reportFloatCoupon(ReportInterface.FloatCouponEvent floatViewEvent) {
        String eventId = floatViewEvent.getEvent() == 1 ? "show/float_ball_coupon_toast" : "click/float_ball_coupon_toast";
        Map<String, String> prop = new HashMap<String, String>();
        prop.put("reddot_type", String.valueOf(floatViewEvent.getType()));
        this.reportDataWithCommonParams(eventId, "coupon event", prop, floatViewEvent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void reportGameDialogShow(ReportInterface.GameMsgShowEvent fGameMsgShowEvent) {
        Map<String, String> prop = new HashMap<String, String>();
        prop.put("message_id", fGameMsgShowEvent.getMsgId());
        this.reportDataWithCommonParams("show/push_message_popup", "game msg", prop, fGameMsgShowEvent);
    }

    /**
     * Builds the role request from the current login state plus the ReportInfo fields. gid comes
     * from parsing the account property, with 0 given as the default.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRegister(ReportInfo reportInfo) {
        UserReportReq req = new UserReportReq();
        req.tId = BerryNetUtils.getUserIdWithToken();
        req.gid = SafeNumberParser.parseIntOrDefault(Properties.account.get(), 0);
        req.roleId = reportInfo.getRoleId();
        req.unionId = Properties.unionId.get();
        req.roleName = reportInfo.getRoleName();
        req.realmId = reportInfo.getRealmId();
        req.realmName = reportInfo.getRealmName();
        req.chapter = reportInfo.getChapter();
        req.roleLevel = reportInfo.getRoleLevel();
        req.career = reportInfo.getCareer();
        req.serverId = reportInfo.getServerId();
        req.serverName = reportInfo.getServerName();
        req.sdkchannelId = reportInfo.getSdkchannelId();

        // The outcome goes back through BerryEventDispatcher.sendReportRoleResult. Debug builds
        // also show it as a toast.
        new UserReportFunction(req) {
            @Override
            public void onResponse(UserReportResp resp, boolean isFromCache) {
                if(resp != null){
                    MTPApi.LOGGER.info(TAG, "UserReportFunction result:" + resp.msg);
                    if(AppEnvironment.isDebug){
                        ToastUtil.showToast("UserReportFunction result:" + resp.msg);
                    }
                    if(resp.res == 0){
                        BerryEventDispatcher.getInstance().sendReportRoleResult(true, "");
                    }else{
                        BerryEventDispatcher.getInstance().sendReportRoleResult(false, resp.msg);
                    }
                }else{
                    BerryEventDispatcher.getInstance().sendReportRoleResult(false,"resp is null");
                }
            }
            @Override
            public void onError(DataException e, Transporter<?, ?> dataObj) {
                super.onError(e, dataObj);
                String msg = "msg is null";
                if(e != null){

                    if(TextUtils.isEmpty(e.getMessage())){
                        msg = "msg is empty";
                    }else{
                        msg = e.getMessage();
                    }
                    MTPApi.LOGGER.info(TAG, "UserReportFunction error:" + e.getMessage());
                    if(AppEnvironment.isDebug){
                        ToastUtil.showToast("UserReportFunction error:" + e.getMessage());
                    }
                }else{
                    MTPApi.LOGGER.info(TAG, "UserReportFunction error");
                }
                BerryEventDispatcher.getInstance().sendReportRoleResult(false, msg);
            }
        }.execute();

        // Called right after execute(), not from the callbacks, so the usr_createrole event and
        // the cache update happen whatever the server answers.
        reportRoleInfo(req);
    }

    /**
     * Does nothing when the request or its token is null or the uid is 0. The cache is then left
     * as it was, so pay events keep the earlier role. Common fields come from a fresh
     * BaseReportEvent, not from a caller's event.
     */
    private void reportRoleInfo(UserReportReq req) {
        if (req != null && req.tId != null) {
            if (req.tId.lUid == 0) {
                return;
            }
            userReportReqCache = req;

            ReportInterface.BaseReportEvent baseEvent = new ReportInterface.BaseReportEvent();
            Map<String, String> prop = new HashMap<String, String>();
            prop.put("uid", String.valueOf(req.tId.lUid));
            prop.put("roleId", req.roleId);
            prop.put("roleName", req.roleName);
            prop.put("unionId", req.unionId);
            prop.put("realmId", req.realmId);
            prop.put("realmName", req.realmName);
            prop.put("chapter", req.chapter);
            // roleLevel is numeric in the request and becomes a decimal string here.
            prop.put("roleLevel", String.valueOf(req.roleLevel));
            prop.put("career", req.career);
            prop.put("serverId", req.serverId);
            prop.put("serverName", req.serverName);
            prop.put("sdkchannelId", req.sdkchannelId);
            this.reportDataWithCommonParams("usr_createrole", "sdk pay", prop, baseEvent);

        }
    }

    /**
     * Does nothing before the first cached role. It overwrites any keys of the same name already
     * in props.
     */
    private void fillUserReport(Map<String, String> props){
        if(userReportReqCache !=null){
            props.put("roleId", userReportReqCache.roleId);
            props.put("roleName", userReportReqCache.roleName);
            props.put("unionId", userReportReqCache.unionId);
            props.put("realmId", userReportReqCache.realmId);
            props.put("realmName", userReportReqCache.realmName);
            props.put("chapter", userReportReqCache.chapter);
            props.put("roleLevel", String.valueOf(userReportReqCache.roleLevel));
            props.put("career", userReportReqCache.career);
            props.put("serverId", userReportReqCache.serverId);
            props.put("serverName", userReportReqCache.serverName);
            props.put("sdkchannelId", userReportReqCache.sdkchannelId);
        }
    }

    /**
     * A barrage popup click changes the event id and leaves out status. gameid, area and roomid
     * are sent in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSecondFloatViewEvent(ReportInterface.SecondFloatViewClickEvent event) {
        String eventId = "click/secondary_float_ball";
        Map<String, String> prop = new HashMap<String, String>();
        prop.put("gameid", event.gameid);
        prop.put("area", event.area);
        prop.put("roomid", event.roomid);
        if (event.isBarragePopup()) {
            eventId = "click/public_barrage_popup";
        } else {
            prop.put("status", event.status);
        }
        this.reportDataWithCommonParams(eventId, "SecondFloatViewEvent", prop, event);
    }

    /**
     * The same time field becomes start_time under play_start/live or end_time under
     * play_end/live, depending on isStartLive.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveStateChangeEvent(ReportInterface.LiveStateChangeEvent event) {
        String eventId = "play_start/live";
        Map<String, String> prop = new HashMap<String, String>();
        prop.put("gameid", event.gameid);
        prop.put("ayyuid", event.ayyuid);
        if (event.isStartLive()) {
            prop.put("start_time", event.time);
        } else {
            eventId = "play_end/live";
            prop.put("end_time", event.time);
        }
        this.reportDataWithCommonParams(eventId, "LiveStateChangeEvent", prop, event);
    }

    /**
     * Passes a null map, which reportDataWithCommonParams replaces with an empty one, so the
     * startup event carries only the common fields of a blank BaseReportEvent.
     */
    public void reportInit() {
        this.reportDataWithCommonParams("usr_startup", "sdk startup", (Map) null, new ReportInterface.BaseReportEvent());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void reportNormal(ParamsProvider paramsProvider) {
        new StatisticsContent();
        paramsProvider.getParams();
        throw null;
    }

    /**
     * eventId must not be null, because equals is called on it. The caller's map is changed in
     * place. Common fields go in first, so for usr_login and usr_pay on an emulator the platform
     * taken from the event is replaced by "simulator". A null prop becomes a new map.
     */
    public void reportDataWithCommonParams(String eventId, String label, Map<String, String> prop, ReportInterface.BaseReportEvent baseEvent) {
        if (prop == null) {
            prop = new HashMap<String, String>();
        }
        fillCommonParams(baseEvent, prop);
        if(eventId.equals("usr_login") || eventId.equals("usr_pay")){
            if(EmulatorChecker.isEmulator()){
                prop.put("platform", "simulator");
            }
        }
        reportData(eventId, label, prop);
    }

    /**
     * Overwrites any of these keys already in prop. Every value comes from the event except
     * channel, which comes from ChannelUtil.
     */
    public void fillCommonParams(ReportInterface.BaseReportEvent baseEvent, Map<String, String> prop) {
        prop.put("gameid", baseEvent.getGameID());
        prop.put("imei", baseEvent.getImei());
        prop.put("platform", baseEvent.getPlatform());
        prop.put("eventid", baseEvent.getEventid());
        prop.put("time", baseEvent.getTime());
        prop.put("result", baseEvent.getResult());
        prop.put("channel", ChannelUtil.getChannel());
    }

    /**
     * init runs before super.onStart, so the SDK is set up and the startup event sent first.
     */
    @Override
    public void onStart() {
        init();
        super.onStart();
    }


}
