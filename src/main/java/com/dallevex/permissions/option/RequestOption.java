/*
 * Builder methods return this so calls chain, and start is called last. When some permissions are
 * denied and a rationale applies, the Rationale receives this object as its Request and calls
 * execute to ask or cancel to skip asking. execute hands a BridgeRequest to BridgeDispatcher,
 * whose callback calls report. Each decision rechecks the live grant state through
 * deniedPermissions instead of keeping it.
 */
package com.dallevex.permissions.option;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dallevex.permissions.Action;
import com.dallevex.permissions.Rationale;
import com.dallevex.permissions.Request;
import com.dallevex.permissions.bridge.BridgeDispatcher;
import com.dallevex.permissions.bridge.BridgeRequest;
import com.dallevex.permissions.delegate.Delegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One runtime permission request. start() reports at once when everything is granted; otherwise
 * it asks the user for the permissions not yet granted (after the rationale, if one is set and the
 * system says to show it) and then reports: onGranted with all permissions when every one is
 * granted, else onDenied with those still denied.
 */
public class RequestOption implements Request {

    private final Delegate delegate;
    /**
     * Empty by default, so start with no permissions reports onGranted at once with an empty list.
     */
    private String[] permissions = new String[0];
    private Rationale<List<String>> rationale;
    private Action<List<String>> granted;
    private Action<List<String>> denied;
    private boolean showDescription = true;

    public RequestOption(Delegate delegate) {
        this.delegate = delegate;
    }

    public RequestOption permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public RequestOption rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public RequestOption onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public RequestOption onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    /**
     * Whether the panel that says what each permission is for shows while the user is asked.
     */
    public RequestOption showDescription(boolean show) {
        this.showDescription = show;
        return this;
    }

    public void start() {
        List<String> deniedList = deniedPermissions();
        if (deniedList.isEmpty()) {
            report();
            return;
        }
        List<String> rationaleList = new ArrayList<>();
        Context context = delegate.getContext();
        // Only an activity can be asked whether to show a rationale; for any other context the
        // list stays empty and start goes straight to execute.
        if (context instanceof Activity) {
            for (String permission : deniedList) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    rationaleList.add(permission);
                }
            }
        }
        // Example: with CAMERA and READ_CONTACTS denied and the system saying to explain CAMERA
        // only, the rationale gets [CAMERA], while execute later asks for both.
        if (rationale != null && !rationaleList.isEmpty()) {
            rationale.showRationale(context, rationaleList, this);
        } else {
            execute();
        }
    }

    @Override
    public void execute() {
        BridgeRequest request = new BridgeRequest(delegate);
        // The denied list is taken again here, so a permission granted while the rationale was
        // showing is not asked for.
        request.setPermissions(deniedPermissions().toArray(new String[0]));
        // BridgeDispatcher reads this flag to pick the route: with it off the request goes
        // straight to BridgeActivity.
        request.setShowRationale(showDescription);
        request.setCallback(new BridgeRequest.Callback() {
            @Override
            public void call() {
                report();
            }
        });
        BridgeDispatcher.getInstance().requestPermissions(request);
    }

    @Override
    public void cancel() {
        report();
    }

    private List<String> deniedPermissions() {
        List<String> list = new ArrayList<>();
        Context context = delegate.getContext();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }

    /**
     * Example: for CAMERA and RECORD_AUDIO with only CAMERA granted, onDenied gets [RECORD_AUDIO];
     * with both granted, onGranted gets both. When the callback for the outcome is not set,
     * nothing is reported.
     */
    private void report() {
        List<String> deniedList = deniedPermissions();
        if (deniedList.isEmpty()) {
            if (granted != null) {
                granted.accept(Arrays.asList(permissions));
            }
        } else if (denied != null) {
            denied.accept(deniedList);
        }
    }
}
