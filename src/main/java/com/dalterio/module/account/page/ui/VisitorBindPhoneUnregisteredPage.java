/*
 * A SimplePage for a guest binding a phone with no account yet; its one button leads to the
 * "safe_bind" phone-binding page.
 */
package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * Binding a new phone to the guest account.
 */
public class VisitorBindPhoneUnregisteredPage extends SimplePage {

    public VisitorBindPhoneUnregisteredPage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        return new String[]{"rsdk_fw_sp_visitor_phone_unregistered_title", "rsdk_fw_sp_visitor_phone_unregistered_msg", "rsdk_fw_sp_btn_bind_phone", null};
    }

    @Override
    protected String[] routes() {
        // Only the first route matters here; the null fourth text hides the second button.
        return new String[]{"safe_bind", null};
    }
}
