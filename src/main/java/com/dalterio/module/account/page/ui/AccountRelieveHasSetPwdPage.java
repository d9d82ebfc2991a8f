package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * Unlinking a third-party account from an account that has its own password.
 */
public class AccountRelieveHasSetPwdPage extends SimplePage {

    public AccountRelieveHasSetPwdPage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        return new String[]{"rsdk_fw_sp_relieve_has_pwd_title", "rsdk_fw_sp_relieve_has_pwd_msg", "rsdk_fw_sp_btn_confirm_relieve", null};
    }

    @Override
    protected String[] routes() {
        return new String[]{"account_relieve_success", null};
    }
}
