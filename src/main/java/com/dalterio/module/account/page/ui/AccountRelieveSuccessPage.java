/*
 * A SimplePage confirming the unlink, with a single back button.
 */
package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * The third-party account was unlinked.
 */
public class AccountRelieveSuccessPage extends SimplePage {

    public AccountRelieveSuccessPage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        return new String[]{"rsdk_fw_sp_relieve_success_title", "rsdk_fw_sp_relieve_success_msg", "rsdk_fw_sp_btn_back", null};
    }

    @Override
    protected String[] routes() {
        // A null first route makes SimplePage.onAction pop to the root account page and refresh it
        // when the host is an AccountCenterView.
        return new String[]{null, null};
    }
}
