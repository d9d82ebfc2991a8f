package com.dalterio.msdk.platform.api;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Optional runner that a game hands to MsdkCore to hear the lifecycle before the platform does.
 */
public interface GameLifeCycleLike {

    void onCreate(Context context);

    void onStart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onReStart(Context context);

    void onDestroy(Context context);

    void onNewIntent(Context context, Intent intent);

    void mOnConfigurationChanged(Context context, Configuration newConfig);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
