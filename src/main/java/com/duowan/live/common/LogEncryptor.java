package com.duowan.live.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts log content for upload. With the log server's RSA public key set (setPublicKey), the
 * content is encrypted with a fresh AES-GCM key and that key with RSA-OAEP; the result is
 * Base64(rsaLength(2 bytes) | rsa(aesKey) | iv(12) | aes(content)). Without a key (version 0) the
 * content goes out as Base64 only.
 */
public final class LogEncryptor {

    private static volatile PublicKey sPublicKey;

    private LogEncryptor() {
    }

    public static void setPublicKey(PublicKey publicKey) {
        sPublicKey = publicKey;
    }

    public static String encrypt(String content) {
        byte[] plain = (content == null ? "" : content).getBytes(StandardCharsets.UTF_8);
        PublicKey publicKey = sPublicKey;
        if (publicKey == null) {
            return Base64.encodeToString(plain, Base64.NO_WRAP);
        }
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            SecretKey key = generator.generateKey();
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] body = aes.doFinal(plain);
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] wrapped = rsa.doFinal(key.getEncoded());
            byte[] out = new byte[2 + wrapped.length + iv.length + body.length];
            out[0] = (byte) (wrapped.length >> 8);
            out[1] = (byte) wrapped.length;
            System.arraycopy(wrapped, 0, out, 2, wrapped.length);
            System.arraycopy(iv, 0, out, 2 + wrapped.length, iv.length);
            System.arraycopy(body, 0, out, 2 + wrapped.length + iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("log encryption failed", e);
        }
    }
}
