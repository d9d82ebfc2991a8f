/*
 * Reads the distribution channel name from the installed APK file through ApkChannelReader and
 * caches it in a static field, returning "berry" while no channel is found.
 */
package com.dallevex.berry.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.berry.utils.channel.ApkChannelReader;

import java.io.File;

public class ChannelUtil {
    private static String channel="";

    public static String getChannel() {
        if(TextUtils.isEmpty(channel)){
            channel= loadChannel(BaseApplicationLike.application);
        }
        // An empty or null read leaves the cache empty, so each later call reads the APK again
        // until a non-empty channel appears; until then callers get "berry".
        return TextUtils.isEmpty(channel)?"berry":channel;
    }

    private static String loadChannel(Context context) {
        ApplicationInfo appinfo=context.getApplicationInfo();
        String sourceDir=appinfo.sourceDir;
        return ApkChannelReader.readChannel(new File(sourceDir));
    }
}
