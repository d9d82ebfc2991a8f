/*
 * Base dialog fragment that registers each instance on the event bus while it is started and
 * clears pending handler work when it is destroyed. Its show() override returns early if the
 * manager is destroyed, dismisses the dialog if it is already added, and otherwise adds it even
 * after saved state. Subclasses queue delayed work through mHandler and find views with the typed
 * findViewById helper.
 */
package com.dallevex.berry.login.common.framework;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.duowan.ark.EventBusUtil;
import com.dallevex.mtp.api.MTPApi;

public class BaseDialogFragment extends DialogFragment {

    private static String TAG = BaseDialogFragment.class.getSimpleName();

    private static final String BASE_CLASS_NAME = BaseDialogFragment.class.getName();

    /**
     * The no-argument Handler binds to the creating thread's looper, and onDestroy removes every
     * queued message and runnable so none runs after the fragment is gone.
     */
    protected Handler mHandler = new Handler();

    /**
     * Returns null until the fragment has a view, and the cast to T is unchecked, so a wrong type
     * only fails where the caller uses the result as T.
     */
    protected <T extends View> T findViewById(int id){
        return getView() != null ? (T) getView().findViewById(id) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so each start is paired with exactly one
        // stop.
        EventBusUtil.register(this);
    }

    @Override
    public void onStop() {
        EventBusUtil.unregister(this);
        super.onStop();
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        if (manager.isDestroyed()){
            MTPApi.LOGGER.error(TAG, "Activity has been destroyed");
            return;
        }

        // Calling show() again on an added dialog dismisses it instead, so repeated calls act as a
        // toggle.
        if (isAdded()){
            dismissAllowingStateLoss();
            return;
        }


        if (manager != null){
            FragmentTransaction f = manager.beginTransaction();
            if (f != null) {
                // commitAllowingStateLoss lets the dialog be added after the activity has saved
                // its state, where a plain commit would throw.
                f.add(this, tag).commitAllowingStateLoss();
            }
        }
    }
}
