package com.dalterio.module.account.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.dalterio.module.account.view.PageHost;

/**
 * A page of the account centre. create() builds the view (createView, by default the page's
 * createContentView), then initViews, bindListeners, setupContent and onShow run; refresh()
 * reloads the page's data when the player comes back to it.
 */
public abstract class BasePage extends com.dalterio.module.account.page.base.BasePage {
    protected Activity activity;
    /**
     * The panel the page is in: the account centre for its own pages.
     */
    protected PageHost centerView;
    private ProgressDialog loading;

    public BasePage(PageHost pageHost) {
        super(pageHost);
        this.activity = pageHost.getActivity();
        this.centerView = pageHost;
    }

    @Override
    protected View createView() {
        return createContentView();
    }

    protected View createContentView() {
        return null;
    }

    @Override
    protected void bindEvents() {
        initViews();
        bindListeners();
        setupContent();
        onShow();
    }

    protected void initViews() {
    }

    protected void bindListeners() {
    }

    protected void setupContent() {
    }

    protected void onShow() {
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshData();
    }

    public void refreshData() {
    }

    /**
     * The page leaves for good.
     */
    public void release() {
        dismissLoading();
    }

    public void onDestroy() {
        release();
    }

    public void showToast(String message) {
        if (activity != null && message != null && !message.isEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String message) {
        showToast(message);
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
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    /**
     * Redraws the page's view after its fields changed.
     */
    public void refreshLayout() {
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    public void refreshVipState() {
        refreshLayout();
    }

    public void refreshAvatar() {
        refreshLayout();
    }

    /**
     * Loads the page's data again.
     */
    public void reloadAccountInfo() {
        refreshData();
    }
}
