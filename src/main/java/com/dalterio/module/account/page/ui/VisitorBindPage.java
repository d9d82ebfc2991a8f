package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * A guest account keeps its progress by binding a phone or an account.
 */
public class VisitorBindPage extends SimplePage {

    public VisitorBindPage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        return new String[]{"rsdk_fw_sp_visitor_bind_title", "rsdk_fw_sp_visitor_bind_msg", "rsdk_fw_sp_btn_bind_phone", "rsdk_fw_sp_btn_bind_account"};
    }

    @Override
    protected String[] routes() {
        return new String[]{"visitor_bind_phone", "visitor_bind_account"};
    }
}
