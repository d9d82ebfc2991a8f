/*
 * Small helpers: assertTrue forwards to AssertUtils, and readRawText reads a raw resource fully
 * into a UTF-8 string.
 */
package com.dallevex.mtp.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small shared helpers.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static void assertTrue(boolean condition) {
        AssertUtils.assertTrue(condition);
    }

    /** The text of a raw resource as UTF-8; null when it can't be read. */
    public static String readRawText(Context context, int rawId) {
        // Opening the stream is inside the try, so a missing resource id
        // (Resources.NotFoundException, a RuntimeException) or a null context also ends in null.
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding after the whole read keeps multi-byte characters split across 4096-byte
            // chunks intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
