package com.dalterio.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    private static HashMap<String, String> order() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_money", "6.00");
        params.put("app_order_no", "A1001");
        params.put("role_id", "r42");
        params.put("ts", "1700000000");
        return params;
    }

    @Test
    public void sameParamsGiveTheSameSignAndAnyChangedValueChangesIt() {
        Context context = RuntimeEnvironment.getApplication();
        com.dalterio.framework.prefs.DeviceInfo2.saveGameEncryptAppKey(context, "k7Qp2Xv9LmN4Rs8T");

        String sign = RequestSigner.signParams(context, order()).get("sign");
        assertEquals(32, sign.length());
        assertEquals(sign, RequestSigner.signParams(context, order()).get("sign"));
        // signing a signed map again leaves the sign as it was: "sign" is no part of its input
        assertEquals(sign, RequestSigner.signParams(context, RequestSigner.signParams(context, order())).get("sign"));

        for (String key : order().keySet()) {
            HashMap<String, String> changed = order();
            changed.put(key, changed.get(key) + "0");
            assertNotEquals(key, sign, RequestSigner.signParams(context, changed).get("sign"));
        }
        HashMap<String, String> added = order();
        added.put("extra", "");
        assertNotEquals(sign, RequestSigner.signParams(context, added).get("sign"));

        com.dalterio.framework.prefs.DeviceInfo2.saveGameEncryptAppKey(context, "another-key");
        assertNotEquals(sign, RequestSigner.signParams(context, order()).get("sign"));
    }
}
