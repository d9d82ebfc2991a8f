/*
 * Declares one launcher per request kind, each taking a delegate and a request code, matching
 * BridgeActivity's static helpers, except that requestPermissions here has no description flag.
 */
package com.dallevex.permissions.bridge;

import com.dallevex.permissions.delegate.Delegate;

public interface IPermissionActions {

    void requestPermissions(Delegate delegate, int requestCode, String[]permissions);
    void requestInstall(Delegate delegate, int requestCode);
    void requestAppDetails(Delegate delegate, int requestCode);
    void requestNotify(Delegate delegate, int requestCode);
    void requestOverlay(Delegate delegate, int requestCode);
    void requestAlertWindow(Delegate delegate, int requestCode);
    void requestWriteSetting(Delegate delegate, int requestCode);
}
