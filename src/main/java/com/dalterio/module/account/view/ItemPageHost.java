package com.dalterio.module.account.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dalterio.module.account.page.WebPage;
import com.dalterio.module.account.page.base.BasePage;
import com.dalterio.module.permission.ui.SystemPermissionPage;

import java.util.Stack;

/**
 * A panel showing one configurable side-menu entry: a web entry shows its target page, a native
 * ("normal") entry the settings page.
 */
abstract class ItemPageHost extends PageHost {
    private final Stack<BasePage> pageStack = new Stack<>();

    ItemPageHost(Activity activity, SideMenuDialog parentDialog) {
        super(activity, parentDialog);
    }

    protected abstract Bundle params();

    @Override
    protected View onCreateView() {
        if (pageStack.isEmpty()) {
            pageStack.push(buildPage());
        }
        return pageStack.peek().getView();
    }

    @Override
    public Stack<BasePage> getPageStack() {
        return pageStack;
    }

    private BasePage buildPage() {
        Bundle params = params();
        String type = params == null ? SideMenuDialog.TYPE_WEB : params.getString(SideMenuDialog.KEY_TYPE);
        if (SideMenuDialog.TYPE_NORMAL.equals(type)) {
            return new SystemPermissionPage(this).create();
        }
        WebPage.showTitle = false;
        WebPage.title = params == null ? "" : params.getString(SideMenuDialog.KEY_SHOW_NAME);
        WebPage.url = params == null ? "" : params.getString(SideMenuDialog.KEY_TARGET_URL);
        return new WebPage(this).create();
    }

    /**
     * Shows the entry's web page again from its start.
     */
    public void reloadWeb() {
        reload();
    }

    /**
     * Shows the entry's native page again from its start.
     */
    public void reloadNormal() {
        reload();
    }

    private void reload() {
        pageStack.clear();
        pageStack.push(buildPage());
        show(pageStack.peek());
    }
}
