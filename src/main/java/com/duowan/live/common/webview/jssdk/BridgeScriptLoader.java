/*
 * Reads the raw resource named kwbridge once and caches its bytes in a static field. Each caller
 * then gets a fresh stream over those bytes; KiwiWebViewClient uses it to answer bridge-script
 * requests.
 */
package com.duowan.live.common.webview.jssdk;

import com.duowan.auk.ArkValue;
import com.duowan.live.common.webview.common.WebViewHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BridgeScriptLoader {

    private volatile static byte[] cachedBytes;

    public static InputStream getBridgeStream() {
        // Double-checked locking on a volatile field: the first caller reads the resource, and
        // later callers reuse the cached bytes.
        if (cachedBytes == null) {
            synchronized (BridgeScriptLoader.class) {
                if (cachedBytes == null) {
                    // A failed read returns an empty string, which is cached as well, so later
                    // calls also get an empty stream and the read is not retried.
                    cachedBytes = readBridgeScript().getBytes();
                }
            }
        }
        // Each call gets a new stream, so every WebResourceResponse reads from the start on its
        // own.
        return new ByteArrayInputStream(cachedBytes);
    }

    private static String readBridgeScript() {
        InputStream fis = null;
        try {
            fis = ArkValue.gContext.getResources().openRawResource(WebViewHelper.getRawResId("kwbridge"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[4096];
            int len;
            while ((len = fis.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
