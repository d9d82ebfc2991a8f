package com.duowan.ark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.ui.resource.LifeCycleLogger;

/**
 * Follows the lifecycle of a screen part (its owner) and keeps the owner on the event bus for one
 * span of it, the message lifecycle: while created (CREATE), while its view exists (VIEW), while
 * started (START), while resumed (RESUME) or while visible to the user (VISIBLE). Each callback is
 * logged.
 */
public class LifeCycleManager {

    public static final int CREATE = 1;
    public static final int VIEW = 2;
    public static final int START = 3;
    public static final int RESUME = 4;
    public static final int VISIBLE = 5;

    private final Object mOwner;
    private int mMessageLifeCycle = CREATE;
    private boolean mRegistered;

    public LifeCycleManager(Object owner) {
        mOwner = owner;
    }

    public void setMessageLifeCycle(int messageLifeCycle) {
        mMessageLifeCycle = messageLifeCycle;
    }

    public int getMessageLifeCycle() {
        return mMessageLifeCycle;
    }

    private void enter(int span, String callback) {
        LifeCycleLogger.log(callback, mOwner);
        if (span == mMessageLifeCycle && !mRegistered) {
            mRegistered = true;
            EventBusUtil.register(mOwner);
        }
    }

    private void leave(int span, String callback) {
        LifeCycleLogger.log(callback, mOwner);
        if (span == mMessageLifeCycle && mRegistered) {
            mRegistered = false;
            EventBusUtil.unregister(mOwner);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        enter(CREATE, "onCreate");
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        enter(VIEW, "onViewCreated");
    }

    public void onStart() {
        enter(START, "onStart");
    }

    public void onResume() {
        enter(RESUME, "onResume");
    }

    public void onVisibleToUser() {
        enter(VISIBLE, "onVisibleToUser");
    }

    public void onInVisibleToUser() {
        leave(VISIBLE, "onInVisibleToUser");
    }

    public void onPause() {
        leave(RESUME, "onPause");
    }

    public void onStop() {
        leave(START, "onStop");
    }

    public void onDestroyView() {
        leave(VIEW, "onDestroyView");
    }

    public void onDestroy() {
        leave(CREATE, "onDestroy");
        if (mRegistered) {
            mRegistered = false;
            EventBusUtil.unregister(mOwner);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LifeCycleLogger.log("onActivityResult " + requestCode + "/" + resultCode, mOwner);
    }
}
