package com.dalterio.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.sign.RequestSigner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HttpSenderTest {

    /** A server recomputes the sign from what arrives: a parameter without value must arrive as signed, absent. */
    @Test
    public void aParameterWithoutValueIsSentAsItIsSigned() throws Exception {
        StandIn.start();
        final Map<String, String> received = new HashMap<>();
        StandIn.register("sender.example", request -> {
            received.putAll(request.params());
            return StandIn.Response.json("{\"code\":200}");
        });
        Map<String, String> params = new HashMap<>();
        params.put("uid", "7");
        params.put("token", null);
        RequestSigner.addSign(params, "key1");
        final String[] answer = {null};
        HttpSender.sendPost("http://sender.example/login", 5000, params, null, new RSHttpCallback() {
            public void onSuccess(String content) { answer[0] = content; }
            public void onFail(int code, String msg) { answer[0] = "fail " + msg; }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("{\"code\":200}", answer[0]);
        assertFalse(received.containsKey("token"));
        assertEquals(params.get("sign"), RequestSigner.sign(received, "key1"));
    }
}
