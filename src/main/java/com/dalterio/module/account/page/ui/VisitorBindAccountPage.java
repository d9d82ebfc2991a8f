/*
 * A SimplePage where a guest chooses between binding to an already registered account or to an
 * unregistered one, each button opening its own page.
 */
package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * Binding an account name to the guest account.
 */
public class VisitorBindAccountPage extends SimplePage {

    public VisitorBindAccountPage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        return new String[]{"rsdk_fw_sp_visitor_account_title", "rsdk_fw_sp_visitor_account_msg", "rsdk_fw_sp_btn_registered", "rsdk_fw_sp_btn_unregistered"};
    }

    @Override
    protected String[] routes() {
        // Index 0 pairs with the registered button, index 1 with the unregistered one, as in
        // texts().
        return new String[]{"visitor_bind_account_registered", "visitor_bind_account_unregistered"};
    }
}
