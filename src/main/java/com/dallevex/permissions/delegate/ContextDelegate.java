package com.dallevex.permissions.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A context that is not an activity starts screens in a new task and gets no results.
 */
public class ContextDelegate extends Delegate {

    private final Context context;

    public ContextDelegate(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isActionsSupported() {
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        startActivity(intent);
    }
}
