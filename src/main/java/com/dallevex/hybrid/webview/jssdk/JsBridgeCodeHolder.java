package com.dallevex.hybrid.webview.jssdk;

import android.content.Context;

import com.dallevex.berry.client.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The bridge script (res/raw/kwbridge) that pages load as "_kiwi_init_sdk.js". It defines
 * window.KiwiJSBridge: call(func, params, callback) queues a message and navigates to
 * kiwi://dispatch_message/; the native side answers with KiwiJSBridge._fetchQueue(), which hands
 * the queue back as kiwi://private/setresult/SCENE_FETCHQUEUE&amp;&lt;base64 JSON&gt;; results come back
 * through KiwiJSBridge._handleMessageFromKiwi(message).
 */
public final class JsBridgeCodeHolder {

    private static volatile byte[] sCode;

    private JsBridgeCodeHolder() {
    }

    public static InputStream getJsCode(Context context) {
        if (sCode == null) {
            synchronized (JsBridgeCodeHolder.class) {
                if (sCode == null) {
                    sCode = read(context);
                }
            }
        }
        return new ByteArrayInputStream(sCode);
    }

    private static byte[] read(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.kwbridge)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("bridge script missing", e);
        }
    }
}
