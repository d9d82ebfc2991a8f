/*
 * A SimplePage confirming the guest account was bound, with one back button.
 */
package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * The guest account was bound.
 */
public class VisitorBindSuccessPage extends SimplePage {

    public VisitorBindSuccessPage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        return new String[]{"rsdk_fw_sp_visitor_success_title", "rsdk_fw_sp_visitor_success_msg", "rsdk_fw_sp_btn_back", null};
    }

    @Override
    protected String[] routes() {
        // With a null route the back button calls popToRootAndRefresh when the host is an
        // AccountCenterView, so the account page reloads after binding.
        return new String[]{null, null};
    }
}
