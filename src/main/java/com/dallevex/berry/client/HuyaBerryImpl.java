/*
 * Implements the HuyaBerry entry points that a host game calls. init records the host's settings
 * into Properties and reports through BerryEventDispatcher, while the heavier framework setup in
 * initSdk runs lazily, the first time login, logout, pay or switchCount needs it. Those calls then
 * hand their work to a LiveFragmentsManagerImpl that is created on demand and kept in
 * fragmentsManager; the query methods also use that field to decide whether anyone has logged in.
 * The initialized flag and fragmentsManager are the shared state, and uninit drops the manager and
 * clears the login state so that a later call builds a fresh one.
 */
package com.dallevex.berry.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.duowan.ark.Ark;
import com.duowan.ark.AppEnvironment;
import com.duowan.ark.EventBusUtil;
import com.duowan.ark.KLogMgrWrapper;
import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.http.HttpClient;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.client.live.IFragmentsManager;
import com.dallevex.berry.client.live.LiveFragmentsManagerImpl;
import com.dallevex.berry.gamecenter.BerryGameCenterManager;
import com.dallevex.berry.gamecenter.BerryGameModule;
import com.dallevex.berry.gamecenter.FloatingViewManager;
import com.dallevex.berry.gamecenter.view.BerryWebview;
import com.dallevex.berry.globalconfig.GlobalConfigManager;
import com.dallevex.berry.live.LiveApiModule;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.LoginModule;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.module.HySignalServiceModule;
import com.dallevex.berry.login.common.util.ConfigHolder;
import com.dallevex.berry.login.common.util.ConfigLoader;
import com.dallevex.berry.login.qrcode.BerryRouterJsModule;
import com.dallevex.berry.login.qrcode.BerryUdbJsModule;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.BerryNetWorkModule;
import com.dallevex.berry.pay.PayModule;
import com.dallevex.berry.pay.data.PayShopData;
import com.dallevex.berry.report.HuyaReportModule;
import com.dallevex.berry.report.game_report.ReportInfo;
import com.dallevex.berry.report.monitor.MonitorReportModule;
import com.dallevex.berry.utils.EmulatorChecker;
import com.dallevex.berry.utils.SystemInfoUtils;
import com.dallevex.berry.utils.activity.ActivityUtil;
import com.dallevex.berry.utils.async.ArkModuleLocator;
import com.dallevex.hybrid.webview.core.OAKWebConfig;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.api.ContextApi;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.logwrapper.LogWrapper;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.StringUtils;
import com.hy.HyDeviceProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class HuyaBerryImpl extends HuyaBerry {

    /**
     * Set only by initSdk, not by init, so it tells whether the framework setup has run; the
     * setters below ignore calls until it is true, and init rejects itself once it is.
     */
    private boolean initialized = false;
    /**
     * Created lazily by the first login, logout, pay or switchCount call with that call's
     * Activity; it is null before that and after uninit, and the query methods treat null as not
     * logged in.
     */
    private IFragmentsManager fragmentsManager = null;

    @Override
    public void init(Application application, HuyaBerryConfig config) {
        // Once the framework setup has run, a further init is reported as a failed init result
        // instead of being silently ignored.
        if (initialized) {
            Log.e(BerryConfig.initTag, "init fail: mIsInit == true");
            BerryEventDispatcher.getInstance().sendInitResult(false, "init fail: mIsInit == true");
            return;
        }

        if (application == null) {
            Log.e(BerryConfig.initTag, "init fail: application == null");
            BerryEventDispatcher.getInstance().sendInitResult(false, "init fail: application == null");
            return;
        }

        // The application goes into a static field that Config, initSdk and the loggers read
        // later, so it must be set before the debug-mode comparison below uses Config.
        BaseApplicationLike.application = application;
        ActivityUtil.getInstance().registerLifecycleCallbacks();
        AppEnvironment.debugMode = config.debugMode();
        // Config keeps the previous run's debug mode under IsDebuggable, defaulting to true; when
        // it differs from the requested mode, the cached login and tourist data of the other
        // environment are wiped, as the log message says. E.g. a first run with debugMode false
        // finds the default true, clears everything once and stores false.
        if (Config.getInstance(BaseApplicationLike.application).getBoolean("IsDebuggable", true) != AppEnvironment.debugMode) {
            Log.i(BerryConfig.initTag, AppEnvironment.debugMode ? "切换为测试环境, 清除缓存数据" : "切换为正式环境, 清除缓存数据");
            Config.getInstance(BaseApplicationLike.application).putBoolean("IsDebuggable", AppEnvironment.debugMode);
            Config.getInstance(BaseApplicationLike.application).putBoolean("hasTouristLogin", false);
            Config.getInstance(BaseApplicationLike.application).putLong("UserUsedTime", 0);
            LoginHelper.setLastLoginUid(0);
            Config.getInstance(BaseApplicationLike.application).putString("normalOpenId", "");
            Config.getInstance(BaseApplicationLike.application).putString("unionID", "");
            Config.getInstance(BaseApplicationLike.application).putString("accessToken", "");
            Config.getInstance(BaseApplicationLike.application).putString("openId_Tourist", "");
            Config.getInstance(BaseApplicationLike.application).putString("unionID_Tourist", "");
            Config.getInstance(BaseApplicationLike.application).putString("accessToken_Tourist", "");
            // Tourist time entries sit under numbered keys from key_index_start to key_index_end;
            // with the defaults 0 and -1 the loop runs zero times, and after removal the range is
            // reset to those same empty defaults.
            int end = Config.getInstance(BaseApplicationLike.application).getInt("key_index_end", -1);
            int start = Config.getInstance(BaseApplicationLike.application).getInt("key_index_start", 0);
            for (int i = start; i <= end; ++i) {
                Config.getInstance(BaseApplicationLike.application).remove("Time_Tourist_key" + i);
                Config.getInstance(BaseApplicationLike.application).remove("Time_Tourist_start_key" + i);
            }
            Config.getInstance(BaseApplicationLike.application).putInt("key_index_end", -1);
            Config.getInstance(BaseApplicationLike.application).putInt("key_index_start", 0);
        }

        Log.i(BerryConfig.initTag, config.toString());

        // These values are only recorded here; nothing in init loads modules or touches the
        // network, so init succeeds without starting the framework.
        Properties.appId.set(config.appId());
        Properties.payAppId.set(config.payAppId());
        Properties.landscapeMode.set(config.landscapeMode());
        Properties.loginSecret.set(config.getLoginSecret());
        Properties.loginClientId.set(config.getLoginClientID());
        Properties.sdkEnabled.set(true);
        Properties.showSwitchCountInGameCenter.set(config.isShowSwitchCountInGameCenter());
        Properties.hyAppId.set("YOUR_APP_ID");
        Properties.hyAppKey.set("YOUR_APP_KEY");
        Properties.logToFile.set(config.isLogToFile());
        // Success is reported before the framework is set up, because initSdk runs later on first
        // use.
        BerryEventDispatcher.getInstance().sendInitResult(true, "");

        Log.i(BerryConfig.initTag, "berry_version:1.3.6");
    }

    @Override
    public void login(Activity activity) {

        Log.i(BerryConfig.loginTag, "try login start");
        // Runs the deferred framework setup on first use; the manager and the cached credentials
        // read below depend on it.
        if (!initSdkIfNeeded()) {
            Log.i(BerryConfig.initTag, "login initSdkIfNeed failed");
            return;
        }
        EmulatorChecker.requestSimulatorInfo();
        // The manager is rebuilt when its Activity is gone, so login works against the Activity
        // passed in; logout and pay only check for null.
        if (fragmentsManager == null || fragmentsManager.getActivity() == null) {
            fragmentsManager = new LiveFragmentsManagerImpl(activity);
        }
        ActivityUtil.getInstance().setCurActivity(activity);
        MTPApi.LOGGER.info(BerryConfig.loginTag, " login.....");
        // Cached credentials answer the call directly: when loginState is LoggedIn, uid is nonzero
        // and both unionID and accessToken are stored, a JSON object with unionid and accessToken
        // is sent as a successful login and no UI is shown. If building the JSON fails, only the
        // stack trace is printed and no result is sent.
        String unionID = Config.getInstance(BaseApplicationLike.application).getString("unionID", "");
        String accessToken = Config.getInstance(BaseApplicationLike.application).getString("accessToken", "");
        if (Properties.loginState.get() == Properties.LoginState.LoggedIn && Properties.uid.get() != 0 && !StringUtils.isEmpty(unionID) && !StringUtils.isEmpty(accessToken)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("unionid", unionID);
                obj.put("accessToken", accessToken);
                MTPApi.LOGGER.info(BerryConfig.loginTag, "cached login, unionid:%s", unionID);
                BerryEventDispatcher.getInstance().sendLoginResult(true, obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // Otherwise the manager starts the interactive login flow.
        fragmentsManager.onLogin();
    }

    @Override
    public void logout(Activity activity) {
        if (!initSdkIfNeeded()) {
            Log.i(BerryConfig.initTag, "logout initSdkIfNeed failed");
            return;
        }
        // Unlike login, an existing manager is reused here even if its Activity has gone.
        if (fragmentsManager == null) {
            fragmentsManager = new LiveFragmentsManagerImpl(activity);
        }
        MTPApi.LOGGER.info(BerryConfig.loginTag, "logout......");
        fragmentsManager.logout();
    }

    @Override
    public void pay(Activity activity, PayShopData payShopData) {
        if (!initSdkIfNeeded()) {
            Log.i(BerryConfig.initTag, "pay initSdkIfNeed failed");
            return;
        }
        if (fragmentsManager == null) {
            fragmentsManager = new LiveFragmentsManagerImpl(activity);
        }
        MTPApi.LOGGER.info(BerryConfig.payTag, "pay, payShopData=%s", payShopData);
        fragmentsManager.pay(activity, payShopData);
    }


    @Override
    public void onAppFrontGround() {
        MTPApi.LOGGER.info(BerryConfig.loginTag, " onAppFrontGround.....");
    }

    @Override
    public void onAppBackGround() {
        MTPApi.LOGGER.info(BerryConfig.loginTag, " onAppBackGround.....");
    }

    @Override
    public void reportRegisterInfo(ReportInfo mReportInfo) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, " reportRegisterInfo.....info:" + mReportInfo.toString());
        // The report info is published on the event bus, and whichever subscriber receives it does
        // the reporting.
        EventBusUtil.post(mReportInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the gameclient HuyaBerry singleton, which is a different class from the
        // HuyaBerry this one extends.
        com.dallevex.berry.gameclient.HuyaBerry.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoginActivityResult(int requestCode, int resultCode, Intent data) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "auth onLoginActivityResult");
        // The login module is looked up at call time; if it is not loaded or the intent is null,
        // the result is dropped without a log.
        LoginModule loginModule = ArkModuleLocator.getModule(LoginModule.class);
        if (loginModule != null && data != null) {
            loginModule.onAuthResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void queryCertifical(Activity activity, CustomUICallback callback) {
        // Without a manager, no login flow has run in this session, so the callback gets code 1
        // with age -1 and isLogin false instead of a query.
        if (fragmentsManager == null) {
            if (callback != null) {
                CertificationInfoCallback certificationInfoCallback = new CertificationInfoCallback();
                certificationInfoCallback.age = -1;
                certificationInfoCallback.isLogin = false;
                MTPApi.LOGGER.error(BerryConfig.loginTag, "no login : %s", certificationInfoCallback);
                callback.onResultCallback(1, certificationInfoCallback);
            }
        } else {
            MTPApi.LOGGER.info(BerryConfig.loginTag, " queryCertifical.....");
            fragmentsManager.queryCertification(callback);
        }
    }

    @Override
    public void queryLoginInfo(Activity activity, CustomUICallback callback) {
        // Same rule as queryCertifical: no manager means code 1 with isLogin false.
        if (fragmentsManager == null) {
            if (callback != null) {
                LoginInfoCallback loginInfoCallback = new LoginInfoCallback();
                loginInfoCallback.isLogin = false;
                MTPApi.LOGGER.error(BerryConfig.loginTag, "no login");
                callback.onResultCallback(1, loginInfoCallback);
            }
        } else {
            MTPApi.LOGGER.info(BerryConfig.loginTag, " queryLoginInfo.....");
            fragmentsManager.queryLoginInfo(callback);
        }
    }

    @Override
    public void setCanLoginDialogClose(boolean canClose) {
        // These setters require initialized, which only initSdk sets, so they have no effect until
        // login, logout, pay or switchCount has run the setup.
        if (!initialized) {
            MTPApi.LOGGER.error(BerryConfig.berryTag, "no init");
            return;
        }
        MTPApi.LOGGER.info(BerryConfig.initTag, BerryConfig.loginTag + " CanLoginDialogClose:%s", canClose);
        Properties.canLoginDialogClose.set(canClose);
    }

    @Override
    public void setWebViewFullScreen(boolean fullScreen) {
        if (!initialized) {
            MTPApi.LOGGER.error(BerryConfig.berryTag, "no init");
            return;
        }
        MTPApi.LOGGER.info(BerryConfig.initTag, " fullScreen:%s", fullScreen);
        Properties.webViewFullScreen.set(fullScreen);
    }

    @Override
    public void changeLandscapeMode(boolean landscapeMode) {
        if (!initialized) {
            MTPApi.LOGGER.error(BerryConfig.berryTag, "no init");
            return;
        }
        MTPApi.LOGGER.info(BerryConfig.initTag, " landscapeMode:%s", landscapeMode);
        Properties.landscapeMode.set(landscapeMode);
    }

    @Override
    public String getUnionId() {
        // The union id is whatever account name LoginHelper currently holds.
        return LoginHelper.getAccountName();
    }

    /**
     * 请求权限回调函数，需要在请求回调函数时调用
     *
     * @param requestCode  id
     * @param permissions  请求权限列表
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        com.dallevex.berry.gameclient.HuyaBerry.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void switchCount(Activity activity) {
        if (!initSdkIfNeeded()) {
            Log.i(BerryConfig.initTag, "switchCount initSdkIfNeed failed");
            return;
        }
        // Switching accounts needs a logged-in user; otherwise the call turns into a normal login
        // with the same Activity.
        if (!LoginHelper.isLogined()) {
            login(activity);
            return;
        }
        if (fragmentsManager == null || fragmentsManager.getActivity() == null) {
            fragmentsManager = new LiveFragmentsManagerImpl(activity);
        }
        MTPApi.LOGGER.info(BerryConfig.jsTag, "switchCount");
        ActivityUtil.getInstance().setCurActivity(activity);
        LoginHelper.trySwitchAccount(activity);
    }

    @Override
    public void setBerryEventDelegate(HuyaBerry.BerryEvent event) {
        // The listener receives the init and login results this class sends through
        // BerryEventDispatcher.
        BerryEventDispatcher.getInstance().setEventListener(event);
    }

    @Override
    public void uninit() {
        // Acts only when a manager exists; initialized stays true, so the framework is not set up
        // again on the next call.
        if (fragmentsManager != null) {
            fragmentsManager.uninit();
            clearLoginState();
            fragmentsManager = null;
        }
    }

    /**
     * Because initSdk sets initialized before anything else, this returns true once initSdk has
     * been entered; a failure inside initSdk throws rather than returning false.
     */
    private boolean initSdkIfNeeded() {
        if (!initialized) {
            initSdk();
        }
        return initialized;
    }

    private void initSdk() {
        Log.i(BerryConfig.berryTag, "initSdk --> start");
        // Setting the flag first means a nested call made during setup will not start a second
        // setup.
        initialized = true;
        HyDeviceProxy.setDevMode(AppEnvironment.debugMode);
        String logPath = "";
        // With logToFile on, logs go to a berryLog folder under the app's external files
        // directory; otherwise LogWrapper gets an empty path.
        if (Properties.logToFile.get()) {
            logPath = BaseApplicationLike.application.getExternalFilesDir("") + File.separator + "berryLog";
        }

        LogWrapper.init(BaseApplicationLike.application, logPath);

        // Ark's logging hooks are routed to LogWrapper: file output toggles debug logging and the
        // path and level pass straight through, while console output and init are ignored.
        KLogMgrWrapper mKLogMgrWrapper = new KLogMgrWrapper() {

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public void init(Context context) {
            }

            @Override
            public void setConsoleOutput(boolean enable) {
            }

            @Override
            public void setFileOutput(boolean enable) {
                LogWrapper.setDebugEnabled(enable);
            }

            @Override
            public void setLogPath(String path) {
                LogWrapper.setLogFile(path);
            }

            @Override
            public void setLogLevel(int level) {
                LogWrapper.setLogLevel(level);
            }
        };

        // Ark is initialized here, before registerModules loads its modules.
        Ark.init(BaseApplicationLike.application, 0, mKLogMgrWrapper);

        initCrashReporter(BaseApplicationLike.application);
        initImageLoader(BaseApplicationLike.application);
        initLogger();

        ConfigHolder.init(BaseApplicationLike.application);
        HttpClient.init(BaseApplicationLike.application);
        // Config is backed by private SharedPreferences named by the given path; the
        // isMultiProcess flag is ignored.
        Config.init(BaseApplicationLike.application, new Config.IConfig() {
            @Override
            public SharedPreferences getSharedPreferences(Context context, String filePath, boolean isMultiProcess) {
                return context.getSharedPreferences(filePath, Context.MODE_PRIVATE);
            }
        });

        // Modules are loaded before ConfigLoader and GlobalConfigManager run and before the web
        // SDK is set up.
        registerModules();
        initReserved();

        //加载配置
        ConfigLoader.load();
        GlobalConfigManager.getInstance().fetchConfig();

        AppEnvironment.setEnabled(false);

        initWebSdk(BaseApplicationLike.application);
        Log.i(BerryConfig.initTag, "init success-->isForbidUdbLog:" + ConfigHolder.isUdbLogForbidden() + ";arkDebuggable: " + AppEnvironment.debugMode);
    }

    /**
     * Only these two properties are cleared; the unionID and accessToken stored in Config are left
     * in place.
     */
    private void clearLoginState() {
        Properties.loginState.clear();
        Properties.uid.clear();
    }

    /**
     * Loads the Ark modules in a fixed order: signal service and network first, then the device
     * proxy's app info with the device GUID and Android id, then login, pay, reporting, and
     * finally the floating view, game center and live modules.
     */
    private void registerModules() {
        // init SignalModule
        Ark.loadModule(HySignalServiceModule.class);

        Ark.loadModule(BerryNetWorkModule.class);

        HyDeviceProxy.instance().setAppInfoId("YOUR_APP_INFO_ID", BerryNetUtils.getDeviceGuid(), SystemInfoUtils.getAndroidId());

        Ark.loadModule(LoginModule.class);
        Ark.loadModule(PayModule.class);
        Ark.loadModule(HuyaReportModule.class);
        Ark.loadModule(MonitorReportModule.class);

        Ark.loadModule(FloatingViewManager.class);
        Ark.loadModule(BerryGameCenterManager.class);
        Ark.loadModule(LiveApiModule.class);
    }

    // Reserved hook, nothing to initialize.
    private void initReserved() {
    }

    private void initImageLoader(Application application) {
        // The pool uses twice the CPU count plus one threads, e.g. 9 threads on a 4-core device;
        // tasks run newest first (LIFO), cached images are capped at 1000x1000 and the disk cache
        // at 20 MB.
        final int threadCount = Runtime.getRuntime().availableProcessors() * 2 + 1;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application)
                .memoryCacheExtraOptions(1000, 1000)
                .diskCacheExtraOptions(1000, 1000, null)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .threadPoolSize(threadCount)
                .diskCacheSize(20 * 1024 * 1024) //20M
                .build();
        // Universal Image Loader's own logging is turned off.
        L.writeLogs(false);
        ImageLoader.getInstance().init(config);
    }

    private void initLogger() {
        // File debug logging starts off; Ark's setFileOutput hook above can turn it on later.
        LogWrapper.setDebugEnabled(false);
        // MTPApi reaches the application through BaseApplicationLike, so this must run after init
        // has stored it.
        MTPApi.setContextApi(new ContextApi() {

            @Override
            public Application getApplication() {
                return BaseApplicationLike.application;
            }

            @Override
            public Context getApplicationContext() {
                return BaseApplicationLike.application.getApplicationContext();
            }
        });
        // From here on MTPApi.LOGGER writes through BerryLogger, which the rest of this class uses
        // for its logs.
        MTPApi.setLogger(new BerryLogger());
        MTPApi.LOGGER.info(BerryConfig.berryTag, "init log");
    }

    /**
     * Each getModules call builds a new list with fresh instances of the game, UDB and router JS
     * modules.
     */
    private IWebModuleRegistry createWebModuleRegistry() {
        return new IWebModuleRegistry() {
            @Override
            public List<BaseJsModule> getModules() {
                List<BaseJsModule> list = new ArrayList<>();
                list.add(new BerryGameModule());
                list.add(new BerryUdbJsModule());
                list.add(new BerryRouterJsModule());
                return list;
            }
        };
    }

    /**
     * The web SDK uses the sdk name as both its name and default business type, BerryWebview as
     * its view class, and sends its logs through MTPApi.LOGGER with print mapped to verbose.
     */
    private void initWebSdk(Application mApplication) {
        OAKWebConfig config = OAKWebConfig.newBuilder(BerryConfig.sdkName)
                .setModuleRegistry(createWebModuleRegistry())
                .setDefaultBusiType(BerryConfig.sdkName)
                .setWebView(BerryWebview.class)
                .setLogHandler(new WebLog.ILogHandler() {
                    @Override
                    public void print(int level, String tag, String message, Object... args) {
                        MTPApi.LOGGER.verbose(tag, message, args);
                    }

                    @Override
                    public void debug(String tag, String message, Object... args) {
                        MTPApi.LOGGER.debug(tag, message, args);
                    }

                    @Override
                    public void info(String tag, String message, Object... args) {
                        MTPApi.LOGGER.info(tag, message, args);
                    }

                    @Override
                    public void error(String tag, String message, Object... args) {
                        MTPApi.LOGGER.error(tag, message, args);
                    }
                }).build();
        OAKWebSdk.setup(mApplication, config);
    }

    // Crash reporting is not set up; kept as an empty hook.
    private void initCrashReporter(Application application) {
    }
}
