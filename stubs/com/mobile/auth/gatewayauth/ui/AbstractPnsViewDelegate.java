// Stand-in for the carrier one-click login SDK's AbstractPnsViewDelegate (outside code): told when
// the views of an app layout added to the login page exist, and finds views in that layout.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    private View rootView;

    public abstract void onViewCreated(View view);

    /** A view in the added layout, or null. */
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /** Set by the login page when it has inflated the layout, before onViewCreated. */
    public void setRootView(View view) {
        rootView = view;
    }
}
