package com.dallevex.hybrid.webview.interceptor;

import android.util.Base64;

import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The native end of the JS bridge (see JsBridgeCodeHolder). kiwi://dispatch_message/ asks the
 * page for its queue; kiwi://private/setresult/SCENE_FETCHQUEUE&amp;&lt;base64&gt; carries it: a JSON
 * array of messages, each a JSON string {__msg_type: "call", func, params, __callback_id}. func is
 * "module.method", or only "method" for a method marked compatible. The method is a public
 * {@link JsApi} method of a module that the web view's busi type registers, taking nothing, the
 * params, a {@link JsCallback}, or the params and a JsCallback.
 */
public final class JsSdkInterceptor implements IWebInterceptor {

    private static final String TAG = "JsSdkInterceptor";
    private static final String SCHEME = "kiwi://";
    private static final String DISPATCH_MESSAGE = "kiwi://dispatch_message/";
    private static final String SET_RESULT = "kiwi://private/setresult/";
    private static final String SCENE_FETCH_QUEUE = "SCENE_FETCHQUEUE";

    /**
     * One shared instance serves every web view, so the module cache below is shared and guarded
     * by modulesOf's lock.
     */
    private static final JsSdkInterceptor INSTANCE = new JsSdkInterceptor();

    private final Gson mGson = new Gson();
    /**
     * The modules of each web view, by name, made once per view from its busi type's registries.
     */
    private final Map<IHYWebView, Map<String, BaseJsModule>> mModules = new WeakHashMap<>();

    private JsSdkInterceptor() {
    }

    public static JsSdkInterceptor instance() {
        return INSTANCE;
    }

    @Override
    public boolean shouldInterceptURL(IHYWebView webView, String url) {
        // Non-kiwi URLs return false so other interceptors or normal navigation can handle them.
        if (webView == null || url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        if (url.startsWith(DISPATCH_MESSAGE)) {
            // Asks the page to flush its queue. The page answers by navigating to a setresult URL,
            // which comes back through this method.
            webView.evaluateJavascript("KiwiJSBridge._fetchQueue()", null);
        } else if (url.startsWith(SET_RESULT)) {
            // the page may go on queueing while this queue's calls run
            webView.evaluateJavascript("KiwiJSBridge._continueSetResult()", null);
            // Example: the rest "SCENE_FETCHQUEUE&abc" gives flag 16, the scene matches, and "abc"
            // is dispatched. flag > 0 rejects a leading '&' or a missing one.
            String rest = url.substring(SET_RESULT.length());
            int flag = rest.indexOf('&');
            if (flag > 0 && SCENE_FETCH_QUEUE.equals(rest.substring(0, flag))) {
                dispatch(webView, rest.substring(flag + 1));
            } else {
                WebLog.error(TAG, "bad result url: %s", url);
            }
        }
        return true;
    }

    private void dispatch(IHYWebView webView, String data) {
        List<String> messages;
        try {
            // A bad Base64 payload or bad JSON throws here and drops the whole queue after
            // logging.
            String json = new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
            // The queue is an array of strings, and each string is parsed again as its own JSON
            // object below.
            messages = mGson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            WebLog.error(TAG, "bad queue: %s", e);
            return;
        }
        if (messages == null) {
            return;
        }
        for (String message : messages) {
            // Each message has its own try block, so one bad message does not stop the ones after
            // it.
            try {
                Map<String, Object> event = mGson.fromJson(message, new TypeToken<Map<String, Object>>() {
                }.getType());
                // Only "call" messages run; other message types are ignored.
                if (event != null && "call".equals(event.get("__msg_type"))) {
                    call(webView, event);
                }
            } catch (Exception e) {
                WebLog.error(TAG, "bad message %s: %s", message, e);
            }
        }
    }

    private void call(IHYWebView webView, Map<String, Object> event) {
        // A missing func becomes the string "null", which matches no module and fails as an
        // unknown API.
        String func = String.valueOf(event.get("func"));
        Object params = event.get("params");
        Object callbackId = event.get("__callback_id");
        // The callback id is passed as null when the page sent none.
        JsCallback callback = new JsCallback(webView, callbackId == null ? null : String.valueOf(callbackId));

        Object[] target = find(webView, func);
        if (target == null) {
            WebLog.error(TAG, "no js api %s", func);
            // An unknown API is still answered, with a -1 failure, so the page is not left
            // waiting.
            callback.onFailure(-1, "no such api: " + func);
            return;
        }
        BaseJsModule module = (BaseJsModule) target[0];
        Method method = (Method) target[1];
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        // Every JsCallback-typed parameter gets the callback, and every other parameter gets the
        // raw params. For example, (Map, JsCallback) receives (params, callback). A parameter type
        // that does not fit what Gson produced makes invoke throw, which the second catch handles.
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i] == JsCallback.class ? callback : params;
        }
        try {
            method.invoke(module, args);
        } catch (InvocationTargetException e) {
            OAKWebSdk.getExceptionHandler(webView.getBusiType()).exception(e.getCause());
            callback.onFailure(-1, String.valueOf(e.getCause()));
        } catch (Exception e) {
            OAKWebSdk.getExceptionHandler(webView.getBusiType()).exception(e);
            callback.onFailure(-1, String.valueOf(e));
        }
    }

    /**
     * Module and method for func, or null.
     */
    private Object[] find(IHYWebView webView, String func) {
        Map<String, BaseJsModule> modules = modulesOf(webView);
        // lastIndexOf lets module names contain dots: "a.b.c" looks for method "c" in module
        // "a.b". A func with no dot, or one starting with a dot, goes to the compatible search.
        int dot = func.lastIndexOf('.');
        if (dot > 0) {
            BaseJsModule module = modules.get(func.substring(0, dot));
            Method method = module == null ? null : apiMethod(module, func.substring(dot + 1), false);
            return method == null ? null : new Object[]{module, method};
        }
        // Modules are tried in registration order, and the first compatible match wins.
        for (BaseJsModule module : modules.values()) {
            Method method = apiMethod(module, func, true);
            if (method != null) {
                return new Object[]{module, method};
            }
        }
        return null;
    }

    private static Method apiMethod(BaseJsModule module, String name, boolean compatibleOnly) {
        // getMethods lists public methods only, including inherited ones, so a non-public JsApi
        // method is never found.
        for (Method method : module.getClass().getMethods()) {
            JsApi api = method.getAnnotation(JsApi.class);
            if (api != null && method.getName().equals(name) && (api.compatible() || !compatibleOnly)
                    && method.getParameterTypes().length <= 2) {
                return method;
            }
        }
        return null;
    }

    /**
     * Synchronized because the weak map is shared by every web view through the singleton.
     */
    private synchronized Map<String, BaseJsModule> modulesOf(IHYWebView webView) {
        Map<String, BaseJsModule> modules = mModules.get(webView);
        if (modules == null) {
            modules = new LinkedHashMap<>();
            List<IWebModuleRegistry> registries = OAKWebSdk.getModuleRegistries(webView.getBusiType());
            for (IWebModuleRegistry registry : new ArrayList<>(registries)) {
                List<BaseJsModule> list = registry == null ? null : registry.getModules();
                if (list == null) {
                    continue;
                }
                for (BaseJsModule module : list) {
                    // The first module registered under a name is kept, and later modules with the
                    // same name are dropped.
                    if (module != null && !modules.containsKey(module.getName())) {
                        modules.put(module.getName(), module);
                    }
                }
            }
            // Cached for the view, so registries that change later do not affect a view that has
            // already been served.
            mModules.put(webView, modules);
        }
        return modules;
    }
}
