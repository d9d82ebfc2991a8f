package com.duowan.ark;

import android.app.Application;

import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.event.AppStartEvent;
import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.module.ArkModule;
import com.duowan.auk.ArkValue;
import com.dallevex.mtp.api.MTPApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app framework's entry: init sets the application up for it (the shared application fields,
 * the activity stack, the log settings, the debug environment) and loadModule brings a module to
 * life once: it is created, registered on the event bus and started.
 */
public final class Ark {

    private static final Map<Class<? extends ArkModule>, ArkModule> modules = new ConcurrentHashMap<>();

    private static HTTPDModule httpd;

    private Ark() {
    }

    /**
     * @param flags  reserved, 0
     * @param logMgr where Ark's log settings go
     */
    public static void init(Application application, int flags, KLogMgrWrapper logMgr) {
        BaseApplicationLike.application = application;
        BaseApplicationLike.appContext = application.getApplicationContext();
        ArkValue.gContext = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(BaseApplicationLike.activityStack);
        if (logMgr != null) {
            logMgr.init(application);
            logMgr.setLogLevel(AppEnvironment.debugMode ? android.util.Log.DEBUG : android.util.Log.INFO);
        }
        AppEnvironment.setEnabled(true);
        if (httpd == null && HTTPDModule.isEnabled()) {
            // the debug web server starts with the app when the build or ark.config enables it
            httpd = new HTTPDModule();
            httpd.start();
            EventBusUtil.post(new AppStartEvent());
        }
    }

    /** The module of this class: created, registered and started on the first call. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends ArkModule> T loadModule(Class<T> type) {
        ArkModule module = modules.get(type);
        if (module != null) {
            return (T) module;
        }
        try {
            module = type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create module " + type.getName(), e);
        }
        modules.put(type, module);
        EventBusUtil.register(module);
        MTPApi.LOGGER.info("Ark", "module %s loaded", type.getSimpleName());
        module.onStart();
        return (T) module;
    }

    static ArkModule getModule(Class<? extends ArkModule> type) {
        return modules.get(type);
    }
}
