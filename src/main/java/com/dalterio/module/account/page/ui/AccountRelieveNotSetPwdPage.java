/*
 * A SimplePage telling the user to set a password of their own before unlinking, with one button
 * that opens the password change.
 */
package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * Unlinking needs a password of the account's own first.
 */
public class AccountRelieveNotSetPwdPage extends SimplePage {

    public AccountRelieveNotSetPwdPage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        // The null fourth text hides the second button, so only the set-password button shows.
        return new String[]{"rsdk_fw_sp_relieve_no_pwd_title", "rsdk_fw_sp_relieve_no_pwd_msg", "rsdk_fw_sp_btn_set_pwd", null};
    }

    @Override
    protected String[] routes() {
        return new String[]{"change_pwd", null};
    }
}
