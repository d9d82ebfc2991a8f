package com.duowan.live.common.webview.jssdk;

import com.duowan.auk.ArkValue;
import com.duowan.live.common.webview.common.WebViewHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BridgeScriptLoader {

    private volatile static byte[] cachedBytes;

    public static InputStream getBridgeStream() {
        if (cachedBytes == null) {
            synchronized (BridgeScriptLoader.class) {
                if (cachedBytes == null) {
                    cachedBytes = readBridgeScript().getBytes();
                }
            }
        }
        return new ByteArrayInputStream(cachedBytes);
    }

    private static String readBridgeScript() {
        InputStream fis = null;
        try {
            fis = ArkValue.gContext.getResources().openRawResource(WebViewHelper.getRawResId("kwbridge"));
            byte[] buff = new byte[fis.available()];
            fis.read(buff);
            String bridgeScript = new String(buff, "UTF-8");
            return bridgeScript;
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
