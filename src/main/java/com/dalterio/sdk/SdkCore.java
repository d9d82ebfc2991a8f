package com.dalterio.sdk;

import android.app.Activity;

import com.dalterio.module.floatwindow.FloatManager;
import com.dalterio.msdk.platform.api.PlatformCore;

/**
 * The SDK's own account platform's hold on the game's activity: its float ball and account centre
 * (FloatManager), the bind pages that login and pay open, and the logout that the account screens
 * ask for, which it hands to the platform.
 */
public class SdkCore {

    private static SdkCore instance;

    private Activity activity;
    private PlatformCore platform;
    private FloatManager floatManager;

    private SdkCore() {
    }

    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    public void init(Activity activity, PlatformCore platform) {
        this.activity = activity;
        this.platform = platform;
        if (floatManager != null) {
            floatManager.destroy();
        }
        this.floatManager = new FloatManager(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public FloatManager getFloatManager() {
        return floatManager;
    }

    /** The account centre's page for binding the guest account (VisitorBindPhonePage). */
    public void showBindPage() {
        if (floatManager != null) {
            floatManager.showFirstDialog();
        }
    }

    /**
     * The account centre's page for binding a phone number (BindPhonePage, which reads the step
     * and token that LoginManager sets before it calls this).
     */
    public void showBindPhonePage() {
        if (floatManager != null) {
            floatManager.showSecondDialog();
        }
    }

    /** The account centre's customer service page. */
    public void showServicePage() {
        if (floatManager != null) {
            floatManager.showFourthDialog();
        }
    }

    public void logout() {
        if (platform != null) {
            platform.logout();
        }
    }
}
