package com.dalterio.module.account.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * The panel of the side menu's first configurable entry; the entry is described by
 * {@link #params} (type, item name, label, target url), set after the panel is built.
 */
public class FirstPageHost extends ItemPageHost {
    public static Bundle params;

    public FirstPageHost(Activity activity, SideMenuDialog parentDialog) {
        super(activity, parentDialog);
    }

    @Override
    protected Bundle params() {
        return params;
    }
}
