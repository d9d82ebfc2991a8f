package com.dalterio.open.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5 digests and AES (CBC, PKCS#5 padding) with Base64 text. The AES key is taken as given
 * (16, 24 or 32 bytes), the IV is 16 bytes.
 */
public class EncryptUtils {
    private static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static byte[] encryptMD5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Upper-case hex MD5 of the UTF-8 bytes of data; "" for null.
     */
    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        return toHex(encryptMD5(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * AES-encrypts data and returns the ciphertext as Base64 text; null when it fails.
     */
    public static String encryptAES2Base64String(byte[] data, byte[] key, byte[] iv) {
        byte[] out = aes(data, key, iv, Cipher.ENCRYPT_MODE);
        return out == null ? null : EncodeUtils.base64Encode2String(out);
    }

    /**
     * Decodes Base64 ciphertext and AES-decrypts it; null when it fails.
     */
    public static byte[] decryptBase64AES(byte[] data, byte[] key, byte[] iv) {
        try {
            return aes(EncodeUtils.base64Decode(data), key, iv, Cipher.DECRYPT_MODE);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] aes(byte[] data, byte[] key, byte[] iv, int mode) {
        if (data == null || key == null || iv == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
