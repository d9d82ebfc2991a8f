package com.dallevex.berry.login.webview.jssdk.jssdk;

import android.content.Context;

import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.mtp.api.MTPApi;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * desc  :获取和持有 Js
 */
public class JsCodeHolder {

    private static byte[] cachedJs;

    public static InputStream getJsStream(Context context) {

        if (cachedJs == null) {
            synchronized (JsCodeHolder.class) {
                if (cachedJs == null) {
                    String js = readJsCode(context);
                    cachedJs = js.getBytes();
                }
            }
        }
        return new ByteArrayInputStream(cachedJs);
    }

    private static String readJsCode(Context context) {
        String js = "";
        InputStream inputStream = null;
        try {
            int resId = ResourceUtils.getRawId("kwbridge");
            inputStream = context.getResources().openRawResource(resId);
            int lenght = inputStream.available();
            byte[] buffer = new byte[lenght];
            int count = inputStream.read(buffer);
            if (count != lenght) {
                MTPApi.LOGGER.error("JsCodeHolder", "count != lenght");
            }
            js = new String(buffer, "UTF-8");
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
