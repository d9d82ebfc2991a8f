package com.dalterio.module.login.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.dalterio.module.login.LoginDialog;
import com.dalterio.module.login.LoginPageManager;

/**
 * One page of the login dialog. LoginPageManager builds it with {@link #init()}, places
 * {@link #getView()} in the dialog's content area, {@link #resume()}s it when it is shown again
 * and {@link #release()}s it when it is dropped.
 *
 * @param <T> the page's own type, returned by the lifecycle calls
 */
public abstract class BasePage<T extends BasePage<T>> {
    protected Activity activity;
    protected LoginPageManager pageManager;
    protected View view;
    private ProgressDialog loading;
    /**
     * The loading indicator on screen, whichever page showed it: a page being shown takes it down.
     */
    private static ProgressDialog shownLoading;

    /**
     * The dialog's flow, read by the presenters: both flags say whether the page runs in the login
     * flow (true) or in the switch-account flow (false), the value LoginManager takes to pick the
     * game's login or switch callback.
     */
    public final Host host = new Host();
    public final Host loginState = host;

    public BasePage(Activity activity, LoginPageManager pageManager) {
        this.activity = activity;
        this.pageManager = pageManager;
    }

    protected abstract View createView();

    protected void initView() {
    }

    protected void initListeners() {
    }

    protected void initEvents() {
    }

    protected void setupListeners() {
    }

    @SuppressWarnings("unchecked")
    public T init() {
        hideShownLoading();
        view = createView();
        initView();
        initListeners();
        initEvents();
        setupListeners();
        onShow();
        return (T) this;
    }

    public View getView() {
        return view;
    }

    public Activity getActivity() {
        return activity;
    }

    @SuppressWarnings("unchecked")
    public T resume() {
        hideShownLoading();
        onResume();
        onResumed();
        onShow();
        return (T) this;
    }

    /**
     * Leaves the page: pauses and hides it, then tears it down.
     */
    @SuppressWarnings("unchecked")
    public T release() {
        hideLoading();
        onPause();
        onPaused();
        onHide();
        onDismiss();
        destroy();
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T destroy() {
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T onDismiss() {
        return (T) this;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onResumed() {
    }

    public void onPaused() {
    }

    public void showLoading() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loading == null) {
            loading = new ProgressDialog(activity);
            loading.setCancelable(false);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
        shownLoading = loading;
    }

    private static void hideShownLoading() {
        if (shownLoading != null && shownLoading.isShowing()) {
            shownLoading.dismiss();
        }
        shownLoading = null;
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void hideAllDialogs() {
        hideLoading();
    }

    public void showToast(String message) {
        if (activity != null && message != null && !message.isEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showTip(String message) {
        showToast(message);
    }

    /**
     * Refreshes the page after its fields were changed from outside.
     */
    public void updateState() {
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Closes the login dialog this page is in.
     */
    public void finishPage() {
        hideLoading();
        LoginDialog dialog = pageManager == null ? null : pageManager.getDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // Results the presenters report to a login page.

    public void onLoginSuccess() {
        finishPage();
    }

    public void onError(int code, String message) {
        hideLoading();
        showToast(message);
    }

    public void onFailed2(int code, String message) {
        onError(code, message);
    }

    public void onServerError(String message) {
        hideLoading();
    }

    public void onCancel() {
        hideLoading();
    }

    /**
     * The login state check that comes before registration passed: on to the register page.
     */
    public void onCheckSuccess() {
        hideLoading();
        pageManager.replacePage(LoginPageManager.ACCOUNT_PAGE);
    }

    public void onCheckFailed(int code, String message) {
        onError(code, message);
    }

    public void onSendFailed(int code, String message) {
        onError(code, message);
    }

    public class Host {
        public State getState() {
            LoginDialog dialog = pageManager == null ? null : pageManager.getDialog();
            return new State(dialog == null || dialog.isLoginMode);
        }
    }

    public static class State {
        public final boolean isSwitch;
        public final boolean switchFlag;

        State(boolean loginFlow) {
            this.isSwitch = loginFlow;
            this.switchFlag = loginFlow;
        }
    }
}
