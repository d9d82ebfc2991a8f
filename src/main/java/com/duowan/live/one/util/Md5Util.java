/*
 * Computes the MD5 digest of a file and renders it as lowercase hex. getFileMd5 streams the file
 * through a DigestInputStream and passes the resulting bytes to bytesToHex.
 */
package com.duowan.live.one.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (int index = 0; index < bytes.length; index++) {
                // Masking with 0xFF maps negative bytes to 0–255. Adding 0x100 forces three hex
                // digits, so substring(1) keeps a zero-padded pair: byte 0x0A gives 266, then
                // "10a", then "0a".
                String hex = Integer.toString((bytes[index] & 0xFF) + 0x100, 16).substring(1);
                sb.append(hex);
            }
        }
        return sb.toString();
    }


    public static String getFileMd5(File file) {
        FileInputStream fis = null;
        DigestInputStream dis = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            dis = new DigestInputStream(fis, md);
            byte[] buffer = new byte[256 * 1024];
            while (dis.read(buffer) > 0) ;
            md = dis.getMessageDigest();
            byte[] digest = md.digest();
            return bytesToHex(digest);
        } catch (IOException | NoSuchAlgorithmException e) {
            // An unreadable file or a missing algorithm yields an empty string instead of an
            // exception.
            return "";
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
