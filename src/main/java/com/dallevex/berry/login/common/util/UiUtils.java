/*
 * UI-side helpers that use the application context for the clipboard, the remember-password flag,
 * app presence checks, and keyboard hiding. isKiwiInstalled delegates to
 * AppUtils2.isPackageInstalled.
 */
package com.dallevex.berry.login.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.utils.SystemInfoUtils;

import java.util.List;

public class UiUtils {

    public static void copyToClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) BaseApplicationLike.application.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" is metadata, and only the text itself is the pasted content.
        ClipData clipData = ClipData.newPlainText("text", text);
        SystemInfoUtils.setPrimaryClip(clipboardManager, clipData);
    }

    public static boolean isFeatureEnabled() {
        // Reads the rememberPassword property, so the result follows that stored setting.
        return Properties.rememberPassword.get().booleanValue();
    }

    public static boolean isAlipayInstalled() {
        PackageManager packageManager = BaseApplicationLike.application.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://")); //跳转方式
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void hideKeyboard(Context activity, View targetView) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly. Both arguments
        // must be non-null.
        imm.hideSoftInputFromWindow(targetView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static boolean isKiwiInstalled(Context context) {
        // A null context is reported as installed rather than checked.
        if(context == null) {
            return true;
        }

        return AppUtils2.isPackageInstalled(context, "com.duowan.kiwi");
    }
}
