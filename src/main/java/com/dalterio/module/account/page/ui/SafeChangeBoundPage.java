/*
 * A SimplePage for changing the bound phone; its one button opens the same "safe_bind" page used
 * for a first binding.
 */
package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * Changing the phone bound to the account.
 */
public class SafeChangeBoundPage extends SimplePage {

    public SafeChangeBoundPage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        return new String[]{"rsdk_fw_sp_change_bound_title", "rsdk_fw_sp_change_bound_msg", "rsdk_fw_sp_btn_change_phone", null};
    }

    @Override
    protected String[] routes() {
        // The second route is never used, since the null fourth text hides that button.
        return new String[]{"safe_bind", null};
    }
}
