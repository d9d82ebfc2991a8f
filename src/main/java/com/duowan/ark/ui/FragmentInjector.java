/*
 * Inflates a BaseFragment's layout from its FragmentId resource id, then scans its fields up to
 * Fragment. View finders are aimed at the new root view, and child fragments come from the
 * fragment's manager.
 */
package com.duowan.ark.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.Log2;

/**
 * 见ActivityInjector
 *
 * 通过反射为BaseFragment加载布局，并注入View和子Fragment变量。
 */
@Deprecated
public class FragmentInjector extends AnnotationInjector<Fragment> {
    private static final String TAG = "d";

    public FragmentInjector(Fragment fragment) {
        super(fragment);
    }

    /**
     * Non-null only during inflate, so getHost() returns the new root view for the finders built
     * by the scan.
     */
    private View contentView;

    public View inflate(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        View result = null;
        if (host instanceof BaseFragment) {
            result = inflater.inflate(((BaseFragment) host).getContentViewId(), container, false);
            contentView = result;
        } else {
            Log2.logError(TAG, "This is no a BaseFragment!!!! ");
        }
        // The scan still runs for a non-BaseFragment host, with a null view host.
        scanHierarchy(Fragment.class.getName());
        // Cleared after the scan; the finders keep their own weak references to the view.
        contentView = null;
        return result;
    }

    @Override
    protected Object getHost() {
        return contentView;
    }

    @Override
    protected FragmentManager getFragmentManager() {
        return host.getFragmentManager();
    }
}
