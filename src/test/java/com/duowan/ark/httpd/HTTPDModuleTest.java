package com.duowan.ark.httpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.duowan.ark.Ark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class HTTPDModuleTest {

    @Test
    public void enabledInArkConfigTheDebugServerStartsWithArkAndAnswersOnLoopback() throws Exception {
        // freePort binds port 0 and closes the socket at once, so the port is only likely to be
        // free when the server later binds it.
        int filePort = freePort();
        int debugPort = freePort();
        // The config is written before Ark.init so the settings are already in place when init
        // runs.
        File config = new File(Environment.getExternalStorageDirectory(), "kiwi/ark.config");
        config.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(config)) {
            out.write("{\"httpd_enable\": true, \"httpd_file_port\": " + filePort
                    + ", \"httpd_debug_port\": " + debugPort + "}");
        }

        Ark.init(RuntimeEnvironment.getApplication(), 0, null);

        HttpURLConnection debug = get(debugPort, "/test?a=1");
        assertEquals(200, debug.getResponseCode());
        assertTrue(read(debug).contains("a=1"));
        assertEquals(200, get(filePort, "/").getResponseCode());
    }

    private static HttpURLConnection get(int port, String path) throws Exception {
        // Proxy.NO_PROXY keeps any system proxy setting from routing the loopback requests away
        // from the local servers.
        return (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection(Proxy.NO_PROXY);
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
