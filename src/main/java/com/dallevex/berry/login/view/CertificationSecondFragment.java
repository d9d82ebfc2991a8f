/*
 * Shows a full-screen dialog with a transparent window background and two actions, ignore and
 * back. Each action is reported to the ClickListener handed to show, and then the dialog closes.
 * getInstance reuses a fragment already registered under TAG, so callers keep working with one
 * instance. The mShown flag, together with isAdded, stops a second show while one is pending or
 * visible, and dismiss clears the flag again.
 */
package com.dallevex.berry.login.view;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dallevex.berry.login.common.framework.BaseDialogFragment;
import com.dallevex.berry.login.common.util.ResourceUtils;

public class CertificationSecondFragment extends BaseDialogFragment {

    private static final String TAG = "CertificationSecondFragment";
    private boolean mShown = false;

    /**
     * Looks the fragment up by TAG, the same tag show uses, so an instance still attached to the
     * manager is returned instead of a new one.
     */
    public static CertificationSecondFragment getInstance(FragmentManager manager) {
        CertificationSecondFragment fragment = (CertificationSecondFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new CertificationSecondFragment();
        }

        return fragment;
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant, so dismissing after the activity has saved its state does
        // not throw.
        super.dismissAllowingStateLoss();

        // The flag is reset only while the fragment is still added; dismissing a detached instance
        // leaves mShown as it was.
        if (isAdded() && mShown) {
            mShown = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, ResourceUtils.getStyleId("hyberry.Widget.Live.DialogFullscreen"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId("hyberry_fragment_certification_second"), container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View tvIgnore = findViewById(ResourceUtils.getViewId("tv_ignore"));
        final View tvBack = findViewById(ResourceUtils.getViewId("tv_back"));

        tvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap neither reports anything nor closes the dialog.
                if(mListener != null) {
                    mListener.onIgnore();
                    dismiss();
                }
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.onBack();
                    dismiss();
                }
            }
        });
    }

    public void show(FragmentManager manager, ClickListener listener) {
        // mShown is set before super.show because the show transaction is committed
        // asynchronously, so a second call in between would otherwise pass the isAdded check.
        if (!isAdded() && !mShown) {
            mShown = true;
            mListener = listener;
            super.show(manager, TAG);
        }
    }

    private ClickListener mListener = null;
    public interface ClickListener {
        void onIgnore();
        void onBack();
    }
}
