/*
 * Builds the host screen from a layout with loading, error, content and toolbar areas. It asks the
 * subclass for a controller, a toolbar host and a frame host, then forwards the activity's
 * lifecycle events to that controller. The inner HostCallback ties the controller back to this
 * activity, so the controller reaches both hosts through onGetHost. The two inner host classes
 * switch the three containers between loading, error and content, and pass toolbar changes on to
 * the toolbar view. onCreate fixes the order in which all these pieces come into existence.
 */
package com.dallevex.hybrid.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.berry.client.R;

/**
 * 组件化-跨平台host页面容器
 */
public abstract class CrossPlatformHostActivity extends FragmentActivity implements CrossPlatformFragmentHost, CrossPlatformToolbar.ToolbarCallback {
    /**
     * Null until onCreate assigns it, which is why every lifecycle forwarder checks it first.
     */
    private CrossPlatformFragmentController mCrossPlatformFragmentController;

    private FrameLayout mCrossPlatformLoadingView;
    private FrameLayout mCrossPlatformErrorView;
    private FrameLayout mCrossPlatformContentView;
    private CrossPlatformToolbar mCrossPlatformToolbar;

    /**
     * Both hosts stay null until onCreate creates them, so onGetToolbarHost and onGetFrameHost
     * return null before that point.
     */
    private CrossPlatformToolbarHost mCrossPlatformToolbarHost;
    private CrossPlatformFrameHost mCrossPlatformFrameHost;

    protected CrossPlatformFragmentController getCrossPlatformFragmentController() {
        return mCrossPlatformFragmentController;
    }

    /**
     * 创建fragment host client 和 fragment 的委托client
     *
     * @param callback 回调
     * @return host
     */
    public abstract CrossPlatformFragmentController createController(CrossPlatformFragmentHostCallback callback);

    /**
     * 创建loading view，可根据application setting 进行样式设定
     *
     * @param container 原生设定的容器
     */
    @SuppressWarnings("unused")
    public void createLoadingView(FrameLayout container) {
    }

    /**
     * 创建error view，可根据application setting 进行样式设定
     *
     * @param container 原生设定的容器
     */
    @SuppressWarnings("unused")
    public void createErrorView(FrameLayout container) {
    }

    /**
     * 创建toolbar，可根据application setting 进行样式设定
     *
     * @return toolbar host
     */
    public abstract CrossPlatformToolbarHost createToolbarHost();

    /**
     * 创建其他frame状态的host，可根据application setting 进行样式设定
     *
     * @return frame host
     */
    public CrossPlatformFrameHost createFrameHost() {
        // The default frame host toggles the three containers found in setupFrame; override this
        // method to supply a different one.
        return new AbsCrossPlatformFrameHost();
    }

    /**
     * 返回toolbar的默认样式设定
     *
     * @return CrossPlatformToolbarStyle
     */
    @Override
    public CrossPlatformToolbarStyle onGetToolbarStyle(){
        // Null makes the toolbar fall back to CrossPlatformToolbarStyle.DEFAULT in its setup.
        return null;
    }

    /**
     * 初始化loading、error、content view
     */
    private void setupFrame() {
        mCrossPlatformLoadingView = findViewById(R.id.cross_platform_loading_container);
        // Each container is handed to its create hook right after lookup, so the subclass fills it
        // before the controller is created.
        createLoadingView(mCrossPlatformLoadingView);
        mCrossPlatformErrorView = findViewById(R.id.cross_platform_error_container);
        createErrorView(mCrossPlatformErrorView);
        mCrossPlatformContentView = findViewById(R.id.cross_platform_fragment_container);
    }

    /**
     * 初始化toolbar
     */
    private void setupToolbar() {
        mCrossPlatformToolbar = findViewById(R.id.cross_platform_toolbar);
        mCrossPlatformToolbar.setToolbarCallback(this);
        // Uses mCrossPlatformContentView from setupFrame, so setupFrame must run first; the
        // toolbar sets that view's top margin or size according to the style.
        mCrossPlatformToolbar.setup(mCrossPlatformContentView, onGetToolbarStyle());
    }

    /**
     * 将activity对应生命周期下传给controller
     *
     * @param requestCode requestCode
     * @param resultCode  返回code
     * @param data        返回data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mCrossPlatformFragmentController != null) {
            mCrossPlatformFragmentController.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * toolbar back button callback
     *
     * @param v v
     */
    @Override
    public void onBackButtonClick(View v) {
        // Back taps on the toolbar take the same path as the system back key, including the
        // forward to the controller.
        onBackPressed();
    }

    /**
     * toolbar close button callback
     *
     * @param v v
     */
    @Override
    public void onCloseButtonClick(View v) {
    }

    /**
     * toolbar more button callback
     *
     * @param v v
     */
    @Override
    public void onMoreButtonClick(View v) {
    }

    /**
     * toolbar refresh button callback
     *
     * @param v v
     */
    @Override
    public void onRefreshButtonClick(View v) {
    }

    /**
     * toolbar share button callback
     *
     * @param v v
     */
    @Override
    public void onShareButtonClick(View v) {
    }


    /**
     * 将activity对应生命周期下传给controller
     */
    @Override
    public void onBackPressed() {
        // The default back handling runs first, so the controller is told only after the activity
        // has already handled the back press.
        super.onBackPressed();

        if (mCrossPlatformFragmentController != null) {
            mCrossPlatformFragmentController.onBackPressed();
        }
    }

