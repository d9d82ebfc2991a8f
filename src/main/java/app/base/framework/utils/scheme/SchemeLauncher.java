package app.base.framework.utils.scheme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens a url of another scheme (an app link) in the app that handles it.
 */
public final class SchemeLauncher {

    private static final String TAG = "SchemeLauncher";

    private SchemeLauncher() {
    }

    /**
     * False when there is no activity or no app takes the url.
     */
    public static boolean launch(Activity activity, String url) {
        if (activity == null || url == null) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + url);
            return false;
        }
    }
}
