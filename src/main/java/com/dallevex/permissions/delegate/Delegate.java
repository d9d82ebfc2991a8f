package com.dallevex.permissions.delegate;

import android.content.Context;
import android.content.Intent;

/**
 * Where a permission request comes from: it gives the context and starts the screens.
 */
public abstract class Delegate {

    public abstract Context getContext();

    /**
     * True when requests can be issued through the page's own {@link
     * com.dallevex.permissions.bridge.IPermissionActions}.
     */
    public abstract boolean isActionsSupported();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);
}
