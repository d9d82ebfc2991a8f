package com.dalterio.module.account.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalterio.module.account.page.base.BasePage;

import java.util.Stack;

/**
 * One panel of the side menu's content area: a stack of pages of which only the top one is shown
 * in {@link #container}. The side menu puts {@link #getContentView()} in its content area and
 * hands the back key to {@link #handleBack()}.
 */
public abstract class PageHost {
    protected Activity activity;
    /**
     * The side menu this panel is shown in (pageHost names the same dialog).
     */
    protected SideMenuDialog parentDialog;
    public SideMenuDialog pageHost;
    protected ViewGroup container;

    public PageHost(Activity activity, SideMenuDialog parentDialog) {
        this.activity = activity;
        this.parentDialog = parentDialog;
        this.pageHost = parentDialog;
    }

    /**
     * The view of the page to show first (building the first page when the stack is empty).
     */
    protected abstract View onCreateView();

    public abstract Stack<BasePage> getPageStack();

    public Activity getActivity() {
        return activity;
    }

    public View getContentView() {
        if (container == null) {
            container = new FrameLayout(activity);
        }
        View page = onCreateView();
        container.removeAllViews();
        if (page != null) {
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return container;
    }

    /**
     * The back key: true when the panel went back a page, false when it is at its first page.
     */
    public boolean handleBack() {
        return onBackPressed(false);
    }

    /**
     * Back one page, refreshing the page below when refresh is true.
     */
    public void goBack(boolean refresh) {
        onBackPressed(refresh);
    }

    public boolean onBackPressed(boolean refresh) {
        Stack<BasePage> stack = getPageStack();
        if (stack == null || stack.size() <= 1) {
            return false;
        }
        stack.pop();
        if (refresh) {
            stack.peek().refresh();
        }
        show(stack.peek());
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Stack<BasePage> stack = getPageStack();
        if (stack != null && !stack.isEmpty()) {
            stack.peek().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Puts the page's view in the container in place of the one shown.
     */
    protected void show(BasePage page) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        View view = page.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
