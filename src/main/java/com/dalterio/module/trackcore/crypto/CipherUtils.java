/*
 * Encrypts strings with AES/CBC/PKCS5 and Base64, and decrypts them back with the same key. The
 * key string is hashed with MD5 to 16 bytes, so a key of any length gives an AES-128 key. Each
 * encrypt draws a fresh random IV, which rides as the first 16 bytes of the output.
 */
package com.dalterio.module.trackcore.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the values the tracking stores: AES/CBC/PKCS5 with the MD5 of the key, a random
 * IV in front of the cipher text, Base64. decrypt answers "" for anything it cannot read.
 */
public class CipherUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encrypt(String data, String key) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // A 5-byte string pads to one 16-byte block, so out is 32 bytes, which Base64 writes
            // as 44 characters.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // A null data or key fails here and yields an empty string, not an exception.
            return "";
        }
    }

    public static String decrypt(String data, String key) {
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Input under 16 bytes, a wrong key or bad padding throws and ends as an empty string.
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }
}
