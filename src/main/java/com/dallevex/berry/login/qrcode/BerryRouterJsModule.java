/*
 * Bridges a JavaScript call into native navigation: openUrl reads the "url" entry from the map the
 * page passes and opens it in a web view on the activity currently at the top of the application's
 * activity stack.
 */
package com.dallevex.berry.login.qrcode;

import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.util.Log2;
import com.dallevex.berry.login.common.WebLauncher;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;

import java.util.Map;

public class BerryRouterJsModule extends BaseJsModule {

    private static final String TAG = "BerryRouterJsModule";

    private static final String OPEN_URL_KEY_URL = "url";

    /**
     * Arguments that are not a Map are ignored, and nothing is sent back to the page.
     */
    @JsApi(compatible = true)
    public void openUrl(Object object) {
        if (object instanceof Map) {
            Map map = (Map) object;
            String url = (String) map.get(OPEN_URL_KEY_URL);
            Log2.logInfo(TAG, "url=%s", url);
            WebLauncher.openWebView(BaseApplicationLike.activityStack.currentActivity(),"",url);
        }
    }

    @Override
    public String getName() {
        return "HYRouter";
    }
};
