/*
 * Shows a non-cancelable full-screen notice that explains why the user is limited. Once the user
 * acknowledges it, it can log them out and close any loading dialog. Callers get an instance
 * through getInstance and call show with a reason and a logout flag. show packs both into the
 * arguments, onCreate reads them back, and onViewCreated puts the reason on screen and wires the
 * acknowledge button.
 */
package com.dallevex.berry.limit;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.common.framework.BaseDialogFragment;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.login.loading.LoadingFragment;
import com.dallevex.mtp.api.MTPApi;

public class LimitFragment extends BaseDialogFragment {

    private static final String TAG = "HY_SYSDK_LimitFragment";

    public static final int TIME_LIMIT = 1;
    public static final int TIME_USED = 2;
    public static final int TIME_USED_HOLIDAY = 3;
    public static final int TIME_TOURIST = 4;

    /**
     * Covers the gap between calling show and the fragment being attached, while isAdded is still
     * false, so a second show call does nothing; dismiss clears it.
     */
    private boolean mShown = false;
    private TextView mContent;
    private TextView mBtnIKnow;
    private String mLimitReason;
    private boolean mShouldLogout = true;// 是否退出登录

    public static LimitFragment getInstance(FragmentManager fm) {
        // Uses the same tag as show, so a notice that is already attached is reused instead of
        // stacking a new dialog.
        LimitFragment fragment = (LimitFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LimitFragment();
        }
        return fragment;
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets the notice close even after the activity has saved its state,
        // where plain dismiss would throw.
        super.dismissAllowingStateLoss();
        if (isAdded() && mShown) {
            mShown = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, ResourceUtils.getStyleId("hyberry.Widget.Live.DialogFullscreen"));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString falls back to the default message when the key is absent or holds null, so
            // show with a null reason still displays text; an empty reason is kept and left to the
            // check in onViewCreated.
            mLimitReason = bundle.getString("reason", "根据相关规定，您已被退出登录");
            mShouldLogout = bundle.getBoolean("logout", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId("hyberry_fragment_limit"), container, false);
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
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContent = (TextView) findViewById(ResourceUtils.getViewId("content"));
        mBtnIKnow = (TextView) findViewById(ResourceUtils.getViewId("tv_i_know"));
        mBtnIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShouldLogout) {
                    LoginHelper.logout(false);
                }
                // A failure while finding or closing the loading dialog, such as getActivity
                // returning null, is only logged, so the notice still dismisses below.
                try {
                    LoadingFragment loadingFragment = LoadingFragment.findInstance(getActivity().getFragmentManager());
                    if (loadingFragment != null) {
                        loadingFragment.dismiss();
                    }
                } catch (Exception e) {
                    MTPApi.LOGGER.error(BerryConfig.limitTag, "error " + e.getMessage());
                }
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(mLimitReason)) {
            mContent.setText(mLimitReason);
        }
        // Back presses and outside taps cannot close the notice, so acknowledging it is the only
        // way for the user to close it.
        setCancelable(false);
    }

    public void show(FragmentManager manager, String reason, boolean isLogout) {
        if (!isAdded() && !mShown) {
            mShown = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("logout", isLogout);
            bundle.putString("reason", reason);
            setArguments(bundle);
            super.show(manager, TAG);
        }
    }

    @Override
    public void show(FragmentManager manager, String reason) {
        show(manager, reason, true);
    }
}
