/*
 * A SimplePage where a guest binding a phone picks whether that phone is already registered, each
 * choice opening its own follow-up page.
 */
package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * Binding a phone to the guest account.
 */
public class VisitorBindPhonePage extends SimplePage {

    public VisitorBindPhonePage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        return new String[]{"rsdk_fw_sp_visitor_phone_title", "rsdk_fw_sp_visitor_phone_msg", "rsdk_fw_sp_btn_registered", "rsdk_fw_sp_btn_unregistered"};
    }

    @Override
    protected String[] routes() {
        // Routes follow the order of texts(): registered first, unregistered second.
        return new String[]{"visitor_bind_phone_registered", "visitor_bind_phone_unregistered"};
    }
}
