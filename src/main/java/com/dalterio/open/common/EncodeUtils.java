/*
 * Thin wrappers over android.util.Base64 that always pass NO_WRAP, so output is one unbroken line;
 * the String overload encodes its UTF-8 bytes first.
 */
package com.dalterio.open.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 encoding (standard alphabet, no line breaks).
 */
public class EncodeUtils {
    public static byte[] base64Encode(String input) {
        return base64Encode(input.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] base64Encode(byte[] input) {
        return Base64.encode(input, Base64.NO_WRAP);
    }

    public static String base64Encode2String(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /**
     * Malformed input makes Base64.decode throw IllegalArgumentException, which decryptBase64AES
     * catches.
     */
    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(byte[] input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }
}
