/*
 * Encrypts log content with LogEncryptor and posts it as a LogUploadTask through ArkUtils.send.
 * The shorter overloads default the timestamp to null and the RSA version to 0.
 */
package com.duowan.live.one.module.uploadLog;

import com.duowan.auk.ArkUtils;
import com.duowan.live.common.LogEncryptor;

public class UploadLogger {
    public static void upload(String tag, String content) {
        upload(tag, content, null);
    }

    public static void upload(String tag, String content, String timeStamp) {
        upload(tag, content, timeStamp, 0L);
    }

    public static void upload(String tag, String content, String timeStamp, long rsaVersion) {
        String encrypted = LogEncryptor.encrypt(content);
        ArkUtils.send(new LogUploadTask(tag, encrypted, timeStamp, rsaVersion));
    }
}
