/*
 * Carries the state of one bridge request: the delegate it acts for, the permission names, whether
 * to show a rationale, an index and a completion callback. All of these except the delegate are
 * set through plain setters after construction. At construction it also looks up an
 * IPermissionActions for the activity through PermissionActionsProvider. It does so only when the
 * delegate reports actions support and its context is an Activity.
 */
package com.dallevex.permissions.bridge;

import android.app.Activity;
import android.content.Context;

import com.dallevex.permissions.delegate.Delegate;

import java.lang.ref.WeakReference;

public class BridgeRequest {

    private final Delegate delegate;
    /**
     * Held weakly, so getActions returns null when no actions were looked up or the object has
     * been collected.
     */
    private WeakReference<IPermissionActions> actionsRef;
    private String[] permissions;
    private boolean showRationale;
    private int index;
    private Callback callback;

    public BridgeRequest(Delegate delegate) {
        this.delegate = delegate;
        Context context = delegate.getContext();
        if(delegate.isActionsSupported() && context instanceof Activity){
            actionsRef = new WeakReference<>(PermissionActionsProvider.get((Activity)context));
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public IPermissionActions getActions() {
        return actionsRef != null ? actionsRef.get() : null;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public boolean isShowRationale() {
        return showRationale;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public int getIndex() {
        return index;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public void setShowRationale(boolean showRationale) {
        this.showRationale = showRationale;
    }

    public interface Callback{
        void call();
    }
}
