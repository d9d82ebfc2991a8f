/*
 * Keeps a stack of pages for the "more" panel. The bottom page is a list built from
 * AccountConstants.floatItems, and tapping a button pushes that entry's web page and shows it.
 * open writes WebPage's shared static title, url and showTitle just before building the page.
 * reload only empties the stack, so the list is rebuilt by the next onCreateView, while
 * resetToMain rebuilds it and shows it at once.
 */
package com.dalterio.module.account.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.text.TextUtils;

import com.dalterio.module.account.model.FloatItem;
import com.dalterio.module.account.page.WebPage;
import com.dalterio.module.account.page.base.BasePage;
import com.dalterio.module.account.state.AccountConstants;

import java.util.Stack;

/**
 * The "more" panel: the configured side-menu entries beyond the first two, one button each,
 * opening the entry's web page.
 */
public class MorePageHost extends PageHost {
    private final Stack<BasePage> pageStack = new Stack<>();

    public MorePageHost(Activity activity, SideMenuDialog parentDialog) {
        super(activity, parentDialog);
    }

    @Override
    protected View onCreateView() {
        // The list is built only when the stack is empty, so showing the panel again keeps
        // whatever page was on top.
        if (pageStack.isEmpty()) {
            pageStack.push(new MoreListPage(this).create());
        }
        return pageStack.peek().getView();
    }

    @Override
    public Stack<BasePage> getPageStack() {
        return pageStack;
    }

    /**
     * Rebuilds the list (the entries may have changed); shown by the next getContentView.
     */
    public void reload() {
        pageStack.clear();
    }

    public void resetToMain() {
        reload();
        // After the clear, this list is the only page, so handleBack returns false here.
        pageStack.push(new MoreListPage(this).create());
        show(pageStack.peek());
    }

    void open(FloatItem item) {
        WebPage.showTitle = true;
        // The title falls back to the item name: with showName "" and itemName "kf_display", the
        // title is "kf_display".
        WebPage.title = TextUtils.isEmpty(item.showName) ? item.itemName : item.showName;
        WebPage.url = item.targetUrl;
        pageStack.push(new WebPage(this).create());
        show(pageStack.peek());
    }

    private static class MoreListPage extends BasePage {
        private final MorePageHost host;

        MoreListPage(MorePageHost host) {
            super(host);
            this.host = host;
        }

        @Override
        protected View createView() {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            // Skips the first two entries. With three entries only index 2 gets a button, and with
            // two or fewer the list is empty.
            for (int i = 2; i < AccountConstants.floatItems.size(); i++) {
                final FloatItem item = AccountConstants.floatItems.get(i);
                Button button = new Button(context);
                button.setText(TextUtils.isEmpty(item.showName) ? item.itemName : item.showName);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        host.open(item);
                    }
                });
                list.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            return scroll;
        }
    }
}
