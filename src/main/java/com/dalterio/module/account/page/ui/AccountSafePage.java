/*
 * A SimplePage for account safety with two buttons: one opens the phone-binding page, the other
 * the linked third-party accounts.
 */
package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * The account's safety: binding a phone and the linked third-party accounts.
 */
public class AccountSafePage extends SimplePage {

    public AccountSafePage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        return new String[]{"rsdk_fw_sp_safe_title", "rsdk_fw_sp_safe_msg", "rsdk_fw_sp_btn_bind_phone", "rsdk_fw_sp_btn_associated"};
    }

    @Override
    protected String[] routes() {
        // Order matches texts(): index 0 for the bind-phone button, index 1 for the
        // associated-accounts button.
        return new String[]{"safe_bind", "account_associated"};
    }
}
