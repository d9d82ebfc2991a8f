/*
 * Receives a new visibility when a BaseFragment reports a change.
 */
package com.duowan.ark.ui;

interface VisibilityListener {
    void onVisibilityChanged(boolean visibility);
}
