package com.dalterio.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;

import com.dalterio.module.login.AccountHelper;
import com.dalterio.open.common.EncodeUtils;
import com.dalterio.open.common.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class CipherUtilsTest {
    private static final String JSON = "{\"uname\":\"玩家01\",\"pwd\":\"p@ss w0rd\"}";

    @Test
    public void encryptedTextComesBackOnlyWithTheSameKey() {
        String cipher = CipherUtils.encrypt(JSON, "k7Qp2Xv9LmN4Rs8T");
        assertNotEquals(JSON, cipher);
        assertNotEquals("a fresh IV each time", cipher, CipherUtils.encrypt(JSON, "k7Qp2Xv9LmN4Rs8T"));
        assertEquals(JSON, CipherUtils.decrypt(cipher, "k7Qp2Xv9LmN4Rs8T"));
        assertEquals("", CipherUtils.decrypt(cipher, "wrong key"));
        assertEquals("", CipherUtils.decrypt("not base64 at all!", "k7Qp2Xv9LmN4Rs8T"));
    }

    @Test
    public void savedAccountRecordRoundTrips() {
        Context context = RuntimeEnvironment.getApplication();
        AccountHelper.saveAccountJson(context, JSON);
        assertEquals(JSON, AccountHelper.loadSavedAccount(context));
        assertNotEquals(JSON, com.dalterio.framework.info.DeviceInfo2.getSavedAccount(context));
    }

    @Test
    public void aesBase64AndMd5HelpersRoundTrip() {
        byte[] key = EncryptUtils.encryptMD5ToString("k7Qp2Xv9LmN4Rs8T").toLowerCase().getBytes(StandardCharsets.UTF_8);
        byte[] iv = AppMetaUtils.randomKey(16).getBytes(StandardCharsets.UTF_8);
        byte[] plain = EncodeUtils.base64Encode(JSON);
        String cipher = EncryptUtils.encryptAES2Base64String(plain, key, iv);
        assertArrayEquals(plain, EncryptUtils.decryptBase64AES(cipher.getBytes(StandardCharsets.UTF_8), key, iv));
        assertEquals(JSON, new String(EncodeUtils.base64Decode(new String(plain, StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", EncryptUtils.encryptMD5ToString("abc"));
    }
}
