/*
 * Declares what a game calls on the SDK (init, login, switch, pay, exit, web pages, role reports,
 * extension calls) and the Activity events it relays. doInit is the only method that takes a
 * callback, and every method returns void.
 */
package com.dalterio.msdk.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalterio.msdk.SJoyMsdkCallback;

import java.util.HashMap;

/**
 * The calls a game makes on the SDK, and the Activity lifecycle it forwards.
 */
public interface MsdkInterface {

    void doInit(Context context, String gameKey, SJoyMsdkCallback callback);

    void userSwitch(Context context);

    void userLogin(Context context);

    void userPay(Context context, HashMap<String, String> info);

    void doExitGame(Context context);

    void openSdkWebPage(Context context, String url, String title);

    void openSdkCustomerService(Context context);

    void roleCreate(HashMap<String, String> info);

    void roleEnterGame(HashMap<String, String> info);

    void roleUpdate(HashMap<String, String> info);

    void roleUpgrade(HashMap<String, String> info);

    /**
     * Extension calls come in two shapes: a Bundle here, or a type string plus a string map in
     * submitExtendsInfo.
     */
    void callExtendsAPI(Bundle info);

    void submitExtendsInfo(String type, HashMap<String, String> info);

    void onNewIntent(Intent intent);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * The two arrays follow Android's permission result, where grantResults[i] belongs to
     * permissions[i].
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onWindowFocusChanged(boolean hasFocus);
}
