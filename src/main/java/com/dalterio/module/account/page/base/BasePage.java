package com.dalterio.module.account.page.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalterio.module.account.view.PageHost;

/**
 * A page of a side-menu panel. {@link #create()} builds its view and wires it; the panel shows
 * {@link #getView()} while the page is on top of its stack and calls {@link #refresh()} when the
 * player comes back to it.
 */
public abstract class BasePage {
    protected PageHost pageHost;
    protected Context context;
    protected View view;

    public BasePage(PageHost pageHost) {
        this.pageHost = pageHost;
        this.context = pageHost.getActivity();
    }

    protected abstract View createView();

    protected void bindEvents() {
    }

    public BasePage create() {
        view = createView();
        bindEvents();
        onResume();
        return this;
    }

    public View getView() {
        return view;
    }

    public void refresh() {
        onResume();
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