    /**
     * 目前的onCreate方法：
     * 1.创建fragment的委托client
     * 2.创建对应的view
     * {@link R.id#cross_platform_loading_container}，loadingView
     * {@link R.id#cross_platform_error_container}，errorView
     * {@link R.id#cross_platform_fragment_container}，原生的frame view
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cross_platform_host);

        // Runs before the controller exists, so the loading and error views are already filled
        // when the controller's onCreate runs.
        setupFrame();

        mCrossPlatformFragmentController = createController(new HostCallback());
        // At this point the toolbar host and frame host are still null and the toolbar is not set
        // up, so getToolbarHost or getFrameHost called from the controller's onCreate returns
        // null.
        mCrossPlatformFragmentController.onCreate();

        mCrossPlatformToolbarHost = createToolbarHost();
        mCrossPlatformFrameHost = createFrameHost();

        // Runs last, after the hosts exist; toolbar host calls made before this are dropped
        // because the toolbar view field is still null.
        setupToolbar();
    }

    @Override
    public CrossPlatformFrameHost onGetFrameHost() {
        return mCrossPlatformFrameHost;
    }

    /**
     * 返回toolbar host
     *
     * @return toolbar host
     */
    @Override
    public CrossPlatformToolbarHost onGetToolbarHost() {
        return mCrossPlatformToolbarHost;
    }

    /**
     * 将activity对应生命周期下传给controller
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent keeps returning the launching intent.
        if (mCrossPlatformFragmentController != null) {
            mCrossPlatformFragmentController.onNewIntent(intent);
        }
    }


    /**
     * 将activity对应生命周期下传给controller
     */
    @Override
    protected void onUserLeaveHint() {
        if (mCrossPlatformFragmentController != null) {
            mCrossPlatformFragmentController.onUserLeaveHint();
        }
    }

    /**
     * 进行内部类的实现，目标host是本activity
     */
    private class HostCallback extends CrossPlatformFragmentHostCallback {
        HostCallback() {
            // Passing this activity as the context makes the callback's getActivity return it,
            // which the controller needs to reach the fragment manager and intent.
            super(CrossPlatformHostActivity.this);
        }

        @Override
        public CrossPlatformFragmentHost onGetHost() {
            // Hands back the activity itself, whose onGetFrameHost and onGetToolbarHost return the
            // hosts created in onCreate.
            return CrossPlatformHostActivity.this;
        }

        @Override
        public int getFragmentContainer() {
            // The same container that setupFrame stores as the content view, so getFragment looks
            // in the area the frame host shows and hides.
            return R.id.cross_platform_fragment_container;
        }
    }

    /**
     * 进行超类的实现，控制View行为
     */
    public class AbsCrossPlatformFrameHost implements CrossPlatformFrameHost{
        /**
         * Each state shows exactly one of the three containers and hides the other two with GONE;
         * a container that findViewById did not find is skipped. Example: onLoadStart then
         * onLoadFinished leaves only the content visible.
         */
        @Override
        public void onLoadError() {
            if (mCrossPlatformErrorView != null) {
                mCrossPlatformErrorView.setVisibility(View.VISIBLE);
            }
            if (mCrossPlatformLoadingView != null) {
                mCrossPlatformLoadingView.setVisibility(View.GONE);
            }
            if (mCrossPlatformContentView != null) {
                mCrossPlatformContentView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadFinished() {
            if (mCrossPlatformErrorView != null) {
                mCrossPlatformErrorView.setVisibility(View.GONE);
            }
            if (mCrossPlatformLoadingView != null) {
                mCrossPlatformLoadingView.setVisibility(View.GONE);
            }
            if (mCrossPlatformContentView != null) {
                mCrossPlatformContentView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadStart() {
            if (mCrossPlatformErrorView != null) {
                mCrossPlatformErrorView.setVisibility(View.GONE);
            }
            if (mCrossPlatformLoadingView != null) {
                mCrossPlatformLoadingView.setVisibility(View.VISIBLE);
            }
            if (mCrossPlatformContentView != null) {
                mCrossPlatformContentView.setVisibility(View.GONE);
            }
        }
    }

    /*
     * toolbar超类
     */
    public class AbsCrossPlatformToolbarHost implements CrossPlatformToolbarHost{
        /**
         * Each method forwards to the toolbar view and does nothing while mCrossPlatformToolbar is
         * null, which is the case until setupToolbar runs in onCreate.
         */
        @Override
        public void setActionBarStyle(DayNightColor color) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setActionBarStyle(color);
            }
        }

        @Override
        public void setBackButtonStyle(boolean visible, DayNightColor color) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setBackButtonStyle(visible, color);
            }
        }

        @Override
        public void setCloseButtonVisible(boolean visible) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setCloseButtonVisible(visible);
            }
        }

        @Override
        public void setRefreshButtonVisible(boolean visible) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setRefreshButtonVisible(visible);
            }
        }

        @Override
        public void setShareButtonStyle(boolean visible, DayNightColor color) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setShareButtonStyle(visible, color);
            }
        }

        @Override
        public void setShareButtonVisible(boolean visible) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setShareButtonVisible(visible);
            }

        }

        @Override
        public void setTitleStyle(CharSequence title, DayNightColor color) {
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setTitleStyle(title, color);
            }
        }

        @Override
        public void setToolbarTranslucent(boolean isTranslucent){
            if (mCrossPlatformToolbar != null) {
                mCrossPlatformToolbar.setToolbarTranslucent(isTranslucent);
            }
        }
    }
}
