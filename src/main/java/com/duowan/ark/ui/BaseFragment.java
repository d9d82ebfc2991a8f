/*
 * Fragment base that forwards each lifecycle callback to a LifeCycleManager and builds its layout
 * either from getContentView or through FragmentInjector. It reduces four inputs to one visibility
 * state: the user-visible hint, the resumed state, isVisible(), and the parent's reported
 * visibility. Every event that can change one of these calls checkVisibleToUser. That method runs
 * onVisibleToUser or onInVisibleToUser only on a real change, then passes the result to registered
 * listeners. A child BaseFragment registers with its parent in onCreate and leaves in onDestroy,
 * so visibility passes down the fragment tree.
 */
package com.duowan.ark.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.AppEnvironment;
import com.duowan.ark.EventBusUtil;
import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.ui.inject.FragmentId;
import com.duowan.ark.util.Log2;
import com.dallevex.mtp.utils.ActivityUtils;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.Reflect;
import com.dallevex.mtp.utils.VersionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment implements LifeCycleHolder, VisibilityListener {

    private static final String TAG = "BaseFragment";

    private static final String TAG_ARK_TRACE_MISSING = "traceMissing";
    private static final String KEY_USER_VISIBLE_HINT = "user_visible_hint";
    private static final String KEY_LAST_VISIBLE_TO_USER = "last_visible_to_user";

    private FragmentInjector mHelper;

    /**
     * Last visibility sent to callbacks and listeners. It starts false, so the first check that
     * finds the fragment visible fires onVisibleToUser, and an early invisible check does nothing.
     */
    private boolean mLastVisibleToUser;

    /**
     * Starts true, is restored from saved state in onCreate, and is refreshed from
     * getUserVisibleHint() inside isVisibleToUser on newer SDKs.
     */
    private boolean mUserVisibleHint = true;
    /**
     * Only onVisibilityChanged changes this. Its true default means a fragment with no
     * BaseFragment parent is never held invisible by it.
     */
    private boolean mParentVisible = true;

    //是否正确的调用了onVisibleToUser和onInVisibleToUser方法
    private boolean mCalled;
    /**
     * Child fragments and other listeners notified after each change, in registration order. The
     * list does not block duplicates, so a listener added twice is called twice.
     */
    private List<VisibilityListener> mFragmentVisibilityListeners = new ArrayList<>();


    private LifeCycleManager mLifeCycleManager;

    public BaseFragment() {
        // Both helpers are created here, and FragmentInjector keeps this fragment as the host
        // whose fields it fills.
        mLifeCycleManager = new LifeCycleManager(this);
        mHelper = new FragmentInjector(this);
    }

    public View getContentView() {
        return null;
    }

    /**
     * Falls back to the application's resources while the fragment is not attached to an activity,
     * so callers still get a non-null Resources.
     */
    public Resources getResourceSafely() {
        Resources resources;
        if (getActivity() != null) {
            resources = getResources();
        } else {
            resources = BaseApplicationLike.application.getResources();
        }
        return resources;
    }

    /**
     * Handed to LifeCycleManager in onCreate before its own onCreate runs; subclasses override it
     * to choose a different value.
     */
    protected int getMessageLifeCycle() {
        return 5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.onFragmentCreated(getActivity());
        mLifeCycleManager.setMessageLifeCycle(getMessageLifeCycle());
        mLifeCycleManager.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Without saved state the hint keeps its default of true.
            mUserVisibleHint = savedInstanceState.getBoolean(KEY_USER_VISIBLE_HINT, true);
        }
        // The parent fragment is known by onCreate, so the child registers here and receives the
        // parent's later visibility changes through onVisibilityChanged.
        registerParentListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifeCycleManager.onResume();
        //onResume之后，再尝试进行一次checkVisibleToUser
        checkVisibleToUser(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifeCycleManager.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifeCycleManager.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifeCycleManager.onDestroy();
        unregisterParentListener();

        if (Config.getInstance(BaseApplicationLike.application).getBoolean("leak_canary", AppEnvironment.isDebuggable())) {
            try {
                //通过反射调用LeakCanary，未引入时直接失败
                Reflect.on("com.squareup.leakcanary.LeakCanary").call("installedRefWatcher").call("watch", new Object[]{this});
            } catch (Exception e) {
                Log2.logError("leakcanary", "call LeakCanary.installRefWatcher().watch(this); failed");
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching the root view can make isVisible() true, and detaching makes it false, so each
        // case triggers a check with the matching expected value.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                checkVisibleToUser(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                checkVisibleToUser(false);
            }
        });
        mLifeCycleManager.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log2.logError("devtrace", "onCreateView");
        //1. 直接从getContentView获取
        View v = getContentView();
        if (v != null) {
            Log2.logError("devtrace", "getContentView not null");
            return v;
        } else {
            Log2.logError("devtrace", "getContentView is null");
            /**
             * 2. 使用Annotation去查找ContentView
             * see BaseFragment#getContentViewId
             */
            v = mHelper.inflate(inflater, container, savedInstanceState);
            return v;
        }
    }

    /**
     * fragment可见的总逻辑入口
     *
     * @param parentVisible 父fragment是否可见
     */
    @Override
    public void onVisibilityChanged(boolean parentVisible) {
        // Must be stored before the check, because isVisibleToUser reads mParentVisible.
        this.mParentVisible = parentVisible;
        checkVisibleToUser(parentVisible);
    }

    private void notifyListeners(boolean visibility) {
        // The list is iterated directly, so a listener must not register or unregister during this
        // loop.
        for (VisibilityListener fragmentVisibilityListener : mFragmentVisibilityListeners) {
            fragmentVisibilityListener.onVisibilityChanged(visibility);
        }
    }


    /**
     * 检查当前状态是否可见，并回调onVisibleToUser和onInVisibleToUser方法
     *
     * @param parentVisible 父fragment是否可见
     */
    private void checkVisibleToUser(boolean parentVisible) {
        // Acts only when the computed state matches the expected value passed in and differs from
        // the last one reported. Example: the view attaches before resume, so check(true) computes
        // false, the values differ and nothing happens. Later onResume calls check(true), computes
        // true, and because mLastVisibleToUser is false it fires onVisibleToUser.
        boolean isVisibleToUser = isVisibleToUser();
        if (isVisibleToUser == parentVisible) {
            if (isVisibleToUser != mLastVisibleToUser) {
                Log2.logDebug(TAG, "[checkVisibleToUser] isVisibleToUser = %b, this = %s",
                        isVisibleToUser, this);
                //回调onVisibleToUser和onInVisibleToUser方法
                mLastVisibleToUser = isVisibleToUser;
                //重置调用标志位
                mCalled = false;
                // mCalled was cleared just before this. The base onVisibleToUser and
                // onInVisibleToUser set it, so an override that skips super leaves it false and
                // causes the debug log.
                if (isVisibleToUser) {
                    onVisibleToUser();
                    //这里判定一下，是否没有调用super.onVisibleToUser
                    if (!mCalled) {
                        EventBusUtil.logDebug("Fragment " + this.getClass() + "-" + getTag() + "did not call through to super.onVisibleToUser()", new Object[0]);
                    }
                } else {
                    onInVisibleToUser();
                    if (!mCalled) {
                        EventBusUtil.logDebug("Fragment " + this.getClass() + "-" + getTag() + "did not call through to super.onVisibleToUser()", new Object[0]);
                    }
                }
                // Listeners hear about it after this fragment's own callback; for a child, the
                // value becomes its parentVisible.
                notifyListeners(isVisibleToUser);
            }
        }
    }

    /**
     * 可见性改变监听，判断标准如下：
     * 是否resume，
     * visible，
     * mUserVisibleHint
     * 父Fragment是否可见
     *
     * @see #isVisibleToUser()
     */
    public void onVisibleToUser() {
        // Overrides must call through to this, or LifeCycleManager misses the event and
        // checkVisibleToUser logs the missing super call.
        mLifeCycleManager.onVisibleToUser();
        mCalled = true;
    }

    /**
     * 可见性改变监听
     *
     * @see #onVisibleToUser()
     * @see #isVisibleToUser()
     */
    public void onInVisibleToUser() {
        mLifeCycleManager.onInVisibleToUser();
        mCalled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mLifeCycleManager.onPause();
        // The invisible check is queued to the main thread, so it runs after this callback returns
        // rather than inside it.
        BaseApplicationLike.postToMainThread(new Runnable() {
            @Override
            public void run() {
                checkVisibleToUser(false);
            }
        });
    }

    /**
     * 检查当前的用户可见性，需同时满足：
     * <p>
     * 1. userVisibleHint为true；
     * 2. 当前界面处于resume状态；
     * 3. 当前布局处于visible状态；
     * 4. 父fragment可见。
     */
    public boolean isVisibleToUser() {
        // Above ICE_CREAM_SANDWICH the framework hint is authoritative; on older versions the
        // value kept by setUserVisibleHint and saved state is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mUserVisibleHint = getUserVisibleHint();
        }
        Log2.logDebug(TAG_ARK_TRACE_MISSING, "isVisibleToUser mUserVisibleHint=" + mUserVisibleHint +
                ", isResumed()=" + isResumed() + ", isVisible()=" + isVisible() + ", mParentVisible=" + mParentVisible);
        // All four must hold. For example, a resumed, shown fragment whose parent reported false
        // is still invisible.
        return mUserVisibleHint && isResumed() && isVisible() && mParentVisible;
    }

    protected <T extends View> T findViewById(int id) {
        // Returns null before the view exists or after it is destroyed; the cast is unchecked, so
        // a wrong T fails at the caller's assignment.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @Override
    public void onDestroyView() {
        // LifeCycleManager is told before super runs, while the view still exists; the other
        // callbacks notify it after super.
        mLifeCycleManager.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLifeCycleManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in onCreate so a recreated fragment keeps the hint it had.
            outState.putBoolean(KEY_USER_VISIBLE_HINT, mUserVisibleHint);
        }
    }

    public LifeCycleManager getLifeCycleManager() {
        return mLifeCycleManager;
    }

    /**
     * Uses the manager this fragment belongs to. The add is skipped when no manager exists or when
     * a fragment with the tag is already there, so repeated calls add it once.
     * commitAllowingStateLoss lets it commit even after state has been saved.
     */
    protected final void addFragment(int containerId, Fragment fragment, String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && fragmentManager.findFragmentByTag(tag) == null) {
            fragmentManager.beginTransaction()
                    .add(containerId, fragment, tag)
                    .commitAllowingStateLoss();
        }

    }

    /**
     * Returns null when there is no FragmentManager or no fragment with the tag; the cast to T is
     * unchecked.
     */
    public <T> T findFragmentByTag2(String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {

            return (T) fragmentManager.findFragmentByTag(tag);
        }
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding expects invisible and showing expects visible; isVisible() follows the hidden
        // flag.
        checkVisibleToUser(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            super.setUserVisibleHint(isVisibleToUser);
            // Reaches into the framework Fragment's private pending saved state. If that bundle
            // already holds the hint key, it is overwritten with the new value so restoring state
            // does not bring back the old hint.
            Field savedFragmentStateField = Fragment.class
                    .getDeclaredField("mSavedFragmentState");
            savedFragmentStateField.setAccessible(true);
            Bundle fragmentState = (Bundle) savedFragmentStateField.get(this);
            if (fragmentState != null
                    && fragmentState.containsKey("android:user_visible_hint")) {
                fragmentState.putBoolean("android:user_visible_hint", isVisibleToUser);
            }
        } catch (Exception e) {
            Log2.logError(TAG, this + " setUserVisibleHint failed");
            Log2.logError(TAG, e);
            EventBusUtil.logDebug(TAG, e);
        }

        // Runs even when the reflection above fails, so the stored hint and the visibility check
        // always follow the new value.
        mUserVisibleHint = isVisibleToUser;
        checkVisibleToUser(isVisibleToUser);
    }

    public void registerVisibilityListener(VisibilityListener fragmentVisibilityListener) {
        mFragmentVisibilityListeners.add(fragmentVisibilityListener);
    }

    public void unregisterVisibilityListener(VisibilityListener fragmentVisibilityListener) {
        mFragmentVisibilityListeners.remove(fragmentVisibilityListener);
    }

    private void registerParentListener() {
        // Only a BaseFragment parent can take the listener; other parents are skipped and
        // mParentVisible stays true.
        if (VersionUtils.isParentFragmentSupported()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof BaseFragment) {
                ((BaseFragment) parentFragment).registerVisibilityListener(this);
            }
        }

    }

    private void unregisterParentListener() {
        if (VersionUtils.isParentFragmentSupported()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof BaseFragment) {
                ((BaseFragment) parentFragment).unregisterVisibilityListener(this);
            }
        }
    }

    public int getContentViewId() {
        // Reads FragmentId on the runtime class; 0 is returned when it is absent.
        FragmentId contentView = getClass().getAnnotation(FragmentId.class);
        if (contentView != null) {
            return contentView.value();
        }
        return 0;
    }
}
