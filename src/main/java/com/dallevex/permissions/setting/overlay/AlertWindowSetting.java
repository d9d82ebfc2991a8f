package com.dallevex.permissions.setting.overlay;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dallevex.permissions.delegate.Delegate;

/**
 * Opens the app's details screen, where the system lists the pop-up (alert) window permission.
 */
public class AlertWindowSetting {

    private final Delegate delegate;

    public AlertWindowSetting(Delegate delegate) {
        this.delegate = delegate;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + delegate.getContext().getPackageName()));
        delegate.startActivityForResult(intent, requestCode);
    }
}
