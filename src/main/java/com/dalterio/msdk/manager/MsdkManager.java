/*
 * Acts as the game-facing SDK entry point: it runs initialisation, forwards Activity lifecycle
 * events, and passes login, payment, role and other user calls through to a PlatformCore once init
 * has succeeded. doInit goes through the signature check, config loading, logger and HTTP setup,
 * state reset and callback wrapping, then domain resolution and server time. After that it either
 * starts InitManager straight away when consent is stored, or asks for consent based on the remote
 * privacy config first. setupCallbacks replaces the game's callback with a wrapper that updates
 * the static initialized and loggedIn flags, starts or stops online-time logging and the ping
 * loop, and replays a login or user switch that was asked for before init. Role reports, payment,
 * login and similar calls are posted to the main-thread Handler, while lifecycle events are
 * forwarded directly. Init, login, switch, pay and exit each keep their own timestamp, and a
 * repeat within callIntervalMs is rejected.
 */
package com.dalterio.msdk.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rastargame.sdk.libs.logger.AndroidLogAdapter;
import com.rastargame.sdk.libs.logger.Logger;
import com.rastargame.sdk.libs.logger.PrettyFormatStrategy;
import com.dalterio.framework.callback.RSCertificationCallback;
import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.callback.RSPolicyResult;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.framework.callback.RSServiceIssueCallback;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.config.PingConfig;
import com.dalterio.framework.config.UrlConstants;
import com.dalterio.framework.core.ConfigManager;
import com.dalterio.framework.core.DeviceIdProvider;
import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpConfig;
import com.dalterio.framework.http.HttpManager;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.log.LogUtils;
import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.ServerClock;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.utils.ping.PingManager;
import com.dalterio.framework.utils.ping.PingResult;
import com.dalterio.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.SjoysApplication;
import com.dalterio.module.adlogevent.RSAppLogIml;
import com.dalterio.module.common.ConfirmDialog;
import com.dalterio.module.common.ExitDialog;
import com.dalterio.module.common.NetworkErrorDialog;
import com.dalterio.module.common.PrivacyDialog;
import com.dalterio.module.common.RejectDialog;
import com.dalterio.module.common.WebDialog;
import com.dalterio.module.datacollect.LogCollectCore;
import com.dalterio.module.exit.ExitDialogManager;
import com.dalterio.module.googletranslate.GoogleTranslateListener;
import com.dalterio.module.googletranslate.GoogleTranslateManager;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.module.socket.SocketManager;
import com.dalterio.module.socket.chat.ChatReporter;
import com.dalterio.module.socket.online.OnlineReporter;
import com.dalterio.module.socket.role.LevelUpReporter;
import com.dalterio.module.socket.role.RoleNameReporter;
import com.dalterio.module.testcore.RastarTestAbs;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.trackcore.RastarTrackResult;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.extend.OnExtendResultListener;
import com.dalterio.msdk.extend.RSExtendResult;
import com.dalterio.msdk.init.InitManager;
import com.dalterio.msdk.interfaces.MsdkInterface;
import com.dalterio.msdk.model.MAppConfig;
import com.dalterio.msdk.model.MUmengConfig;
import com.dalterio.msdk.model.MacBean;
import com.dalterio.msdk.model.MacConfig;
import com.dalterio.msdk.model.bean.AppBean;
import com.dalterio.msdk.platform.PlatformHelper;
import com.dalterio.msdk.platform.api.GameLifeCycleLike;
import com.dalterio.msdk.platform.api.PlatformCore;
import com.dalterio.msdk.platform.ysdk.ScreenCaptureDrawable;
import com.dalterio.open.common.AppUtils;
import com.dalterio.open.common.NetworkUtils;
import com.dalterio.open.common.TimeUtil;
import com.dalterio.open.main.OpenHttpUtils;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MsdkManager implements MsdkInterface {

    private static final String TAG = "MsdkManager";
    //添加print logger的tag
    private static final String LOGGER_TAG = "RaStar";
    /**
     * Static copy of the context passed to doInit, set together with appContext2 so it can be read
     * without a reference to this manager.
     */
    public static Context appContext;
    /**
     * Loaded in doInit only while still null, but reloaded on every initWithPolicy variant call;
     * its isDebug flag makes confirmPay show an order confirmation before paying.
     */
    private AppBean appConfig;
    /**
     * A getLoggerSwitch() value of 1 turns on verbose logging, HTTP debug and debug tracking,
     * exactly as debug mode does; it is also handed to InitManager and to the platform.
     */
    private MacBean macConfig;
    /**
     * Null until InitManager calls back into initPlatform; together with initialized it decides
     * isPlatformReady, which gates nearly every user call.
     */
    private PlatformCore platform;
    /**
     * Holds the wrapper built by setupCallbacks, not the game's own callback, so every result
     * reported through it also updates the login and init flags; it is null before the first
     * doInit.
     */
    private SJoyMsdkCallback msdkCallback;
    /**
     * Created by initSdkCore; handleNotInitialized restarts init through it, so before the first
     * initSdkCore a login or switch only records its pending flag.
     */
    private InitManager sdkCore;
    /**
     * Kept so a new show can dismiss the visible one; showAgreementDialog reuses this instance and
     * only updates its text and listener.
     */
    private ConfirmDialog agreementDialog;
    /**
     * Rebuilt on each showPrivacyDialog call after dismissing the previous one, so at most one
     * privacy dialog from this manager is visible.
     */
    private PrivacyDialog privacyDialog;
    private RejectDialog rejectDialog;
    /**
     * Optional game hook set only by the one-argument constructor; every lifecycle forward checks
     * it for null and passes appContext2, which is null before doInit.
     */
    private GameLifeCycleLike lifeCycle;

    // 初始化和登录状态
    private static boolean initialized;
    /**
     * True after login or switch success, false after logout and on every doInit that passes the
     * readiness check; gates role reports, payment, certification, chat and the ping restart loop.
     */
    private static boolean loggedIn;
    /**
     * When true, userLogin is turned into userSwitch; set by logout success and cleared by login
     * or switch success and by doInit.
     */
    private static boolean loggedOut;
    /**
     * Records a login requested before isPlatformReady held; the wrapper's onInitSuccess replays
     * it and then clears both pending flags.
     */
    private static boolean pendingLogin;
    private static boolean pendingUserSwitch;
    /**
     * Set by onResume; nothing in this class clears it.
     */
    public static boolean resumed;

    //控制所有api调用间隔小于300ms返回失败，防止接口多次调用
    private int callIntervalMs = 300;
    /**
     * Each action has its own timestamp, so a login 100 ms after a pay still passes, while a
     * second login 100 ms after the first fails because 100 < 300. A timestamp is stored only when
     * a call passes the check.
     */
    private long lastInitTime = 0;
    private long lastLoginTime = 0;
    private long lastSwitchTime = 0;
    private long lastPayTime = 0;
    private long lastExitTime = 0;

    /**
     * Context given to doInit; it is cast to Activity for finish(), for the test hook's init and
     * startTest, and for getApplication() during logger setup, so it must be an Activity.
     */
    private Context appContext2;
    /**
     * Set by both initWithPolicy variants; once true, doInit skips the signature check and the
     * logger and HTTP setup, because those variants have already done them.
     */
    private boolean policyAccepted = false;
    /**
     * Set once the server time has been stored, either in doInit's chain or in
     * requestPrivacyPolicy; when true, initDomainAndServerTime goes straight to initSdkCore. The
     * initWithPolicy variants reset it before starting their own chain.
     */
    boolean domainReady;
    /**
     * Every posted platform call and dialog runs on the main looper through this handler, whatever
     * thread the game called from.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reports each host result to EventTracker and, on finish, starts a new round while loggedIn
     * is true, so pinging repeats until logout. onLogoutSuccess calls setRunning(false), and the
     * loggedIn check here stops any further round.
     */
    private PingManager.PingListener pingListener = new PingManager.PingListener() {
        @Override
        public void onResult(PingResult result) {
            // The uid is read from stored login state, which doInit's clearCachedSettings empties
            // until the next login.
            EventTracker.reportPing(DeviceInfo2.getLoginUid(appContext2), result.ip, result.loss, result.delay,
                    result.ttl, result.host, "");
        }

        @Override
        public void onFinish() {
            // 登录状态下继续下一轮 ping
            if (loggedIn) {
                // Uses the same three hosts, count and timeout as the round started on login or
                // switch success.
                PingManager.getInstance().addHost(PingConfig.PING_HOST_MAIN).addHost(PingConfig.PING_HOST_BACKUP)
                        .addHost(PingConfig.PING_HOST_EXTRA).setCount(PingConfig.PING_COUNT)
                        .setTimeout(PingConfig.PING_TIMEOUT).start(pingListener);
            }
        }

        @Override
        public void onError(Exception e) {
            logMessage("----->onError:");
        }
    };



    /**
     * Leaves lifeCycle null, so lifecycle events only reach the platform.
     */
    public MsdkManager() {
        this.domainReady = false;
    }

    /**
     * A null hook leaves lifeCycle null, as with the no-argument constructor; domainReady keeps
     * its default of false.
     */
    public MsdkManager(GameLifeCycleLike lifeCycleLike) {
        if (lifeCycleLike != null) {
            this.lifeCycle = lifeCycleLike;
        }
    }

    /**
     * The test hook hears of the result first. The special request code then ends the process; any
     * other result is dropped before doInit, and otherwise goes to the game hook before the
     * platform.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("onActivityResult");
        }
        // 此请求码返回时结束游戏进程
        if (requestCode == 8881234) {
            // Without a stored context there is no Activity to finish, so the process exits
            // directly with status 1.
            if (appContext2 == null) {
                System.exit(1);
                return;
            }
            ((Activity) appContext2).finish();
            System.exit(1);
        }
        // Results that arrive before doInit stops here, so neither the hook nor the platform sees
        // them.
        if (appContext2 == null) {
            return;
        }

        logMessage("onActivityResult do. requestCode --> " + requestCode + " resultCode --> " + resultCode);

        if (lifeCycle != null) {
            lifeCycle.onActivityResult(appContext2, requestCode, resultCode, data);
        }
        if (this.platform != null) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The test hook is notified even when the call is dropped. The platform is called only when
     * init succeeded and a user is logged in, and then on the main thread; otherwise no callback
     * reports the drop. The role methods below follow the same pattern.
     */
    public void submitRoleTask(HashMap<String, String> infos) {
        logMessage("submitRoleTask do. infos --> " + infos);
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("submitRoleTask");
            SjoysApplication.testAbs.notifyRoleChange("submitRoleTask", infos);
        }
        if (isPlatformReady() && loggedIn) {
            postSubmitRoleTask(infos);
        }
    }

    /**
     * Needs only isPlatformReady, not a logged-in user; a call before init succeeds is dropped
     * with no result.
     */
    @Override
    public void callExtendsAPI(final Bundle bundle) {
        logMessage("callExtendsAPI do. bundle --> " + bundle.toString());
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("callExtendsAPI");
        }
        if (isPlatformReady()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    platform.callExtendsAPI(bundle);
                }
            });
        }

    }

    /**
     * Forwarded whatever the init state is; the hook receives appContext2, which is still null
     * before doInit.
     */
    @Override
    public void onNewIntent(Intent intent) {
        logMessage("onNewIntent do.");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("onNewIntent");
        }
        if (lifeCycle != null) {
            lifeCycle.onNewIntent(appContext2, intent);
        }
        if (this.platform != null) {
            platform.onNewIntent(intent);
        }
    }

    /**
     * Overload with a result listener. When isPlatformReady is false the call is dropped, and this
     * code does not call the listener.
     */
    public void callExtendsAPI(final Context context, final Bundle bundle, final OnExtendResultListener<RSExtendResult> listener) {
        logMessage("callExtendsAPI do. bundle --> " + bundle.toString());
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("callExtendsAPI");
        }
        if (isPlatformReady()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    platform.callExtendsAPI(context, bundle, listener);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        logMessage("onConfigurationChanged do.");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("onConfigurationChanged");
        }
        if (lifeCycle != null) {
            lifeCycle.mOnConfigurationChanged(appContext2, newConfig);
        }
        if (this.platform != null) {
            platform.onConfigurationChanged(newConfig);
        }

    }

    /**
     * Unlike the other lifecycle forwards, it skips the test hook, the log line and the game hook,
     * and only reaches the platform.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.platform != null) {
            platform.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onStop() {
        logMessage("onStop do.");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("onStop");
        }
        // Sets the socket heartbeat payload to type 2 while stopped, and onResume sets type 1
        // again, so the ping type follows the stop and resume state.
        SocketManager.pingMessage = "{\"action\":\"ping\",\"type\":\"2\"}";
        if (lifeCycle != null) {
            lifeCycle.onStop(appContext2);
        }
        if (this.platform != null) {
            platform.onStop();
        }
    }

    /**
     * Forwarded to the hook and then the platform with no init check, so permission results still
     * reach them before init succeeds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("onRequestPermissionsResult");
        }
        logMessage("onRequestPermissionsResult do.");
        if (lifeCycle != null) {
            lifeCycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (this.platform != null) {
            platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void roleCreate(HashMap<String, String> infos) {
        logMessage("roleCreate do. infos --> " + AppMetaUtils.mapToString(infos));
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("roleCreate");
            SjoysApplication.testAbs.notifyRoleChange("roleCreate", infos);
        }
        if (isPlatformReady() && loggedIn) {
            postRoleCreate(infos);
        }
    }

    /**
     * Stops the online-time upload, unbinds the socket by binding null and, in release packages
     * only, sends a null online report. Each step runs whether or not a user is logged in; the
     * steps that need a context are skipped before doInit.
     */
    public void logoutRoleOnline() {
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("logoutRoleOnline");
        }
        if (appContext2 != null) {
            RSAppLogIml.getInstance().stopGameOnlineUpload(appContext2);
        }
        SocketManager.getInstance().bind(null);
        if (appContext2 != null && DeviceInfo2.isReleasePackage(appContext2)) {
            OnlineReporter.getInstance().report(null);
        }
    }

    /**
     * Prefers the uuid held by SjoysApplication; when it is null or empty, the uuid stored by
     * DeviceInfo2 is used. The initWithPolicy flow uses it as the id for its init tracking events.
     */
    public String resolveChannelId(Context context) {
        if (!TextUtils.isEmpty(SjoysApplication.getDeviceUuid())) {
            return SjoysApplication.getDeviceUuid();
        }
        return DeviceInfo2.getDeviceUuid(context);
    }

    @Override
    public void roleEnterGame(HashMap<String, String> infos) {
        logMessage("roleEnterGame do. infos --> " + AppMetaUtils.mapToString(infos));
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("roleEnterGame");
            SjoysApplication.testAbs.notifyRoleChange("roleEnterGame", infos);
        }
        if (isPlatformReady() && loggedIn) {
            postRoleEnterGame(infos);
        }
    }

    /**
     * Besides the platform call, postRoleUpdate sends a role-name report when infos carries a
     * non-empty roleName.
     */
    @Override
    public void roleUpdate(HashMap<String, String> infos) {
        logMessage("roleUpdate do. infos --> " + AppMetaUtils.mapToString(infos));
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("roleUpdate");
            SjoysApplication.testAbs.notifyRoleChange("roleUpdate", infos);
        }
        if (isPlatformReady() && loggedIn) {
            postRoleUpdate(infos);
        }
    }

    /**
     * Besides the platform call, postRoleUpgrade sends a level-up report when roleLevel and
     * timeLevelUp are both present and the socket is connected.
     */
    @Override
    public void roleUpgrade(HashMap<String, String> infos) {
        logMessage("roleUpgrade do. infos --> " + AppMetaUtils.mapToString(infos));
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("roleUpgrade");
            SjoysApplication.testAbs.notifyRoleChange("roleUpgrade", infos);
        }
        if (isPlatformReady() && loggedIn) {
            postRoleUpgrade(infos);
        }
    }

    /**
     * Same ready-and-logged-in gate as the role reports; infoType is passed to the platform
     * unchanged.
     */
    @Override
    public void submitExtendsInfo(String infoType, HashMap<String, String> infos) {
        logMessage("submitExtendsInfo do. type --> " + infoType + " infos --> " + infos);
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("submitExtendsInfo");
            SjoysApplication.testAbs.notifyRoleChange("submitExtendsInfo", infos);
        }
        if (isPlatformReady() && loggedIn) {
            postSubmitExtendsInfo(infoType, infos);
        }
    }

    /**
     * With no wrapped callback yet (before doInit) it returns without any answer. A second call
     * within 300 ms reports onExitGameFail at once. Otherwise the platform handles exit if ready;
     * if not, the SDK's ExitDialog answers through the wrapper.
     */
    @Override
    public void doExitGame(final Context context) {
        logMessage("doExitGame do.");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("doExitGame");
        }

        if (msdkCallback == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - this.lastExitTime;
        if (diff < callIntervalMs) {
            msdkCallback.onExitGameFail();
            return;
        }
        // The timestamp is taken only after the check, so a rejected call does not move the 300 ms
        // window forward.
        this.lastExitTime = System.currentTimeMillis();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked when the runnable runs on the main thread, not when
                // doExitGame was called.
                if (isPlatformReady()) {
                    platform.doExitGame(context);
                } else {
                    showExitDialog(context);
                }
            }
        });
    }

    /**
     * Dropped without any result when init has not succeeded; login is not required.
     */
    @Override
    public void openSdkWebPage(final Context context, final String targetUrl, final String bundle) {
        logMessage("openSdkWebPage do. targetUrl --> " + targetUrl + " type --> " + bundle);
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("openSdkWebPage");
        }
        if (isPlatformReady()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    platform.openSdkWebPage(context, targetUrl, bundle);
                }
            });
        }
    }

    /**
     * Requires both init and a logged-in user, unlike openSdkWebPage.
     */
    @Override
    public void openSdkCustomerService(final Context context) {
        logMessage("openSdkCustomerServer do.");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("openSdkCustomerService");
        }
        if (isPlatformReady() && loggedIn) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    platform.openSdkCustomerService(context);
                }
            });
        }
    }

    /**
     * pay-start is tracked before any check, so calls that then fail are tracked too, and infos
     * must not be null because server_id is read there. Not ready or not logged in fails with a
     * fixed message. A call within 300 ms of the last accepted one fails. Otherwise confirmPay
     * runs on the main thread.
     */
    @Override
    public void userPay(final Context context, final HashMap<String, String> infos) {
        logMessage("userPay do.");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("userPay");
            SjoysApplication.testAbs.notifyRoleChange("userPay", infos);
        }
        EventTracker.trackEvent(context, DeviceInfo2.getDeviceUuid(context), "pay", "pay", "pay-start", infos.get("server_id"), DotConfig.uid, true, "");
        if (!isPlatformReady() || !loggedIn) {
            if (msdkCallback != null) {
                msdkCallback.onPayFail("支付失败，用户未登录！");
            }
            return;
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - this.lastPayTime;
        if (diff < callIntervalMs) {
            this.msdkCallback.onPayFail("pay fail. api call fast.");
            return;
        }

        this.lastPayTime = System.currentTimeMillis();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                confirmPay(context, infos);
            }
        });
    }


    /**
     * Tracks login-start, then applies its own throttle. If init has not succeeded, the switch is
     * recorded in pendingUserSwitch and init is restarted; onInitSuccess replays it unless a
     * pending login takes priority.
     */
    @Override
    public void userSwitch(Context context) {
        logMessage("userSwitch do.");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("userSwitch");
        }
        EventTracker.trackEvent(context, DeviceInfo2.getDeviceUuid(context), "login", "login", "login-start", "", "", true, "");
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - this.lastSwitchTime;
        if (diff < callIntervalMs) {
            if (msdkCallback != null) {
                msdkCallback.onUserSwitchFail("user switch fail. api call fast.");
            }
            return;
        }
        this.lastSwitchTime = System.currentTimeMillis();
        if (!isPlatformReady()) {
            pendingUserSwitch = true;
            handleNotInitialized();
            return;
        }

        postUserSwitch(context);
    }

    @Override
    public void userLogin(Context context) {
        logMessage("userLogin do.");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("userLogin");
        }
        // After a logout, login becomes a user switch, so the switch throttle and switch pending
        // flag apply instead of the login ones, and login-start is tracked inside userSwitch.
        if (loggedOut) {
            userSwitch(context);
            return;
        }
        EventTracker.trackEvent(context, DeviceInfo2.getDeviceUuid(context), "login", "login", "login-start", "", "", true, "");
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - this.lastLoginTime;
        if (diff < callIntervalMs) {
            if (msdkCallback != null) {
                msdkCallback.onLoginFail("login fail. api call fast.");
            }
            return;
        }
        this.lastLoginTime = System.currentTimeMillis();

        // Example: a login before init succeeds sets pendingLogin and calls startInit(false); once
        // the wrapper's onInitSuccess runs, postUserLogin fires with appContext2 rather than this
        // context.
        if (!isPlatformReady()) {
            pendingLogin = true;
            handleNotInitialized();
            return;
        }

        postUserLogin(context);
    }

    /**
     * Calls startInit(false) on the existing InitManager; while sdkCore is still null nothing
     * restarts, and the pending flag waits for the first successful init.
     */
    private void handleNotInitialized() {
        logMessage("SDK未初始化，正在重新初始化！");
        if (sdkCore != null) {
            sdkCore.startInit(false);
        }
    }


    /**
     * InitManager.destroyed is set before the context check, so it is set even if doInit never
     * ran. Log collection, the hook and the platform are only touched once a context exists.
     */
    @Override
    public void onDestroy() {
        logMessage("onDestroy do.");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("onDestroy");
            SjoysApplication.testAbs.stopTest();
        }
        InitManager.destroyed = true;
        if (appContext2 == null) {
            return;
        }
        LogCollectCore.stop(appContext2);
        if (lifeCycle != null) {
            lifeCycle.onDestroy(appContext2);
        }
        if (this.platform != null) {
            platform.onDestroy();
        }
    }

    @Override
    public void onResume() {
        // resumed and InitManager.resumeTime are set before the test hook and log, so they are
        // updated even before doInit.
        resumed = true;
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("onResume");
        }
        InitManager.resumeTime = System.currentTimeMillis();
        logMessage("onResume do.");
        // Type 1 is the foreground heartbeat payload; onStop swaps in type 2.
        SocketManager.pingMessage = "{\"action\":\"ping\",\"type\":\"1\"}";
        if (lifeCycle != null) {
            lifeCycle.onResume(appContext2);
        }
        if (this.platform != null) {
            platform.onResume();
        }
    }

    @Override
    public void onRestart() {
        logMessage("onRestart do.");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("onRestart");
        }
        if (lifeCycle != null) {
            lifeCycle.onReStart(appContext2);
        }
        if (this.platform != null) {
            platform.onRestart();
        }
    }

    @Override
    public void onStart() {
        logMessage("onStart do.");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("onStart");
        }
        if (lifeCycle != null) {
            lifeCycle.onStart(appContext2);
        }
        if (this.platform != null) {
            platform.onStart();
        }
    }

    @Override
    public void onPause() {
        logMessage("onPause do.");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("onPause");
        }
        if (lifeCycle != null) {
            lifeCycle.onPause(appContext2);
        }
        if (this.platform != null) {
            platform.onPause();
        }
    }

    /**
     * The order matters. The context is stored and an already-ready SDK returns early, leaving
     * login state untouched. Then config is loaded, the signature is checked in release packages,
     * logging is set up, stored login state is reset, the callback is wrapped, the hook's onCreate
     * runs and the throttle is applied. The domain and server-time chain comes last.
     */
    @Override
    public void doInit(Context context, String appId, SJoyMsdkCallback msdkCallback) {
        // Both contexts are stored before the readiness check, so a repeat call after init still
        // replaces appContext2.
        this.appContext2 = context;
        appContext = context;
        if (isPlatformReady()) {
            return;
        }

        if (this.appConfig == null) {
            this.appConfig = MAppConfig.initConfig(this.appContext2);
        }
        // Relies on appConfig being non-null, which the lazy MAppConfig.initConfig just above
        // ensures.
        DeviceInfo2.setGameEncryptAppKey(appContext2, this.appConfig.getGameEncryptAppKey());
        //正式package
        if (!policyAccepted && DeviceInfo2.isReleasePackage(context) && !AppMetaUtils.checkSignature(appContext2, appConfig)) {
            // The dialog cannot be cancelled. Its only button reports exit success through the
            // game's own callback parameter, because setupCallbacks has not run yet at this point.
            new AlertDialog.Builder(appContext2).setMessage("非正版应用").setCancelable(false).setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (msdkCallback != null) {
                        msdkCallback.onExitGameSuccess();
                    }
                }
            }).show();
            return;
        }

        if (this.macConfig == null) {
            this.macConfig = MacConfig.initConfig(this.appContext2);
        }
        // 初始化友盟配置
        MUmengConfig.initPlatformUmengConfig(appContext2);
        // appSign is built only when still empty, since an initWithPolicy variant may already have
        // set it from its own key.
        if (TextUtils.isEmpty(HttpConfig.appSign)) {
            HttpConfig.appSign = AppMetaUtils.buildAppSign(appContext2, ConfigManager.getInstance().getAppKey(appContext2));
        }
        if (!policyAccepted) {
            if ((this.macConfig != null && this.macConfig.getLoggerSwitch() == 1) || DeviceInfo2.isDebugMode(appContext2)) {
                initLogger(true);
                HttpConfig.setDebug(true);
                // The cast requires context to be an Activity; its Application is what
                // OpenHttpUtils receives.
                OpenHttpUtils.getInstance().initDebug(((Activity) context).getApplication());
            } else {
                initLogger(false);
                HttpConfig.setDebug(false);
                OpenHttpUtils.getInstance().init(((Activity) context).getApplication());
            }
        }

        // 清理状态
        clearCachedSettings();
        // The stored login fields were just cleared. Resetting the flags to match means a later
        // userLogin is treated as a fresh login rather than a switch.
        initialized = false;
        loggedIn = false;
        loggedOut = false;

        // 包装回调
        setupCallbacks(msdkCallback);

        // The hook's onCreate runs before the throttle check, so it also runs for a repeat doInit
        // that is then rejected.
        if (this.lifeCycle != null) {
            this.lifeCycle.onCreate(context);
        }

        // Example: two doInit calls 120 ms apart give 120 < 300, so the second reports onInitFail
        // through the wrapper, which also sets initialized to false.
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - this.lastInitTime;
        if (diff < callIntervalMs) {
            if (this.msdkCallback != null) {
                this.msdkCallback.onInitFail("init fail. api call fast.");
            } else {
                msdkCallback.onInitFail("init fail. api call fast.");
            }
            return;
        }
        this.lastInitTime = System.currentTimeMillis();

        // The test hook's init casts appContext2 to Activity and runs only on calls that passed
        // the throttle.
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.init((Activity) appContext2);
            SjoysApplication.testAbs.notifyChange("doInit");
        }

        initDomainAndServerTime(context);
    }

    /**
     * 一键初始化（含政策 + appKey 参数）
     *
     * @param context 上下文
     * @param appKey  应用appkey
     * @param result  回调
     */
    @Deprecated
    public void initWithPolicyAndKey(final Context context, final String appKey, final RSPolicyResult result) {
        // A null context or result returns without any callback.
        if (context == null || result == null) {
            return;
        }
        // Clearing domainReady forces the domain to be fetched again later; policyAccepted makes a
        // later doInit skip the steps already done here.
        domainReady = false;
        policyAccepted = true;
        appConfig = MAppConfig.initConfig(context);
        // 非正式版检查
        if (DeviceInfo2.isReleasePackage(context) && !AppMetaUtils.checkSignature(context, appConfig)) {
            // Unlike doInit's dialog, this one exits the process directly with status 0 instead of
            // reporting through a callback.
            new AlertDialog.Builder(context).setMessage("非正版应用").setCancelable(false).setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.exitApp();
                    System.exit(0);
                }
            }).show();
            return;
        }
        DeviceInfo2.setGameEncryptAppKey(context, appConfig.getGameEncryptAppKey());
        // Mac配置
        macConfig = MacConfig.initConfig(context);

        // Signs with the appKey argument rather than the configured key, and overwrites any
        // existing appSign.
        HttpConfig.appSign = AppMetaUtils.buildAppSign(context, appKey);

        // 日志初始化
        if ((macConfig != null && macConfig.getLoggerSwitch() == 1) || DeviceInfo2.isDebugMode(context)) {
            initLogger(true);
            HttpConfig.setDebug(true);
            OpenHttpUtils.getInstance().initDebug(((Activity) context).getApplication());
        } else {
            initLogger(false);
            HttpConfig.setDebug(false);
            OpenHttpUtils.getInstance().init(((Activity) context).getApplication());
        }

        // With consent already stored, result fires at once with 0 and nothing is fetched here, so
        // doInit's own chain does the domain and server-time step.
        if (DeviceInfo2.isPrivacyAgreed(context)) {
            result.onResult(0);
        } else {
            requestPrivacyPolicy(context, result);
        }
    }

    /**
     * 一键初始化 + 隐私政策
     *
     * @param context   上下文
     * @param result    回调
     */
    public void initWithPolicy(final Context context, final RSPolicyResult result) {
        // A null context or result returns silently; otherwise config, signature, appSign and
        // logging are set up as in initWithPolicyAndKey, but with the configured appKey.
        if (context == null || result == null) {
            return;
        }
        domainReady = false;
        policyAccepted = true;
        appConfig = MAppConfig.initConfig(context);
        // 非正式版检查
        if (DeviceInfo2.isReleasePackage(context) && !AppMetaUtils.checkSignature(context, appConfig)) {
            new AlertDialog.Builder(context).setMessage("非正版应用").setCancelable(false).setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.exitApp();
                    System.exit(0);
                }
            }).show();
            return;
        }
        DeviceInfo2.setGameEncryptAppKey(context, appConfig.getGameEncryptAppKey());
        // Mac配置
        macConfig = MacConfig.initConfig(context);
        // Always overwrites appSign, so doInit's empty check leaves this value in place.
        HttpConfig.appSign = AppMetaUtils.buildAppSign(context, ConfigManager.getInstance().getAppKey(context));
        // 日志初始化
        if ((macConfig != null && macConfig.getLoggerSwitch() == 1) || DeviceInfo2.isDebugMode(context)) {
            initLogger(true);
            HttpConfig.setDebug(true);
            OpenHttpUtils.getInstance().initDebug(((Activity) context).getApplication());
        } else {
            initLogger(false);
            HttpConfig.setDebug(false);
            OpenHttpUtils.getInstance().init(((Activity) context).getApplication());
        }
        // 网络检测 -> 隐私政策
        checkNetworkThenPolicy(context, new RSPolicyResult() {
            @Override
            public void onResult(int code) {
                EventTracker.trackEvent(context.getApplicationContext(), resolveChannelId(context), "init", "init", "init-start", "", "", false, "");
                if (DeviceInfo2.isPrivacyAgreed(context)) {
                    EventTracker.trackEvent(context.getApplicationContext(), resolveChannelId(context), "init", "init", "init-privacy-agreement", "", "", false, "");
                    result.onResult(0);
                } else {
                    // requestPrivacyPolicy calls back after consent from the dialog or when the
                    // server state is not 1. Either way init-privacy-agreement is tracked, the
                    // game gets 0, and one oaid prepare is attempted.
                    requestPrivacyPolicy(context, new RSPolicyResult() {
                        @Override
                        public void onResult(int code) {
                            EventTracker.trackEvent(context.getApplicationContext(), resolveChannelId(context), "init", "init", "init-privacy-agreement", "", "", false, "");
                            result.onResult(0);

                            //尝试获取一次oaid的数据
                            EventTracker.prepare(context.getApplicationContext(), new RastarTrackResult() {
                                @Override
                                public void onResult() {
                                    logMessage("-->oaid finish!");
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    private void initDomainAndServerTime(final Context context) {
        // A server time fetched earlier, here or in requestPrivacyPolicy, leads straight to the
        // core without the consent check below.
        if (domainReady) {
            initSdkCore();
            return;
        }
        EventTracker.trackEvent(context, DeviceInfo2.getDeviceUuid(context), "init", "init", "init-domain", "", "", false, "");
        // Order: resolve domain, then fetch server time, then either start the core (consent
        // stored) or consult the privacy config. If the time request fails, a toast is shown
        // and the game receives an init failure.
        HttpManager.getInstance().initDomain(context, 1, new DomainReadyCallback() {
            @Override
            public void onDomainReady() {
                EventTracker.trackEvent(context, DeviceInfo2.getDeviceUuid(context), "init", "init", "init-getServerTime", "", "", false, "");
                HttpManager.getInstance().requestServerTime(context, 1, 1, 5000, new HttpCallback() {
                    @Override
                    public void onResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                        // service_time_ms from the body is stored in both ServerClock and TimeUtil
                        // before domainReady is set; a JSON error is thrown out of onResponse to
                        // HttpManager.
                        JSONObject json = new JSONObject(response.body);
                        Long serverTime = JsonUtils.getLong(json, "service_time_ms");
                        ServerClock.setServerTime(serverTime);
                        TimeUtil.initServiceTime(serverTime);
                        domainReady = true;
                        // Stored consent starts the core at once; otherwise the remote privacy
                        // config decides whether a dialog comes first.
                        if (DeviceInfo2.isPrivacyAgreed(context)) {
                            initSdkCore();
                        } else {
                            fetchRemoteConfig();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        ToastUtils.showShort(context, message);
                        msdkCallback.onInitFail(message);
                    }
                });
            }
        });
    }

    /**
     * Privacy config decides the consent flow. On a failed request or an unreadable answer the
     * built-in text is shown.
     * With data.state == 1 the server text is shown. Any other state starts the core with no
     * dialog.
     */
    private void fetchRemoteConfig() {
        HttpManager.getInstance().requestPrivacyConfig(appContext2, 1, 1, 5000, new RSHttpCallback() {
            @Override
            public void onFail(int errorCode, String msg) {
                // Dialogs are posted to the main handler because the HTTP callback's thread is not
                // known here.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPrivacyDialog(appContext2, null, new PrivacyDialog.Listener() {
                            @Override
                            public void onAgree() {
                                // Consent is stored before the core starts, so later chains take
                                // the isPrivacyAgreed branch and skip the dialog.
                                DeviceInfo2.setPrivacyAgreed(appContext2, true);
                                initSdkCore();
                            }

                            @Override
                            public void onDisagree() {

                            }
                        });
                    }
                });
            }

            @Override
            public void onSuccess(final String result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            JSONObject data = JsonUtils.getJSONObject(json, "data");
                            // Example: a body of {"data":{"state":1,"content":"text"}} shows the
                            // server text. A state of 0 starts the core with no dialog and stores
                            // no consent.
                            if (JsonUtils.getInt(data, "state") == 1) {
                                showPrivacyDialog(appContext2, JsonUtils.getString(data, "content"), new PrivacyDialog.Listener() {
                                    @Override
                                    public void onAgree() {
                                        DeviceInfo2.setPrivacyAgreed(appContext2, true);
                                        initSdkCore();
                                    }

                                    @Override
                                    public void onDisagree() {

                                    }
                                });
                            } else {
                                initSdkCore();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showPrivacyDialog(appContext2, null, new PrivacyDialog.Listener() {
                                @Override
                                public void onAgree() {
                                    DeviceInfo2.setPrivacyAgreed(appContext2, true);
                                    initSdkCore();
                                }

                                @Override
                                public void onDisagree() {

                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a new InitManager each time, replacing any earlier one; InitManager calls back
     * onInitPlatform to create the platform. Release packages set up Umeng first.
     * startInitTracking then finishes the sequence by calling sdkCore.requestInit from its posted
     * step.
     */
    private void initSdkCore() {
        sdkCore = new InitManager(appContext2, appConfig, macConfig, msdkCallback, new InitManager.PlatformInitCallback() {
            @Override
            public void onInitPlatform() {
                initPlatform();
            }
        });
        if (DeviceInfo2.isReleasePackage(appContext2)) {
            initUmengSdk();
            sdkCore.startInit(true);
            startInitTracking();
        } else {
            sdkCore.startInit(true);
            startInitTracking();
        }
    }

    /**
     * Needs both RS_UM_APPKEY and RS_UM_CHANNEL meta-data; if either is missing, all Umeng, QQ and
     * Weixin setup is skipped. QQ and Weixin are registered only when both their id and key are
     * present, each with the package name plus .fileprovider as the FileProvider authority.
     */
    private void initUmengSdk() {
        String uMappKey = AppMetaUtils.getMetaData(appContext2, "RS_UM_APPKEY");
        String uMChannel = AppMetaUtils.getMetaData(appContext2, "RS_UM_CHANNEL");
        if (TextUtils.isEmpty(uMappKey) || TextUtils.isEmpty(uMChannel)) {
            return;
        }
        EventTracker.trackEvent(appContext2, DeviceInfo2.getDeviceUuid(appContext2), "init", "init", "init-umsdk", "", "", false, "");
        UMConfigure.init(this.appContext2, uMappKey, uMChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
        String qqAppId = AppMetaUtils.getMetaData(appContext2, "RS_QQ_APPID");
        String qqAppKey = AppMetaUtils.getMetaData(appContext2, "RS_QQ_APPKEY");
        if (!TextUtils.isEmpty(qqAppId) && !TextUtils.isEmpty(qqAppKey)) {
            PlatformConfig.setQQZone(qqAppId, qqAppKey);
            // Marks permission as granted in the QQ SDK right after the QQ keys are registered.
            Tencent.setIsPermissionGranted(true);
            PlatformConfig.setQQFileProvider(this.appContext2.getPackageName() + ".fileprovider");
        }

        String weixinAppId = AppMetaUtils.getMetaData(appContext2, "RS_WEIXIN_APPID");
        String weixinAppKey = AppMetaUtils.getMetaData(appContext2, "RS_WEIXIN_APPKEY");
        if (!TextUtils.isEmpty(weixinAppId) && !TextUtils.isEmpty(weixinAppKey)) {
            PlatformConfig.setWeixin(weixinAppId, weixinAppKey);
            PlatformConfig.setWXFileProvider(this.appContext2.getPackageName() + ".fileprovider");
        }

        // Umeng logging follows debug mode only; the logger switch in macConfig has no effect
        // here.
        UMConfigure.setLogEnabled(DeviceInfo2.isDebugMode(appContext2));

        UMShareConfig config = new UMShareConfig();
        // Requires authorisation before share user info is fetched, applied through UMShareAPI's
        // config.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(appContext2).setShareConfig(config);
    }

    /**
     * Takes the platform instance from SJoyMSDK, gives it macConfig, and starts its init with the
     * wrapped callback, so the platform's init result reaches the wrapper's onInitSuccess or
     * onInitFail.
     */
    private synchronized void initPlatform() {
        platform = SJoyMSDK.getPlatform();
        platform.setPlatformConfig(macConfig);
        platform.doInit(appContext2, ConfigManager.getInstance().getAppKey(appContext2), msdkCallback);
    }

    /**
     * initialized is set only by the wrapper's onInitSuccess and cleared by doInit and onInitFail;
     * platform is set by initPlatform. Both must hold.
     */
    private boolean isPlatformReady() {
        return initialized && platform != null;
    }

    /**
     * Empties the stored account, token, session, uid and extra, marks login state false and
     * resets DotConfig, so tracking and getOpenId see no user until the next login.
     */
    private void clearCachedSettings() {
        DeviceInfo2.setLoginAccount(this.appContext2, "");
        DeviceInfo2.setLoginToken(this.appContext2, "");
        DeviceInfo2.setLoginSession(this.appContext2, "");
        DeviceInfo2.setLoginUid(this.appContext2, "");
        DeviceInfo2.setLoginState(this.appContext2, false);
        DeviceInfo2.setLoginExtra(this.appContext2, "");
        DotConfig.reset();
    }

    /**
     * Wraps the game's callback. Each success or failure first updates this manager's flags and
     * side work (tracking, online-time log, ping loop, pending replays) and forwards to the game
     * at a fixed point. Login success forwards after the online log restarts, and logout forwards
     * after the flags change.
     */
    private void setupCallbacks(final SJoyMsdkCallback callback) {
        msdkCallback = new SJoyMsdkCallback() {
            @Override
            public void onLoginSuccess(Bundle data) {
                // Flags are set before the game's callback runs, so role reports made from inside
                // it already pass the loggedIn gate.
                loggedIn = true;
                loggedOut = false;
                EventTracker.trackEvent(appContext2, DeviceInfo2.getDeviceUuid(appContext2), "login", "login", "login-success", "", DotConfig.uid, true, "");

                // 停止之前的游戏在线时长上传第三方日志
                RSAppLogIml.getInstance().stopGameOnlineUpload(appContext2);
                // 以下开始启动游戏在线时长上传第三方
                RSAppLogIml.getInstance().initLog(appContext2, DeviceInfo2.getAppId(appContext2), DeviceInfo2.getAppKey(appContext2), DeviceInfo2.getChannel(appContext2),
                        DeviceIdProvider.getInstance().getDeviceId(appContext2), DeviceInfo2.getSubChannel(appContext2), DotConfig.uid, macConfig != null && macConfig.getLoggerSwitch() == 1 || DeviceInfo2.isDebugMode(appContext2));
                callback.onLoginSuccess(data);

                // The ping loop starts only when it is not already running, so repeated logins do
                // not start extra rounds.
                if (!PingManager.getInstance().isRunning()) {
                    PingManager.getInstance().addHost(PingConfig.PING_HOST_MAIN).addHost(PingConfig.PING_HOST_BACKUP)
                            .addHost(PingConfig.PING_HOST_EXTRA).setCount(PingConfig.PING_COUNT)
                            .setTimeout(PingConfig.PING_TIMEOUT).start(pingListener);
                }
            }

            @Override
            public void onLoginFail(String msg) {
                callback.onLoginFail(msg);
                // A user cancel, signalled by the message login_cancel, is forwarded to the game
                // but not tracked as a login failure.
                if (!"login_cancel".equals(msg)) {
                    EventTracker.trackEvent(appContext2, DeviceInfo2.getDeviceUuid(appContext2), "login", "login", "login-fail", "", "", true, "");
                }
            }

            @Override
            public void onPaySuccess(Bundle data) {
                callback.onPaySuccess(data);
                EventTracker.trackEvent(appContext2, DeviceInfo2.getDeviceUuid(appContext2), "pay", "pay", "pay-success", "", DotConfig.uid, true, "");
            }

            @Override
            public void onPayFail(String msg) {
                callback.onPayFail(msg);
            }

            @Override
            public void onLogoutSuccess() {
                // Clearing loggedIn also ends the ping loop at its next onFinish, alongside the
                // setRunning(false) below.
                loggedIn = false;
                loggedOut = true;
                callback.onLogoutSuccess();
                if (appContext2 != null) {
                    RSAppLogIml.getInstance().stopGameOnlineUpload(appContext2);
                }
                PingManager.getInstance().setRunning(false);
            }

            @Override
            public void onLogoutFail(String msg) {
                callback.onLogoutFail(msg);
            }

            @Override
            public void onUserSwitchSuccess(Bundle data) {
                // Unlike login success, this does not stop a previous online upload before
                // initLog, and it forwards to the game before tracking.
                loggedIn = true;
                loggedOut = false;
                callback.onUserSwitchSuccess(data);
                EventTracker.trackEvent(appContext2, DeviceInfo2.getDeviceUuid(appContext2), "login", "login", "login-success", "", DotConfig.uid, true, "");
                RSAppLogIml.getInstance().initLog(appContext2, DeviceInfo2.getAppId(appContext2), DeviceInfo2.getAppKey(appContext2), DeviceInfo2.getChannel(appContext2),
                        DeviceIdProvider.getInstance().getDeviceId(appContext2), DeviceInfo2.getSubChannel(appContext2), DotConfig.uid, macConfig != null && macConfig.getLoggerSwitch() == 1 || DeviceInfo2.isDebugMode(appContext2));

                if (!PingManager.getInstance().isRunning()) {
                    PingManager.getInstance().addHost(PingConfig.PING_HOST_MAIN).addHost(PingConfig.PING_HOST_BACKUP)
                            .addHost(PingConfig.PING_HOST_EXTRA).setCount(PingConfig.PING_COUNT)
                            .setTimeout(PingConfig.PING_TIMEOUT).start(pingListener);
                }
            }

            @Override
            public void onUserSwitchFail(String msg) {
                callback.onUserSwitchFail(msg);
                // switch_cancel is forwarded but not tracked, in the same way as login_cancel.
                if (!"switch_cancel".equals(msg)) {
                    EventTracker.trackEvent(appContext2, DeviceInfo2.getDeviceUuid(appContext2), "login", "login", "login-fail", "", "", true, "");
                }
            }

            @Override
            public void onInitSuccess() {
                // initialized is set before the game's callback runs, so calls made from inside it
                // see the new state.
                initialized = true;
                InitManager.setInitializing(false);
                EventTracker.trackEvent(appContext2, DeviceInfo2.getDeviceUuid(appContext2), "init", "init", "init-success", "", "", true, "");
                callback.onInitSuccess();
                // Only one replay happens: a pending login takes priority, so when both were
                // requested before init, only postUserLogin runs.
                if (pendingLogin) {
                    postUserLogin(appContext2);
                } else if (pendingUserSwitch) {
                    postUserSwitch(appContext2);
                }
                pendingLogin = false;
                pendingUserSwitch = false;
                if (SjoysApplication.testAbs != null) {
                    // startTest casts appContext2 to Activity and runs only after a successful
                    // init.
                    SjoysApplication.testAbs.startTest((Activity) appContext2);
                    SjoysApplication.testAbs.notifyChange("onInitSuccess(初始化成功)");
                }
            }

            @Override
            public void onInitFail(String msg) {
                if (SjoysApplication.testAbs != null) {
                    SjoysApplication.testAbs.notifyChange("onInitFail(初始化失败)");
                }
                // A failed init clears initialized, so the readiness gate drops later calls until
                // init succeeds again.
                initialized = false;
                InitManager.setInitializing(false);
                callback.onInitFail(msg);
                EventTracker.trackEvent(appContext2, DeviceInfo2.getDeviceUuid(appContext2), "init", "init", "init-fail", "", "", true, msg);
            }

            @Override
            public void onExitGameSuccess() {
                //游戏退出的时候停止上传第三方数据
                if (appContext2 != null) {
                    RSAppLogIml.getInstance().stopGameOnlineUpload(appContext2);
                }
                callback.onExitGameSuccess();
            }

            @Override
            public void onExitGameFail() {
                callback.onExitGameFail();
            }
        };
    }

    /**
     * Has no readiness check of its own; callers check first, or replay it from onInitSuccess.
     */
    private void postUserLogin(final Context context) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                platform.userLogin(context);
            }
        });
    }

    private void postUserSwitch(final Context context) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                pendingUserSwitch = true;
                platform.userSwitch(context);
            }
        });
    }

    /**
     * Runs on the main thread; the caller has already checked readiness and login.
     */
    private void postSubmitRoleTask(final HashMap<String, String> infos) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                platform.submitRoleTask(infos);
            }
        });
    }

    private void postRoleCreate(final HashMap<String, String> infos) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                platform.roleCreate(infos);
            }
        });
    }

    private void postRoleEnterGame(final HashMap<String, String> infos) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                platform.roleEnterGame(infos);
            }
        });
    }

    private void postSubmitExtendsInfo(final String infoType, final HashMap<String, String> infos) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                platform.submitExtendsInfo(infoType, infos);
            }
        });
    }

    /**
     * The platform always receives the update. The role-name report is extra, and any exception
     * from it is caught and printed so the platform call is not undone.
     */
    private void postRoleUpdate(final HashMap<String, String> infos) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                platform.roleUpdate(infos);
                try {
                    String roleName = infos.get("roleName");
                    if (!TextUtils.isEmpty(roleName)) {
                        RoleNameReporter.getInstance(appContext2).report(infos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Example: roleLevel 30 with a timeLevelUp value and a connected socket sends a level-up
     * report; without timeLevelUp, only the platform hears of the upgrade.
     */
    private void postRoleUpgrade(final HashMap<String, String> infos) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                platform.roleUpgrade(infos);
                try {
                    String roleLevel = infos.get("roleLevel");
                    String timeLevelUp = infos.get("timeLevelUp");
                    if (!TextUtils.isEmpty(roleLevel) && !TextUtils.isEmpty(timeLevelUp)) {
                        if (SocketManager.getInstance().isConnected()) {
                            LevelUpReporter.getInstance(appContext2).report(infos);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds an adapter only when logging is on, using a pretty format with thread info, five method
     * frames and LOGGER_TAG; false adds nothing and removes nothing.
     */
    private void initLogger(boolean isLog) {
        if (isLog) {
            PrettyFormatStrategy strategy = PrettyFormatStrategy.newBuilder().showThreadInfo(true).methodCount(5).tag(LOGGER_TAG).build();
            Logger.addLogAdapter(new AndroidLogAdapter(strategy));
        }
    }

    private void logMessage(String message) {
        LogUtils.log(TAG, message);
    }

    /**
     * Used when exit is requested before the platform is ready. Confirm maps to exit success,
     * whose wrapper stops the online-time upload, and cancel maps to exit failure. A null context
     * shows nothing and sends no result.
     */
    private void showExitDialog(final Context context) {
        if (context != null) {
            ExitDialog dialog = new ExitDialog(context, new ExitDialogManager.ExitCallback() {
                @Override
                public void onConfirm() {
                    if (msdkCallback != null) {
                        msdkCallback.onExitGameSuccess();
                    }
                }

                @Override
                public void onCancel() {
                    if (msdkCallback != null) {
                        msdkCallback.onExitGameFail();
                    }
                }
            });
            dialog.dimEnabled(true).show();
        }
    }

    /**
     * Same domain and server-time chain as initDomainAndServerTime, but it ends in
     * result.onResult(0) rather than starting the core. It also sets domainReady once the server
     * time arrives, so a later doInit skips the domain step.
     */
    private void requestPrivacyPolicy(final Context context, final RSPolicyResult result) {
        // Same chain as initDomainAndServerTime but nested one level deeper. The privacy config
        // request starts inside the server-time callback, and each branch ends in
        // result.onResult(0) instead of starting the core.
        EventTracker.trackEvent(context, DeviceInfo2.getDeviceUuid(context), "init", "init", "init-domain", "", "", false, "");
        HttpManager.getInstance().initDomain(context, 1, new DomainReadyCallback() {
            @Override
            public void onDomainReady() {
                EventTracker.trackEvent(context, DeviceInfo2.getDeviceUuid(context), "init", "init", "init-getServerTime", "", "", false, "");
                HttpManager.getInstance().requestServerTime(context, 1, 1, 5000, new HttpCallback() {
                    @Override
                    public void onResponse(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                        JSONObject json = new JSONObject(response.body);
                        Long serverTime = JsonUtils.getLong(json, "service_time_ms");
                        ServerClock.setServerTime(serverTime);
                        TimeUtil.initServiceTime(serverTime);
                        // Set before the privacy request, so even if the user never answers the
                        // dialog, a later doInit skips the domain step.
                        domainReady = true;
                        HttpManager.getInstance().requestPrivacyConfig(context, 1, 1, 5000, new RSHttpCallback() {
                            @Override
                            public void onFail(int errorCode, String msg) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // init-privacy is tracked only on the paths that actually
                                        // show a dialog.
                                        EventTracker.trackEvent(context, DeviceInfo2.getDeviceUuid(context), "init", "init", "init-privacy", "", "", false, "");
                                        showPrivacyDialog(context, null, new PrivacyDialog.Listener() {
                                            @Override
                                            public void onAgree() {
                                                DeviceInfo2.setPrivacyAgreed(context, true);
                                                result.onResult(0);
                                            }

                                            @Override
                                            public void onDisagree() {

                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(final String result0) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject json = new JSONObject(result0);
                                            JSONObject data = JsonUtils.getJSONObject(json, "data");
                                            if (JsonUtils.getInt(data, "state") == 1) {
                                                EventTracker.trackEvent(context, DeviceInfo2.getDeviceUuid(context), "init", "init", "init-privacy", "", "", false, "");
                                                showPrivacyDialog(context, JsonUtils.getString(data, "content"), new PrivacyDialog.Listener() {
                                                    @Override
                                                    public void onAgree() {
                                                        DeviceInfo2.setPrivacyAgreed(context, true);
                                                        result.onResult(0);
                                                    }

                                                    @Override
                                                    public void onDisagree() {

                                                    }
                                                });
                                            } else {
                                                // A state other than 1 answers at once without
                                                // storing consent, so isPrivacyAgreed stays false
                                                // and the next run asks the server again.
                                                result.onResult(0);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            showPrivacyDialog(context, null, new PrivacyDialog.Listener() {
                                                @Override
                                                public void onAgree() {
                                                    DeviceInfo2.setPrivacyAgreed(context, true);
                                                    result.onResult(0);
                                                }

                                                @Override
                                                public void onDisagree() {

                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // A time failure only shows a toast; result is not called on this path.
                        ToastUtils.showShort(context, message);
                    }
                });
            }
        });
    }

    /**
     * Each Retry re-checks connectivity and shows the dialog again while offline; once connected,
     * result fires with 0. A null result ends without any call.
     */
    private void checkNetworkThenPolicy(final Context context, final RSPolicyResult result) {
        if (!NetworkUtils.isConnected(context)) {
            DialogUtils.showNetworkDialog(context, new NetworkErrorDialog.RetryListener() {
                @Override
                public void onRetry() {
                    checkNetworkThenPolicy(context, result);
                }
            });
        } else if (result != null) {
            result.onResult(0);
        }
    }

    /**
     * Dismisses any visible dialog and builds a new one; a null or empty serverText uses
     * PrivacyDialog's built-in text. Agree forwards to the listener. Disagree opens the reject
     * dialog, where Back rebuilds this dialog with the same arguments and Exit leaves the app;
     * only the server-text variant tracks init-privacy-rejective first.
     */
    private void showPrivacyDialog(final Context context, final String serverText, final PrivacyDialog.Listener listener) {
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        privacyDialog = null;
        if (TextUtils.isEmpty(serverText)) {
            privacyDialog = new PrivacyDialog(context).setListener(new PrivacyDialog.Listener() {
                @Override
                public void onAgree() {
                    listener.onAgree();
                }

                @Override
                public void onDisagree() {
                    showRejectDialog(context, new RejectDialog.Listener() {
                        @Override
                        public void onBack() {
                            showPrivacyDialog(context, serverText, listener);
                        }

                        @Override
                        public void onExit() {
                            AppUtils.exitApp();
                        }
                    });
                }
            }).dimEnabled(true);
        } else {
            privacyDialog = new PrivacyDialog(context, serverText).setListener(new PrivacyDialog.Listener() {
                @Override
                public void onAgree() {
                    listener.onAgree();
                }

                @Override
                public void onDisagree() {
                    showRejectDialog(context, new RejectDialog.Listener() {
                        @Override
                        public void onBack() {
                            showPrivacyDialog(context, serverText, listener);
                        }

                        @Override
                        public void onExit() {
                            EventTracker.trackEvent(context, DeviceInfo2.getDeviceUuid(context), "init", "init", "init-privacy-rejective", "", "", false, "");
                            AppUtils.exitApp();
                        }
                    });
                }
            }).dimEnabled(true);
        }
        privacyDialog.show();
    }

    /**
     * Always builds a new RejectDialog after dismissing any visible one, so the latest listener is
     * the only one that answers.
     */
    private void showRejectDialog(Context context, RejectDialog.Listener listener) {
        if (rejectDialog != null && rejectDialog.isShowing()) {
            rejectDialog.dismiss();
        }
        rejectDialog = new RejectDialog(context, listener).dimEnabled(true);
        rejectDialog.show();
    }

    /**
     * Creates one ConfirmDialog on appContext2 with bounce-in and zoom-out animations, then reuses
     * it by updating its message and listener on later calls.
     */
    private void showAgreementDialog(String message, ConfirmDialog.Listener listener) {
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
        if (this.agreementDialog == null) {
            this.agreementDialog = new ConfirmDialog(appContext2, message, listener).showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true);
        } else {
            this.agreementDialog.update(message, listener);
        }
        this.agreementDialog.show();
    }

    /**
     * With appConfig.isDebug(), the order fields are listed in a confirm dialog first; cancel
     * reports pay_cancel and confirm calls doPay. A missing field appears as null in that text,
     * for example a missing order_ext. An absent prepare_id shows as empty.
     */
    public void confirmPay(final Context context, final HashMap<String, String> infos) {
        final String money = infos.get("money");
        final String orderNo = infos.get("order_no");
        final String orderName = infos.get("order_name");
        final String orderExt = infos.get("order_ext");
        final String roleId = infos.get("role_id");
        final String roleName = infos.get("role_name");
        final String roleLevel = infos.get("role_level");
        final String serverId = infos.get("server_id");
        final String serverName = infos.get("server_name");
        final String prepareId = TextUtils.isEmpty(infos.get("prepare_id")) ? "" : infos.get("prepare_id");
        if (appConfig.isDebug()) {
            String text = "充值金额：" + money + "元\n";
            text += "订单单号：" + orderNo + "\n";
            text += "商品名称：" + orderName + "\n";
            text += "拓展数据：" + orderExt + "\n";
            text += "角色ID：" + roleId + "\n";
            text += "角色名称：" + roleName + "\n";
            text += "角色等级：" + roleLevel + "\n";
            text += "服务器ID：" + serverId + "\n";
            text += "服务器名：" + serverName + "\n";
            text += "预支付Id：" + prepareId + "\n";
            showAgreementDialog(text, new ConfirmDialog.Listener() {
                @Override
                public void onCancel() {
                    msdkCallback.onPayFail("pay_cancel");
                }

                @Override
                public void onConfirm() {
                    doPay(context, infos);
                }
            });
        } else {
            doPay(context, infos);
        }
    }

    /**
     * Dropped without calling callback when init has not succeeded or no user is logged in.
     */
    public void getVerifyUserInfo(final RSCertificationCallback callback) {
        logMessage("getVerifyUserInfo do ");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("getVerifyUserInfo");
        }
        if (isPlatformReady() && loggedIn) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    platform.getVerifyUserInfo(callback);
                }
            });
        }
    }

    public void getCertificationInfo(final RSResultCallback callback) {
        logMessage("getCertificationInfo do ");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("getCertificationInfo");
        }
        if (isPlatformReady() && loggedIn) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    platform.getCertificationInfo(callback);
                }
            });
        }
    }

    /**
     * Needs init and a logged-in user before the platform is asked; otherwise false.
     */
    private boolean isCertificationSupported() {
        if (isPlatformReady() && loggedIn) {
            return platform.isSupportCertification();
        }
        return false;
    }

    /**
     * True only when the platform supports certification in general and also the info variant; the
     * log line asks the platform a separate time.
     */
    public boolean isCertificationInfoSupported() {
        logMessage("isSupportCertificationInfo-->isSupportCertification()-->" + isCertificationSupported());
        if (isCertificationSupported()) {
            return platform.isSupportCertificationInfo();
        }
        return false;
    }

    /**
     * Same two-step check as isCertificationInfoSupported, but for the page variant.
     */
    public boolean isCertificationPageSupported() {
        logMessage("isSupportCertificationPage-->isSupportCertification()-->" + isCertificationSupported());
        if (isCertificationSupported()) {
            return platform.isSupportCertificationPage();
        }
        return false;
    }

    /**
     * Dropped without calling callback when not ready or logged out; otherwise the platform shows
     * the page on the main thread.
     */
    public void showCertificationPage(final RSResultCallback callback) {
        logMessage("showCertificationPage do ");
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("showCertificationPage");
        }
        if (isPlatformReady() && loggedIn) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    platform.showCertificationPage(callback);
                }
            });
        }
    }

    /**
     * Gated on init only, not login, and served by GoogleTranslateManager rather than the
     * platform; a call before init gets no listener answer from this code.
     */
    public void translateText(final String text, final String fromLang, final String toLang, final GoogleTranslateListener listener) {
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("googleTranslate");
        }
        if (isPlatformReady()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    GoogleTranslateManager.getInstance().googleTranslate(text, fromLang, toLang, listener);
                }
            });
        }
    }

    /**
     * Same init-only gate as translateText.
     */
    public void detectLanguage(final String text, final GoogleTranslateListener listener) {
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("googleDetectLanguage");
        }
        if (isPlatformReady()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    GoogleTranslateManager.getInstance().googleDetectLanguage(text, listener);
                }
            });
        }
    }

    public void checkSupportLanguage(final String fromLang, final String toLang, final GoogleTranslateListener listener) {
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("googleCheckSupportLanguage");
        }
        if (isPlatformReady()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    GoogleTranslateManager.getInstance().googleCheckSupportLanguage(fromLang, toLang, listener);
                }
            });
        }
    }

    /**
     * Runs on the calling thread, not the handler. All seven fields (where, guild_id, message,
     * role_level, vip, pay and chat_timestamp) must be non-empty or the report is dropped; for
     * example, a chat without guild_id is not sent. Reporter exceptions are caught and printed.
     */
    public void submitChatData(HashMap<String, String> infos) {
        logMessage("sumitChatData do. infos --> " + AppMetaUtils.mapToString(infos));
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("sumitChatData");
            SjoysApplication.testAbs.notifyRoleChange("sumitChatData", infos);
        }
        if (isPlatformReady() && loggedIn) {
            String where = infos.get("where");
            String guildId = infos.get("guild_id");
            String message = infos.get("message");
            String roleLevel = infos.get("role_level");
            String vip = infos.get("vip");
            String pay = infos.get("pay");
            String timestamp = infos.get("chat_timestamp");
            if (TextUtils.isEmpty(where) || TextUtils.isEmpty(message)
                    || TextUtils.isEmpty(guildId) || TextUtils.isEmpty(roleLevel) || TextUtils.isEmpty(vip) || TextUtils.isEmpty(pay) || TextUtils.isEmpty(timestamp)) {
                return;
            }
            try {
                ChatReporter.getInstance(appContext2).report(infos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns an empty string while DeviceInfo2.isTooEarly holds; otherwise DeviceIdProvider's id,
     * with no init or login check.
     */
    public String getDeviceId(Context context) {
        if (DeviceInfo2.isTooEarly(context)) {
            logMessage("API 调用时机过早无法获取设备ID");
            return "";
        }
        return DeviceIdProvider.getInstance().getDeviceId(context);
    }

    /**
     * Falls back to the uid when no openId is stored; returns an empty string when not ready or not
     * logged in.
     */
    public String getOpenId() {
        if (isPlatformReady() && loggedIn) {
            try {
                if (!TextUtils.isEmpty(DotConfig.openId)) {
                    return DotConfig.openId;
                } else {
                    return DotConfig.uid;
                }
            } catch (Exception e) {
                logMessage("无法获取用户openid");
            }
        }
        logMessage("SDK 未登录");
        return "";
    }

    /**
     * The eight fields money, order_no, order_name, role_id, role_name, role_level, server_id and
     * server_name are required, while order_ext and prepare_id are optional. The platform receives
     * appContext2, not the context argument. With a null platform, nothing is called and no result
     * is sent.
     */
    private void doPay(final Context context, final HashMap<String, String> infos) {
        String money = infos.get("money");
        String orderNo = infos.get("order_no");
        String orderName = infos.get("order_name");
        String roleId = infos.get("role_id");
        String roleName = infos.get("role_name");
        String roleLevel = infos.get("role_level");
        String serverId = infos.get("server_id");
        String serverName = infos.get("server_name");
        if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(orderName) && !TextUtils.isEmpty(roleId)
                && !TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(roleLevel) && !TextUtils.isEmpty(serverId) && !TextUtils.isEmpty(serverName)) {
            if (platform != null) {
                platform.userPay(appContext2, infos);
            }
        } else {
            msdkCallback.onPayFail("支付参数为空");
        }
    }

    /**
     * Not gated on init or login; the URL comes from RequestSigner.buildUrl on COMMON_WEB_URL with
     * an empty extra argument.
     */
    public void openWebPage(final Activity activity) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showWebPage(activity, RequestSigner.buildUrl(activity, UrlConstants.COMMON_WEB_URL, ""), "web_type_common");
            }
        });
    }

    /**
     * The checks run on the main thread: the dialog opens only when
     * PlatformHelper.isRaStarPlatform(activity) holds and a user is logged in.
     */
    public void showWebDialog(final Activity activity) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PlatformHelper.isRaStarPlatform(activity) && loggedIn) {
                    new WebDialog(activity, false, RequestSigner.buildPageUrl(activity, UrlConstants.WEB_DIALOG_URL)).show();
                }
            }
        });
    }

    /**
     * Requires init and login; the activity goes straight to the platform's scanner on the main
     * thread.
     */
    public void scanQRCode(final Activity activity) {
        if (isPlatformReady() && loggedIn) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    platform.scanQRCode(activity);
                }
            });
        }
    }

    public void onCreateActivity(Activity activity) {

    }

    /**
     * Without a platform the capture is dropped rather than stored for later, so this must be
     * called after init.
     */
    public void setScreenCapture(ScreenCaptureDrawable capture) {
        if (platform != null) {
            platform.setScreenCaptureDrawable(capture);
        }
    }

    /**
     * Same as setScreenCapture: before initPlatform the callback is dropped.
     */
    public void setServiceIssueCallback(RSServiceIssueCallback callback) {
        if (platform != null) {
            platform.setServiceIssueListener(callback);
        }
    }

    /**
     * No init or login check; the null checks on platform and activity are made when the runnable
     * runs.
     */
    public void onlineGameRole(Activity activity) {
        if (SjoysApplication.testAbs != null) {
            SjoysApplication.testAbs.notifyChange("onlineGameRole");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (platform != null) {
                    if (activity != null) {
                        platform.onlineGameRole(activity);
                    }
                }
            }
        });
    }


    /**
     * EventTracker.prepare runs first, and its callback posts the rest in order: tracker init
     * (debug when the logger switch or debug mode is on), init-request tracking, clearing the init
     * flag, and finally sdkCore.requestInit with the same retry values as the HTTP calls above.
     */
    public void startInitTracking() {
        EventTracker.prepare(appContext2, new RastarTrackResult() {
            @Override
            public void onResult() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ((macConfig != null && macConfig.getLoggerSwitch() == 1) || DeviceInfo2.isDebugMode(appContext2)) {
                            EventTracker.init(appContext2, DeviceInfo2.getAppId(appContext2), DeviceInfo2.getAppKey(appContext2), DeviceInfo2.getChannel(appContext2),
                                    DeviceInfo2.getGameEncryptAppKey(appContext2), true);
                        } else {
                            EventTracker.init(appContext2, DeviceInfo2.getAppId(appContext2), DeviceInfo2.getAppKey(appContext2), DeviceInfo2.getChannel(appContext2),
                                    DeviceInfo2.getGameEncryptAppKey(appContext2), false);
                        }
                        EventTracker.trackEvent(appContext2, DeviceInfo2.getDeviceUuid(appContext2), "init", "init", "init-request", "", "", true, "");
                        DeviceInfo2.setInitFlag(appContext2, false);
                        sdkCore.requestInit(appContext2, 1, 1, 5000);
                    }
                });
            }
        });
    }

    /**
     * Passed to HttpManager.initDomain; its onDomainReady starts the server-time request in both
     * domain chains.
     */
    public interface DomainReadyCallback {
        void onDomainReady();
    }

}
