package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * Turning the guest account into an account of its own by binding a phone.
 */
public class VisitorBindAccountUnregisteredPage extends SimplePage {

    public VisitorBindAccountUnregisteredPage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        return new String[]{"rsdk_fw_sp_visitor_account_unregistered_title", "rsdk_fw_sp_visitor_account_unregistered_msg", "rsdk_fw_sp_btn_bind_phone", null};
    }

    @Override
    protected String[] routes() {
        return new String[]{"safe_bind", null};
    }
}
