/*
 * A SimplePage that shows the avatar title and message with only a back button.
 */
package com.dalterio.module.account.page.ui;

import com.dalterio.module.account.view.PageHost;

/**
 * The account's avatar.
 */
public class SetAvatarPage extends SimplePage {

    public SetAvatarPage(PageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected String[] texts() {
        return new String[]{"rsdk_fw_sp_avatar_title", "rsdk_fw_sp_avatar_msg", "rsdk_fw_sp_btn_back", null};
    }

    @Override
    protected String[] routes() {
        // The null route makes the back button pop to the root account page and refresh it.
        return new String[]{null, null};
    }
}
