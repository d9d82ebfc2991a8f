/*
 * Builds a PopupWindow that holds a scrollable list of text rows, one per account, each showing
 * its account name. A tap on a row hands that account to the listener's select method and then
 * closes the popup. Every close, whether from a tap, dismiss or a touch outside, calls
 * onDropdownDismissed. Build it first, then call show or showDropdown with an anchor view.
 */
package com.dalterio.module.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalterio.module.login.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of the saved accounts under an account input; picking a row hands that account
 * to the listener and closes the list.
 */
public class AccountDropdown {
    /**
     * Assigned last in the constructor. The row click handlers read it only when a row is tapped,
     * and by then it is set.
     */
    private final PopupWindow popup;
    private final AccountDropdownListener listener;

    public AccountDropdown(Activity activity, int width, int height, List<? extends AccountInfo> accounts,
                           boolean focusable, final AccountDropdownListener listener) {
        this.listener = listener;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // The height is split among at most three rows, so three fill the popup and the rest
        // scroll. With height 300, five accounts give min(5,3)=3 rows of 100 each, and two
        // accounts give 150 each. Math.max keeps each row at least 1 pixel tall.
        int rowHeight = accounts.isEmpty() ? height : Math.max(1, height / Math.min(accounts.size(), 3));
        for (final AccountInfo account : accounts) {
            TextView row = new TextView(activity);
            row.setText(account.getAccount());
            row.setTextColor(Color.DKGRAY);
            row.setPadding(24, 0, 24, 0);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.select(account);
                    popup.dismiss();
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        popup = new PopupWindow(scroll, width, height, focusable);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The white background together with outside-touchable lets a touch outside the popup
        // close it, and that close goes through the dismiss listener.
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDropdownDismissed();
            }
        });
    }

    public void show(View anchor, int xOff, int yOff) {
        popup.showAsDropDown(anchor, xOff, yOff);
    }

    /**
     * The same as show, under a second name.
     */
    public void showDropdown(View anchor, int xOff, int yOff) {
        show(anchor, xOff, yOff);
    }

    public void dismiss() {
        popup.dismiss();
    }

    /**
     * The pages take the rows either as saved-account beans or as account models; each gets the
     * form it overrides.
     */
    public abstract static class AccountDropdownListener {
        public void onAccountSelected(AccountInfo account) {
        }

        public void onAccountSelected(com.dalterio.module.login.bean.AccountInfo account) {
        }

        public void onAccountDeleted(AccountInfo account) {
        }

        public void onAccountRemoved(com.dalterio.module.login.bean.AccountInfo account) {
        }

        public void onDropdownDismissed() {
        }

        /**
         * The model form is always called first. When the row is a bean, which getAccountList
         * supplies, the bean form is also called, so a listener that overrides both hears about
         * one tap twice.
         */
        void select(AccountInfo account) {
            onAccountSelected(account);
            if (account instanceof com.dalterio.module.login.bean.AccountInfo) {
                onAccountSelected((com.dalterio.module.login.bean.AccountInfo) account);
            }
        }
    }
}
