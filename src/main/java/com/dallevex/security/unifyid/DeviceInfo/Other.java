/*
 * Streams a file through MessageDigest in 8192-byte chunks to hash it; try-with-resources closes
 * the stream on every path.
 */
package com.dallevex.security.unifyid.DeviceInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Other {

    private Other() {
    }

    /**
     * Lower-case hex MD5 of the file's bytes; "" when it can't be read.
     */
    public static String getFileMd5(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                // Masking with 0xff keeps negative bytes positive, e.g. byte -1 prints as ff and
                // 10 as 0a, so the 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
