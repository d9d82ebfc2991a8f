/*
 * A DialogFragment base that logs every lifecycle callback through LifeCycleLogger and builds its
 * view from an annotation. In onCreateView, a subclass's FragmentId supplies the layout id; the
 * layout is inflated without attaching it to the container and is then passed to Injector along
 * with this base class's name. ActivityHelper.setup runs in onCreate with the host activity.
 */
package com.duowan.ark.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ui.inject.FragmentId;
import com.duowan.ark.ui.inject.Injector;
import com.duowan.ark.ui.resource.LifeCycleLogger;
import com.dallevex.mtp.utils.ActivityHelper;

public class ArkDialog extends DialogFragment{
    /**
     * Taken from ArkDialog itself rather than getClass(), so every subclass passes the same base
     * name to Injector.
     */
    private static final String BASE_CLASS_NAME = ArkDialog.class.getName();
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Each callback calls super first, so the log entry is written after the framework has
        // finished its own step.
        super.onActivityCreated(savedInstanceState);
        LifeCycleLogger.log("onActivityCreated", this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LifeCycleLogger.log("onAttach", this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // By onCreate the fragment is attached, so getActivity returns the host activity here.
        ActivityHelper.setup(getActivity());

        LifeCycleLogger.log("onCreate", this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        LifeCycleLogger.log("onCreateView", this);

        // Reads the annotation from getClass(), so a subclass's FragmentId is seen.
        // Without one, null is returned and no layout is inflated.
        FragmentId fid = (FragmentId) getClass().getAnnotation(FragmentId.class);
        if(fid != null){
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            view = inflater.inflate(fid.value(), container, false);
            // Injection runs only when a layout was inflated, since it needs the view to work on.
            Injector.inject(this, view,BASE_CLASS_NAME);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LifeCycleLogger.log("onDestroy", this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LifeCycleLogger.log("onDestroyView", this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LifeCycleLogger.log("onDetach", this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LifeCycleLogger.log("onPause", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LifeCycleLogger.log("onResume", this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LifeCycleLogger.log("onStart", this);
    }


}
