package com.duowan.live.common.webview.jssdk;

import android.util.Base64;

import com.duowan.auk.util.L;
import com.duowan.live.common.webview.jssdk.listener.ListenerBase;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.duowan.live.one.util.ExecutorUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JsSdkManager {
    /**
     * This exact reference object is the registry key, because WeakReference compares by identity.
     */
    private WeakReference<IWebView> viewRef;

    public JsSdkManager(IWebView view) {
        this.viewRef = new WeakReference<>(view);
        ListenerRegistry.getInstance().registerView(viewRef);
    }

    public void release() {
        L.info("JsSdkManage", "release called");
        ListenerRegistry.getInstance().unregisterView(viewRef);
        viewRef = null;
    }

    public void handleUrl(String url) {
        //kiwi://dispatch_message
        if (StringUtils.isEmpty(url) || !url.startsWith("kiwi")) {
            return;
        }

        final IWebView view = viewRef.get();
        if (view == null)
            return;

        if (url.startsWith("kiwi://dispatch_message/")) {
            JsInvoker.fetchQueue(view);
        } else if (url.startsWith("kiwi://private/setresult/")) {
            String scheme = "kiwi://private/setresult/";
            String tmp = url.replace(scheme, "");
            // The text before the first & is the scene and the rest is the payload: for
            // SCENE_FETCHQUEUE&abc, scene is SCENE_FETCHQUEUE and data is abc. A URL with no & is
            // logged and dropped, and no continue call is made.
            int flagIndex = tmp.indexOf("&");
            if (flagIndex == -1) {
                L.error(JsSdkManager.this, "kiwi://private/setresult/prase error Request : ", tmp);
                return;
            }
            final String scene = tmp.substring(0, flagIndex);
            final String data = tmp.substring(flagIndex + 1, tmp.length());
            // Only the fetch-queue scene is decoded, and the decoding runs on an executor so the
            // UI thread is not held up.
            if ("SCENE_FETCHQUEUE".equals(scene)) {
                ExecutorUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchJsData(view, data);
                    }
                });
            }
            // Sent for every scene that has the separator, right after the dispatch is scheduled,
            // without waiting for it to finish.
            JsInvoker.continueSetResult(view);
        }
    }

    private void dispatchJsData(IWebView view, String data) {
        try {
            L.info(this, "data from js : " + data);
            byte[] bytes = Base64.decode(data.getBytes("utf-8"), Base64.DEFAULT);
            String json = new String(bytes, "utf-8");
            L.debug(this, "data decode : " + json);

            // The payload is a JSON array of strings, each one a JSON-encoded event; entries that
            // are not strings are skipped.
            List<String> eventStrs = JsonUtils.fromJson(json, ArrayList.class);
            if (FP.empty(eventStrs))
                return;
            JsCallRouter router = JsCallRouter.getInstance();
            for (Object eventStr : eventStrs) {
                if (!(eventStr instanceof String)) {
                    continue;
                }
                EventModel.Event event = JsonUtils.fromJson((String) eventStr, EventModel.Event.class);
                EventModel.Event reply = router.dispatch(event, view);
                if (reply != null) {
                    // A "register" reply carries a listener, which is kept in the registry instead
                    // of being sent back; every other reply returns to the page as JSON.
                    if ("register".equals(reply.__msg_type)) {
                        if (reply.params instanceof ListenerBase) {
                            ListenerRegistry.getInstance().addListener(viewRef, (ListenerBase) reply.params);
                        }
                    } else {
                        JsInvoker.handleMessageFromKiwi(view, JsonUtils.toJson(reply));
                    }
                }
            }
        } catch (Throwable e) {
            L.error(this, e);
        }
    }
}
