/*
 * Keeps a static registry of configs keyed by business type and resolves each handler or class by
 * trying the requested type's config, then the default business type's config, then a built-in
 * default. Most handler lookups store the resolved value under the requested key, so a later setup
 * for that key does not change a handler already looked up. Class lookups and the
 * render-process-gone handler are resolved again on every call. Interceptor and module-registry
 * lists are built from an internal first entry, then items shared by every setup call, then the
 * type's own items. initialize prepares the X5 environment and cookie sync managers, and setup
 * registers configs and then runs their runnables.
 */
package com.dallevex.hybrid.webview.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.activity.impl.OAKWebViewHostActivity;
import com.dallevex.hybrid.webview.download.IWebDownloadHandler;
import com.dallevex.hybrid.webview.exception.IExceptionHandler;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.fragment.view.IWebStateViewCreator;
import com.dallevex.hybrid.webview.interceptor.IWebInterceptor;
import com.dallevex.hybrid.webview.interceptor.JsSdkInterceptor;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.hybrid.webview.modules.InternalModuleRegistry;
import com.dallevex.mtp.utils.FP;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OAKWebSdk {

    private static final int DEFAULT_CONFIGS_MAP_CAPACITY = 2;

    private static final String TAG = "OAKWebSdk";

    /**
     * Stays empty until a setup call passes a non-empty mDefaultBusiType, and each later such call
     * overwrites it, so the last one wins.
     */
    private static String sDefaultBusiType = "";

    /**
     * Keyed by config.mBusiType, so a second setup with the same type replaces the earlier
     * wrapper.
     */
    private static final Map<String, OAKWebConfigWrapper> sConfigsMap = new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);

    /**
     * Every cache in this group is keyed by the requested string as passed, including null or
     * empty, and none is ever cleared.
     */
    private static final Map<String, List<IWebInterceptor>> sInterceptorsCache = new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);

    private static final Map<String, List<IWebModuleRegistry>> sModuleRegistryCache = new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);

    private static final Map<String, IExceptionHandler> sExceptionHandlerCache = new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);

    private static final Map<String, ISDKEventHandler> sSDKEventHandlerCache = new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);

    private static final Map<String, IWebDownloadHandler> sDownloadHandlerCache = new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);

    private static final Map<String, IJceRequestHandler> sJceHandlerCache = new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);

    private static final Map<String, IOpenFileHandler> sOpenFileHandlerCache = new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);

    private static final Map<String, IWebStateViewCreator> sStateViewCreatorCache = new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);

    /**
     * Added to by every setup call and shared by all business types, but only lists built after
     * the addition include the new items.
     */
    private static final List<IWebModuleRegistry> sCommonRegistries = new ArrayList<>(DEFAULT_CONFIGS_MAP_CAPACITY);

    private static final List<IWebInterceptor> sCommonInterceptors = new ArrayList<>(DEFAULT_CONFIGS_MAP_CAPACITY);

    private OAKWebSdk() {
    }

    /**
     * Runs each runnable synchronously on the calling thread in the set's iteration order and
     * skips null entries, and a null or empty set does nothing.
     */
    private static void executeTask(Set<IWebRunnable> set) {
        if (!FP.empty(set)) {
            for(IWebRunnable runnable : set){
                if(runnable != null){
                    runnable.run();
                }
            }
        }
    }

    private static OAKWebConfigWrapper getConfig(String busiType) {
        // When FP.empty(busiType) holds, the default busi type's config is looked up instead. Callers
        // still cache the result under the original key.
        busiType = FP.empty(busiType) ? sDefaultBusiType : busiType;
        return sConfigsMap.get(busiType);
    }

    public static String getDefaultBusiType() {
        return sDefaultBusiType;
    }

    /**
     * Example with default "main" and a request for "live" whose config has no download handler:
     * live's config gives null, so the call recurses with "main", which returns main's handler or
     * DEFAULT_DOWNLOAD_HANDLER, and the result is cached under both "main" and "live".
     */
    public static IWebDownloadHandler getDownloadHandler(String busiType) {
        IWebDownloadHandler handler = sDownloadHandlerCache.get(busiType);
        if (handler != null) {
            return handler;
        }

        OAKWebConfigWrapper config = getConfig(busiType);
        if (config != null) {
            handler = config.getDownloadHandler();
        }

        // The recursion ends after one level, because needGetDefaultBusi is false when asked about
        // the default type itself.
        if (handler == null && needGetDefaultBusi(busiType)) {
            handler = getDownloadHandler(sDefaultBusiType);
        }

        if (handler == null) {
            handler = DefaultHandlers.DEFAULT_DOWNLOAD_HANDLER;
        }
        // Even a built-in fallback is cached, so a config that adds this handler for the key later
        // is never used for it.
        sDownloadHandlerCache.put(busiType, handler);
        return handler;
    }

    public static IExceptionHandler getExceptionHandler(String busiType) {
        IExceptionHandler handler = sExceptionHandlerCache.get(busiType);
        if (handler != null) {
            return handler;
        }

        OAKWebConfigWrapper config = getConfig(busiType);
        if (config != null) {
            handler = config.getExceptionHandler();
        }
        if (handler == null && needGetDefaultBusi(busiType)) {
            handler = getExceptionHandler(sDefaultBusiType);
        }
        if (handler == null) {
            handler = DefaultHandlers.DEFAULT_EXCEPTION_HANDLER;
        }
        sExceptionHandlerCache.put(busiType, handler);
        return handler;
    }

    /**
     * Order is JsSdkInterceptor first, then the common interceptors, then the type's own. An
     * unknown non-empty key gets no default-type items, because this lookup has no
     * needGetDefaultBusi fallback.
     */
    public static List<IWebInterceptor> getIntercepters(String busiType) {
        List<IWebInterceptor> list = sInterceptorsCache.get(busiType);
        if (list == null) {
            list = new ArrayList<>();
            OAKWebConfigWrapper config = getConfig(busiType);
            list.add(JsSdkInterceptor.instance());
            list.addAll(sCommonInterceptors);
            if (config != null) {
                List<IWebInterceptor> interceptors = config.getInterceptors();
                if (!FP.empty(interceptors)) {
                    list.addAll(interceptors);
                }
            }
            // The same list instance is returned on every later call, so changes a caller makes to
            // it affect all later users of this key.
            sInterceptorsCache.put(busiType, list);
        }
        return list;
    }

    public static IJceRequestHandler getJceRequestHandler(String busiType) {
        IJceRequestHandler handler = sJceHandlerCache.get(busiType);
        if (handler != null) {
            return handler;
        }

        OAKWebConfigWrapper config = getConfig(busiType);
        if (config != null) {
            handler = config.getJceRequestHandler();
        }

        if (handler == null && needGetDefaultBusi(busiType)) {
            handler = getJceRequestHandler(sDefaultBusiType);
        }

        if (handler == null) {
            handler = DefaultHandlers.DEFAULT_REQUEST_HANDLER;
        }
        sJceHandlerCache.put(busiType, handler);
        return handler;
    }

    /**
     * Built like getIntercepters: the internal registry first, then the common ones, then the
     * type's own, cached under the requested key.
     */
    public static List<IWebModuleRegistry> getModuleRegistries(String busiType) {
        List<IWebModuleRegistry> list = sModuleRegistryCache.get(busiType);
        if (list == null) {
            list = new ArrayList<>();
            list.add(InternalModuleRegistry.instance());
            list.addAll(sCommonRegistries);
            OAKWebConfigWrapper config = getConfig(busiType);
            if (config != null) {
                list.add(config.getModuleRegistry());
            }
            sModuleRegistryCache.put(busiType, list);
        }
        return list;
    }

    public static IOpenFileHandler getOpenFileHandler(String busiType) {
        IOpenFileHandler handler = sOpenFileHandlerCache.get(busiType);
        if (handler != null) {
            return handler;
        }

        OAKWebConfigWrapper config = getConfig(busiType);

        if (config != null) {
            handler = config.getOpenFileHandler();
        }

        if (handler == null && needGetDefaultBusi(busiType)) {
            handler = getOpenFileHandler(sDefaultBusiType);
        }

        if (handler == null) {
            handler = DefaultHandlers.DEFAULT_OPEN_FILE_HANDLER;
        }
        sOpenFileHandlerCache.put(busiType, handler);
        return handler;
    }

    /**
     * Neither cached nor resolved through the default type or a built-in default, so it returns
     * null when the type has no config or the config has no handler.
     */
    public static IRenderProcessGoneHandler getRenderProcessGoneHandler(String busiType) {
        IRenderProcessGoneHandler handler = null;
        OAKWebConfigWrapper config = getConfig(busiType);

        if (config != null) {
            handler = config.getRenderProcessGoneHandler();
        }

        return handler;
    }

    public static ISDKEventHandler getSDKEventHandler(String busiType) {
        ISDKEventHandler handler = sSDKEventHandlerCache.get(busiType);
        if (handler != null) {
            return handler;
        }

        OAKWebConfigWrapper config = getConfig(busiType);
        if (config != null) {
            handler = config.getSDKEventHandler();
        }
        if (handler == null && needGetDefaultBusi(busiType)) {
            handler = getSDKEventHandler(sDefaultBusiType);
        }
        if (handler == null) {
            handler = DefaultHandlers.DEFAULT_SDK_EVENT_HANDLER;
        }
        sSDKEventHandlerCache.put(busiType, handler);
        return handler;
    }

    public static IWebStateViewCreator getStateViewCreator(String busiType) {
        IWebStateViewCreator creator = sStateViewCreatorCache.get(busiType);
        if (creator != null) {
            return creator;
        }

        OAKWebConfigWrapper config = getConfig(busiType);
        if (config != null) {
            creator = config.getStateViewCreator();
        }

        if (creator == null && needGetDefaultBusi(busiType)) {
            creator = getStateViewCreator(sDefaultBusiType);
        }

        if (creator == null) {
            creator = DefaultHandlers.DEFAULT_STATE_VIEW_CREATOR;
        }
        sStateViewCreatorCache.put(busiType, creator);
        return creator;
    }

    /**
     * Not cached, so a setup made after an earlier lookup still takes effect here; the last resort
     * is OAKWebViewHostActivity.
     */
    public static Class<? extends Activity> getWebActivity(String busiType) {
        Class<? extends Activity> clz = null;
        OAKWebConfigWrapper config = getConfig(busiType);

        if (config != null) {
            clz = config.getWebActivity();
        }

        if (clz == null && needGetDefaultBusi(busiType)) {
            clz = getWebActivity(sDefaultBusiType);
        }

        if (clz == null) {
            clz = OAKWebViewHostActivity.class;
        }
        return clz;
    }

    /**
     * Same resolution as getWebActivity, ending at HYWebFragment itself when neither config names
     * a fragment class.
     */
    public static Class<? extends HYWebFragment> getWebFragment(String busiType) {
        Class<? extends HYWebFragment> clz = null;

        OAKWebConfigWrapper config = getConfig(busiType);

        if (config != null) {
            clz = config.getWebFragment();
        }

        if (clz == null && needGetDefaultBusi(busiType)) {
            clz = getWebFragment(sDefaultBusiType);
        }

        if (clz == null) {
            clz = HYWebFragment.class;
        }
        return clz;
    }

    /**
     * Same uncached resolution, ending at HYWebView itself.
     */
    public static Class<? extends HYWebView> getWebViewClass(String busiType) {
        Class<? extends HYWebView> clz = null;
        OAKWebConfigWrapper config = getConfig(busiType);
        if (config != null) {
            clz = config.getWebViewClass();
        }
        if (clz == null && needGetDefaultBusi(busiType)) {
            clz = getWebViewClass(sDefaultBusiType);
        }

        if (clz == null) {
            clz = HYWebView.class;
        }

        return clz;
    }

    private static void initCookieSyncManager(Context context) {
        // Below API 21, both the X5 and the platform CookieSyncManager are created; on 21 and
        // above this method does nothing.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
            android.webkit.CookieSyncManager.createInstance(context);
        }
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    // Fall back to the default busi type only when one is set and differs from the requested one
    private static boolean needGetDefaultBusi(String busiType) {
        // Example with default "main": for "main" this returns false, so no recursion; for "live"
        // or null it returns true, and null already reached main's config through getConfig, so
        // that case looks up the same config twice.
        return !FP.empty(sDefaultBusiType) && !(sDefaultBusiType.equals(busiType));
    }

    /**
     * Items are appended, not merged, so passing the same interceptor or registry in two setup
     * calls adds it twice.
     */
    private static void parseCommonItems(OAKWebConfig config) {
        if (!FP.empty(config.mCommonInterceptors)) {
            sCommonInterceptors.addAll(config.mCommonInterceptors);
        }

        if (config.mCommonRegistry != null) {
            sCommonRegistries.add(config.mCommonRegistry);
        }
    }

    /**
     * Order matters: the wrapper is registered and the default type updated before the runnables
     * run, so a runnable that looks up handlers sees this config. A null config is ignored
     * entirely.
     */
    public static void setup(Context context, OAKWebConfig config) {
        if (config != null) {
            OAKWebConfigWrapper wrapper = new OAKWebConfigWrapper(config);
            sConfigsMap.put(config.mBusiType, wrapper);

            if (!FP.empty(config.mDefaultBusiType)) {
                sDefaultBusiType = config.mDefaultBusiType;
            }

            parseCommonItems(config);

            executeTask(config.mWebRunnableSet);
        }
    }

    /**
     * Loads the X5 environment first, reporting through preInitCallback, and then creates the
     * cookie sync managers for the same context.
     */
    public static void initialize(Context context, QbSdk.PreInitCallback preInitCallback) {
        QbSdk.initX5Environment(context, preInitCallback);
        initCookieSyncManager(context);
    }
}
