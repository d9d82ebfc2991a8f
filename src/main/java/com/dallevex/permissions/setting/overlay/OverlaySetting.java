package com.dallevex.permissions.setting.overlay;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dallevex.permissions.delegate.Delegate;

/**
 * Opens the system screen where the user lets this app draw over other apps; the app's details
 * screen where that screen is missing.
 */
public class OverlaySetting {

    private final Delegate delegate;

    public OverlaySetting(Delegate delegate) {
        this.delegate = delegate;
    }

    public void start(int requestCode) {
        String packageName = delegate.getContext().getPackageName();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
        if (intent.resolveActivity(delegate.getContext().getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        }
        delegate.startActivityForResult(intent, requestCode);
    }
}
