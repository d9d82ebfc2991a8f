/*
 * A SimplePage for a guest whose phone already has an account; its one button goes on to the
 * "safe_bind" phone-binding page.
 */
package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * Binding a phone that already has an account.
 */
public class VisitorBindPhoneRegisteredPage extends SimplePage {

    public VisitorBindPhoneRegisteredPage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        return new String[]{"rsdk_fw_sp_visitor_phone_registered_title", "rsdk_fw_sp_visitor_phone_registered_msg", "rsdk_fw_sp_btn_bind_phone", null};
    }

    @Override
    protected String[] routes() {
        // The second route is never used, since the null fourth text hides that button.
        return new String[]{"safe_bind", null};
    }
}
