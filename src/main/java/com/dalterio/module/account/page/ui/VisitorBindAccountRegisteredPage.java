package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * Binding an existing account: the guest's progress moves to it after a phone is bound.
 */
public class VisitorBindAccountRegisteredPage extends SimplePage {

    public VisitorBindAccountRegisteredPage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        return new String[]{"rsdk_fw_sp_visitor_account_registered_title", "rsdk_fw_sp_visitor_account_registered_msg", "rsdk_fw_sp_btn_bind_phone", null};
    }

    @Override
    protected String[] routes() {
        return new String[]{"safe_bind", null};
    }
}
