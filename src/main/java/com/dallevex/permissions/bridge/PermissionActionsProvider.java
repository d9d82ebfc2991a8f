/*
 * Supplies one shared IPermissionActions object with no state, each of whose methods passes the
 * delegate and request code on to the matching static launcher on BridgeActivity.
 */
package com.dallevex.permissions.bridge;

import android.app.Activity;

import com.dallevex.permissions.delegate.Delegate;

/**
 * Gives the actions through which an activity issues requests: each one opens the bridge
 * activity on top of it, which asks the system and reports to {@link BridgeDispatcher}.
 */
public final class PermissionActionsProvider {

    private static final IPermissionActions BRIDGE_ACTIONS = new IPermissionActions() {
        @Override
        public void requestPermissions(Delegate delegate, int requestCode, String[] permissions) {
            // The show flag is always true on this route, whatever the request's own setting.
            BridgeActivity.requestPermissions(delegate, requestCode, permissions, true);
        }

        @Override
        public void requestInstall(Delegate delegate, int requestCode) {
            BridgeActivity.requestInstall(delegate, requestCode);
        }

        @Override
        public void requestAppDetails(Delegate delegate, int requestCode) {
            BridgeActivity.requestAppDetails(delegate, requestCode);
        }

        @Override
        public void requestNotify(Delegate delegate, int requestCode) {
            BridgeActivity.requestNotify(delegate, requestCode);
        }

        @Override
        public void requestOverlay(Delegate delegate, int requestCode) {
            BridgeActivity.requestOverlay(delegate, requestCode);
        }

        @Override
        public void requestAlertWindow(Delegate delegate, int requestCode) {
            BridgeActivity.requestAlertWindow(delegate, requestCode);
        }

        @Override
        public void requestWriteSetting(Delegate delegate, int requestCode) {
            BridgeActivity.requestWriteSetting(delegate, requestCode);
        }
    };

    private PermissionActionsProvider() {
    }

    /**
     * Returns the same shared object for any activity; the argument is not read.
     */
    public static IPermissionActions get(Activity activity) {
        return BRIDGE_ACTIONS;
    }

    /**
     * Package-private fallback that BridgeDispatcher uses when a request brings no actions of its
     * own.
     */
    static IPermissionActions bridge() {
        return BRIDGE_ACTIONS;
    }
}
