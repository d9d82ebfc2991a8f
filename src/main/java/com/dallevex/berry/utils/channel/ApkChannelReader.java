package com.dallevex.berry.utils.channel;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the distribution channel written into an APK: an empty entry META-INF/channel_&lt;name&gt;, or
 * else the archive comment.
 */
public class ApkChannelReader {

    private static final String CHANNEL_PREFIX = "META-INF/channel_";

    /** The channel, or "" when the APK carries none or can't be read. */
    public static String readChannel(File apk) {
        if (apk == null || !apk.isFile()) {
            return "";
        }
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_PREFIX) && name.length() > CHANNEL_PREFIX.length()) {
                    return name.substring(CHANNEL_PREFIX.length());
                }
            }
            String comment = zip.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
