/*
 * Loads the bridge script from the raw resource named "kwbridge" once, keeps its bytes in a static
 * cache, and hands out a fresh input stream over them on each request.
 */
package com.dallevex.berry.login.webview.jssdk.jssdk;

import android.content.Context;

import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.mtp.api.MTPApi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * desc  :获取和持有 Js
 */
public class JsCodeHolder {

    private static byte[] cachedJs;

    public static InputStream getJsStream(Context context) {

        // Double-checked lazy load: the first caller reads the resource and later callers reuse
        // the bytes. Each call returns a new stream, so readers never share a position.
        if (cachedJs == null) {
            synchronized (JsCodeHolder.class) {
                if (cachedJs == null) {
                    String js = readJsCode(context);
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    cachedJs = js.getBytes();
                }
            }
        }
        return new ByteArrayInputStream(cachedJs);
    }

    private static String readJsCode(Context context) {
        // On any failure the empty string is returned and cached, so later calls get an empty
        // stream without a retry.
        String js = "";
        InputStream inputStream = null;
        try {
            int resId = ResourceUtils.getRawId("kwbridge");
            inputStream = context.getResources().openRawResource(resId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            js = new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            MTPApi.LOGGER.error("JsCodeHolder", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return js;
    }

}
