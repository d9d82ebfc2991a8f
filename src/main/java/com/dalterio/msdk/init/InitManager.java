package com.dalterio.msdk.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.config.NoticeConfig;
import com.dalterio.framework.http.HttpClient;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.log.LogUtils;
import com.dalterio.module.config.ConfigManager;
import com.dalterio.module.init.model.ConfigData;
import com.dalterio.module.init.model.ExtraConfig;
import com.dalterio.module.init.model.InitConfig;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.model.MacBean;
import com.dalterio.msdk.model.bean.AppBean;
import com.dalterio.sdk.core.BuildConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The SDK's init: asks the SDK's server (main host, then the backup host) whether this game may
 * start, and on its yes has the platform initialised (PlatformInitCallback). A failed init reaches
 * the game as onInitFail.
 */
public class InitManager {

    private static final String TAG = "InitManager";

    /** Set by the game's onDestroy: an answer that comes later starts no platform. */
    public static boolean destroyed;
    /** When the game last resumed. */
    public static long resumeTime;
    private static boolean initializing;

    public interface PlatformInitCallback {
        void onInitPlatform();
    }

    private final Context context;
    private final AppBean appConfig;
    private final SJoyMsdkCallback callback;
    private final PlatformInitCallback platformInitCallback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public InitManager(Context context, AppBean appConfig, MacBean macConfig, SJoyMsdkCallback callback,
                       PlatformInitCallback platformInitCallback) {
        this.context = context;
        this.appConfig = appConfig;
        this.callback = callback;
        this.platformInitCallback = platformInitCallback;
    }

    public static void setInitializing(boolean value) {
        initializing = value;
    }

    public static boolean isInitializing() {
        return initializing;
    }

    /**
     * The first start only marks the init as running (the request follows once tracking is
     * ready, see requestInit); a later start, as a login before init makes, sends the request
     * again unless one is running.
     */
    public void startInit(boolean first) {
        destroyed = false;
        if (first) {
            initializing = true;
            return;
        }
        if (!initializing) {
            initializing = true;
            requestInit(context, 1, 1, 5000);
        }
    }

    /**
     * Sends the init request; after a failure it is sent to the backup host as long as retries
     * are left. requestType 1 starts on the main host.
     */
    public void requestInit(final Context ctx, final int retryCount, final int requestType, final int timeout) {
        initializing = true;
        String url = requestType == 1 ? BuildConfig.API_SDK_INIT : BuildConfig.API_SDK_INIT_BACKUP;
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", appConfig.getApp_id());
        params.put("cch_id", appConfig.getCch_id());
        params.put("md_id", appConfig.getMd_id());
        params.put("sdk_ver", appConfig.getSdk_version());
        params.put("os", "android");
        LogUtils.log(TAG, "requestInit --> " + url + " timeout " + timeout);
        HttpClient.post(url, RequestSigner.signParams(ctx, params), new RSHttpCallback() {
            @Override
            public void onSuccess(String result) {
                int code;
                String msg;
                try {
                    JSONObject json = new JSONObject(result);
                    code = json.getInt("code");
                    msg = json.optString("msg");
                    if (code == 200) {
                        loadModuleConfig(json.optJSONObject("data"));
                    }
                } catch (Exception e) {
                    code = -1;
                    msg = "init data parse error: " + result;
                }
                if (code == 200) {
                    initPlatform();
                } else {
                    fail(msg);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (retryCount > 0) {
                    requestInit(ctx, retryCount - 1, 2, timeout);
                } else {
                    fail(msg);
                }
            }
        });
    }

    /**
     * Hands the modules' settings of the init answer (data.exit_config: the exit dialog's) to
     * ConfigManager, and keeps the carrier one-click login's keys (NoticeConfig).
     */
    private static void loadModuleConfig(JSONObject data) {
        if (data != null) {
            NoticeConfig.oneClickAuthInfo = data.optString("one_click_auth_info");
            NoticeConfig.oneClickSecret = data.optString("one_click_secret");
        }
        ExtraConfig extraConfig = new ExtraConfig();
        extraConfig.setConfigData(ConfigData.fromJson(data == null ? null : data.optJSONObject("exit_config")));
        InitConfig initConfig = new InitConfig();
        initConfig.setExtraConfig(extraConfig);
        ConfigManager.load(initConfig);
    }

    private void initPlatform() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    initializing = false;
                    return;
                }
                platformInitCallback.onInitPlatform();
            }
        });
    }

    private void fail(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                initializing = false;
                callback.onInitFail(msg);
            }
        });
    }
}
