/*
 * Sets up a SimplePage with the resource names of its title, message and unlink button. routes()
 * sends that button to the unlink page for accounts with a password.
 */
package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * The third-party accounts linked to this account, and unlinking them.
 */
public class AccountAssociatedPage extends SimplePage {

    public AccountAssociatedPage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        return new String[]{"rsdk_fw_sp_associated_title", "rsdk_fw_sp_associated_msg", "rsdk_fw_sp_btn_relieve", null};
    }

    @Override
    protected String[] routes() {
        return new String[]{"account_relieve_has_set_pwd", null};
    }
}
