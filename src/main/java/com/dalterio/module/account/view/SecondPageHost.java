package com.dalterio.module.account.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * The panel of the side menu's second configurable entry; see {@link FirstPageHost}.
 */
public class SecondPageHost extends ItemPageHost {
    public static Bundle params;

    public SecondPageHost(Activity activity, SideMenuDialog parentDialog) {
        super(activity, parentDialog);
    }

    @Override
    protected Bundle params() {
        return params;
    }
}
