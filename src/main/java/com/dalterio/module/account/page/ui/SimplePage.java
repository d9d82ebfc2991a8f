package com.dalterio.module.account.page.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.account.page.base.BasePage;
import com.dalterio.module.account.view.AccountCenterView;
import com.dalterio.module.account.view.PageHost;

/**
 * The plain account-centre page (layout rsdk_fw_simple_page_layout): a header with back and a
 * title, a message, and buttons leading to the next pages of the flow.
 */
abstract class SimplePage extends BasePage {
    protected TextView messageView;
    protected Button firstButton;
    protected Button secondButton;

    SimplePage(PageHost pageHost) {
        super(pageHost);
    }

    /**
     * String names: title, message, first button, second button (null hides a button).
     */
    protected abstract String[] texts();

    /**
     * Route of the first and the second button (AccountCenterView page names).
     */
    protected abstract String[] routes();

    @Override
    protected View createView() {
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("rsdk_fw_simple_page_layout", context), null);
        RelativeLayout back = (RelativeLayout) view.findViewById(ResourceUtils.getViewId("rsdk_fw_header_back_rl", context));
        TextView title = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_fw_header_title_tv", context));
        messageView = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_fw_sp_message_tv", context));
        firstButton = (Button) view.findViewById(ResourceUtils.getViewId("rsdk_fw_sp_first_btn", context));
        secondButton = (Button) view.findViewById(ResourceUtils.getViewId("rsdk_fw_sp_second_btn", context));
        String[] texts = texts();
        title.setText(ResourceUtils.getString(texts[0], context));
        messageView.setText(ResourceUtils.getString(texts[1], context));
        setupButton(firstButton, texts[2], routes()[0]);
        setupButton(secondButton, texts[3], routes()[1]);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageHost.goBack(false);
            }
        });
        return view;
    }

    private void setupButton(Button button, String text, final String route) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(ResourceUtils.getString(text, context));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(route);
            }
        });
    }

    /**
     * A button was tapped: by default opens its route, or goes back to the account page when the
     * route is null.
     */
    protected void onAction(String route) {
        if (!(pageHost instanceof AccountCenterView)) {
            return;
        }
        if (route == null) {
            ((AccountCenterView) pageHost).popToRootAndRefresh();
        } else {
            ((AccountCenterView) pageHost).openPage(route);
        }
    }
}
