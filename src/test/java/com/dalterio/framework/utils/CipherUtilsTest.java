package com.dalterio.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;

import com.dalterio.module.login.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class CipherUtilsTest {
    private static final String JSON = "{\"uname\":\"玩家01\",\"pwd\":\"p@ss w0rd\"}";

    /** The auto-login reads the saved account back; a wrong key or garbage reads as no account. */
    @Test
    public void savedAccountRoundTripsAndAWrongKeyOrGarbageGivesEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        AccountHelper.saveAccountJson(context, JSON);
        assertEquals(JSON, AccountHelper.loadSavedAccount(context));
        assertNotEquals(JSON, com.dalterio.framework.info.DeviceInfo2.getSavedAccount(context));

        String cipher = CipherUtils.encrypt(JSON, "k7Qp2Xv9LmN4Rs8T");
        assertEquals("", CipherUtils.decrypt(cipher, "wrong key"));
        assertEquals("", CipherUtils.decrypt("not base64 at all!", "k7Qp2Xv9LmN4Rs8T"));
    }
}
