/*
 * Shows a full-screen guest-login dialog with a guest name built from the channel id, and offers
 * two actions. Certification opens the visitor registration screen, and enter posts an EnterGame
 * event; both then close this dialog. The back button returns to the main login UI, while close
 * only dismisses. show() and dismiss() keep mShown in step with the dialog so the same instance is
 * not added twice.
 */
package com.dallevex.berry.login.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.berry.login.LoginCallback;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.framework.BaseDialogFragment;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.login.common.widgets.CommonTopBar;

/**
 * @Description 游客登录
 */
public class LoginTouristFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Tag used both when adding the dialog and by getInstance to find a live instance.
     */
    public static final String TAG = "HY_SYSDK_LoginTouristFragment";
    private CommonTopBar mCommonTopBar;
    private TextView mTvLoginTouristName;
    private TextView mTvLoginTouristCertification;
    private TextView mTvLoginTouristEnter;
    /**
     * Marks the dialog as shown between show() and dismiss(). It is checked with isAdded() to
     * block duplicate shows.
     */
    private boolean mShown = false;

    private CommonTopBar.TopBarListener mTopBarListener = new CommonTopBar.TopBarListener() {
        @Override
        public void onBackClick() {
            // Opens the login UI before dismissing this dialog, whereas close only dismisses.
            LoginHelper.showLoginUi(getActivity());
            dismiss();
        }

        @Override
        public void onCloseClick() {
            dismiss();
        }

        @Override
        public void onTitleClick() {

        }
    };

    /**
     * Reuses any instance the manager holds under TAG, or else creates one.
     */
    public static LoginTouristFragment getInstance(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        return fragment == null ? new LoginTouristFragment() : (LoginTouristFragment) fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId("hyberry_fragment_login_tourist"), container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        mCommonTopBar = (CommonTopBar) findViewById(ResourceUtils.getViewId("ctb_title_bar"));
        mTvLoginTouristName = (TextView) findViewById(ResourceUtils.getViewId("tv_login_tourist_name"));
        mTvLoginTouristCertification = (TextView) findViewById(ResourceUtils.getViewId("tv_login_tourist_certification"));
        mTvLoginTouristEnter = (TextView) findViewById(ResourceUtils.getViewId("tv_login_tourist_enter"));

        mCommonTopBar.setBackMode(false);
        mCommonTopBar.setCloseVisible(true);
        mCommonTopBar.setTopBarListener(mTopBarListener);

        mTvLoginTouristCertification.setOnClickListener(this);
        mTvLoginTouristEnter.setOnClickListener(this);

        // Set here because the name text view is only found once the view exists.
        setTouristName();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Applied in onStart, once the dialog window exists, to make it full screen over a
            // transparent background.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, which is why this is done in
        // onCreate.
        setStyle(STYLE_NORMAL, ResourceUtils.getStyleId("hyberry.Widget.Live.DialogFullscreen"));
    }

    /**
     * 游客名称
     */
    private void setTouristName() {
        // The string resource is a format whose placeholder takes the current channel id value.
        mTvLoginTouristName.setText(String.format(BaseApplicationLike.application.getString(ResourceUtils.getStringId("hyberry_login_tourist_name")), Properties.channelId.get()));
    }

    /**
     * 去认证
     */
    private void goCentification() {
        // The registration screen is requested before this dialog closes.
        LoginHelper.showVisitorRegister(getActivity());
        dismiss();
    }


    /**
     * 进入游戏
     */
    private void goEnter() {
        // Posts the event for whichever subscriber continues into the game, then closes this
        // dialog.
        EventBusUtil.post(new LoginCallback.EnterGame());
        dismiss();
    }


    public void show(FragmentManager fragmentManager) {
        // A call made while the dialog is already added or marked shown is ignored.
        if (isAdded() || mShown) {
            return;
        }

        mShown = true;
        super.show(fragmentManager, TAG);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // mShown is reset only when the dialog was still added and marked shown.
        if (isAdded() && mShown) {
            mShown = false;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by view identity; clicks on any other view are ignored.
        if (view.equals(mTvLoginTouristCertification)) {
            goCentification();
        } else if (view.equals(mTvLoginTouristEnter)) {
            goEnter();
        }
    }
}
