package com.dallevex.mtp.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Bytes to and from text: UTF-8 for plain text, Base64 for binary data carried as text.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static byte[] toBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] decode(String base64) {
        return base64 == null ? new byte[0] : Base64.decode(base64, Base64.DEFAULT);
    }

    public static String encodeToString(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
