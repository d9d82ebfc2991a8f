package com.dallevex.hybrid.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import org.robolectric.RuntimeEnvironment;

import com.dallevex.hybrid.webview.activity.HYWebActivity;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.core.OAKWebConfig;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.router.HYWebMapManager;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    public static class GreetModule extends BaseJsModule {
        Object received;

        @Override
        public String getName() {
            return "Greet";
        }

        @JsApi
        public void hello(Object params, JsCallback callback) {
            received = params;
            callback.onSuccess(Collections.singletonMap("reply", "hello " + ((Map<?, ?>) params).get("name")));
        }
    }

    /** Plays the page: its bridge script navigates, the web view's client answers. */
    @Test
    public void pageCallReachesModuleAndItsCallbackReturnsToThePage() {
        GreetModule module = new GreetModule();
        OAKWebSdk.setup(RuntimeEnvironment.getApplication(), OAKWebConfig.newBuilder("bridge-test")
                .setDefaultBusiType("bridge-test")
                .setModuleRegistry(() -> Collections.singletonList(module))
                .build());
        HYWebFragment fragment = new HYWebFragment();
        Bundle args = new Bundle();
        args.putString("url", "https://page.example/index.html");
        fragment.setArguments(args);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HYWebActivity.class)
                .putExtra("hyWebFragment", HYWebMapManager.get().putFragment(fragment));
        HYWebView web = Robolectric.buildActivity(HYWebActivity.class, intent).setup().get().getWebView();
        ShadowWebView page = shadowOf(web);
        assertEquals("https://page.example/index.html", page.getLastLoadedUrl());

        WebViewClient client = page.getWebViewClient();
        WebResourceResponse script = client.shouldInterceptRequest(web, "https://page.example/_kiwi_init_sdk.js");
        assertTrue(new Scanner(script.getData(), "UTF-8").useDelimiter("\\A").next().contains("window.KiwiJSBridge"));

        // KiwiJSBridge.call("Greet.hello", {name: "page"}, callback)
        assertTrue(client.shouldOverrideUrlLoading(web, "kiwi://dispatch_message/"));
        assertEquals("KiwiJSBridge._fetchQueue()", page.getLastEvaluatedJavascript());
        String queue = "[\"{\\\"__msg_type\\\":\\\"call\\\",\\\"func\\\":\\\"Greet.hello\\\","
                + "\\\"params\\\":{\\\"name\\\":\\\"page\\\"},\\\"__callback_id\\\":\\\"cb_1\\\"}\"]";
        assertTrue(client.shouldOverrideUrlLoading(web, "kiwi://private/setresult/SCENE_FETCHQUEUE&"
                + Base64.encodeToString(queue.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));

        assertEquals("page", ((Map<?, ?>) module.received).get("name"));
        String callback = page.getLastEvaluatedJavascript();
        assertTrue(callback, callback.startsWith("KiwiJSBridge._handleMessageFromKiwi("));
        assertTrue(callback, callback.contains("\"__callback_id\":\"cb_1\""));
        assertTrue(callback, callback.contains("\"reply\":\"hello page\""));
    }
}
